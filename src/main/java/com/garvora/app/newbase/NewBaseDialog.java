/*
 * Base dialog that inflates a subclass layout into a window with no title and a transparent
 * background, and sizes it from screen fractions. Both constructors run the same setup: the window
 * theme first, then the display metrics, the usable height, the inflated root view, the
 * non-cancelable flags and finally the onCreateData hook. The fractions set through the setters
 * are applied only when the dialog attaches to its window, so they must be set before it is shown.
 */
package com.garvora.app.newbase;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.garvora.app.R;
import com.garvora.app.newutils.ScreenUtil;

/**
 * 封装dialog
 */

public abstract class NewBaseDialog extends Dialog {
    /**
     * Zero means wrap content; any other value is a fraction of the screen width.
     */
    protected float scaleWidth = 0;
    /**
     * Zero wraps content, 1 fills the parent, and any other value is a fraction of maxHeight.
     */
    protected float scaleHeight;
    protected float maxHeight;
    protected View rootView;
    protected DisplayMetrics displayMetrics;
    protected int gravity = Gravity.CENTER;
    protected Context context;

    public NewBaseDialog(Context context) {
        super(context, R.style.base_dialog_style);
        this.context = context;
        // Runs before initDialog calls setContentView, because Dialog needs window features
        // requested before content is set.
        initBaseDialogTheme();
        initDialog();
    }

    public NewBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initBaseDialogTheme();
        initDialog();
    }

    private void initDialog() {
        displayMetrics = context.getResources().getDisplayMetrics();

        // The screen height minus the value of ScreenUtil.getHeight, used as the base for scaled
        // heights.
        maxHeight = displayMetrics.heightPixels - ScreenUtil.getHeight(context);
        rootView = LayoutInflater.from(context).inflate(getLayoutRes(), null);
        setContentView(rootView);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Called from the constructor, so fields that a subclass initialises in its own
        // constructor are not yet set here.
        onCreateData();
    }

    private void initBaseDialogTheme() {

        //取消标题头
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //去除window空间的背景
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    public abstract int getLayoutRes();

    public abstract void onCreateData();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // For example, on a screen 1080 pixels wide with scaleWidth 0.8 the width is 864; with
        // maxHeight 1800 and scaleHeight 0.5 the height is 900.
        int w = scaleWidth == 0 ? FrameLayout.LayoutParams.WRAP_CONTENT : (int) (displayMetrics.widthPixels * scaleWidth);
        int h = scaleHeight == 0 ? FrameLayout.LayoutParams.WRAP_CONTENT : scaleHeight == 1 ? FrameLayout.LayoutParams.MATCH_PARENT : (int) (maxHeight * scaleHeight);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(w, h));
    }

    public void setScaleHeight(float scaleHeightP) {
        scaleHeight = scaleHeightP;
    }

    public void setScaleWidth(float scaleWidthP) {
        scaleWidth = scaleWidthP;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(gravity);
    }

    public void setGravity(int gravity, int y) {
        this.gravity = gravity;
        // y is given in dp and converted to pixels with the screen density, so y 10 at density 3
        // gives lp.y 30; x is reset to 0.
        final float scale = context.getResources().getDisplayMetrics().density;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = (int) (y * scale); // 新位置Y坐标
        dialogWindow.setGravity(gravity);
    }


    public void destroy() {
        // Clears context, rootView and displayMetrics, so the dialog must not be shown or
        // repositioned after this.
        super.dismiss();
        if (null != context) {
            context = null;
        }
        if (rootView != null) {
            rootView.destroyDrawingCache();
            rootView = null;
        }
        if (displayMetrics != null) {
            displayMetrics = null;
        }
    }
}
