/*
 * Custom title bar with a back button, a title and a right-side slot that shows either text or an
 * image, configured from XML attributes. The constructors that take attributes read them with
 * initAttr before init, which inflates the layout, wires click handling and picks what the right
 * slot shows. A click on any of the three controls first hides the soft keyboard, then notifies
 * the OnTitleViewBack listener set through setOnTitleViewBack, if one is set.
 */
package com.garvora.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvora.app.R;

public class TitleView extends RelativeLayout implements View.OnClickListener {


    private ImageView back;
    private TextView title;
    private ImageView rightImage;
    private TextView rightText;
    /**
     * These empty-string defaults apply only to the one-argument constructor, which skips
     * initAttr. initAttr may replace them with null when an attribute is absent.
     */
    private String titleString = "";
    private String rightString = "";
    private Drawable rightDrawable = null;
    private OnTitleViewBack onTitleViewBack;
    private Context mContext;

    private String TAG = "TitleView";

    public TitleView(Context context) {
        super(context);
        init(context);
        // mContext is assigned after init, but it is only read in onClick, which cannot run before
        // construction ends.
        mContext = context;

    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs);
        init(context);
        mContext = context;


    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
        init(context);
        mContext = context;

    }

    public void setOnTitleViewBack(OnTitleViewBack onTitleViewBack) {
        this.onTitleViewBack = onTitleViewBack;
    }

    /**
     * Callbacks for the three clickable controls; each one runs after the keyboard has been
     * hidden.
     */
    public interface OnTitleViewBack {
        void back();

        void rightImage();

        void rightText();
    }

    private void initAttr(Context context, AttributeSet attrs) {
        // Reads the first three entries of the TitleView styleable by index, so their declared
        // order decides which value is the title, the right text and the right drawable. A missing
        // attribute yields null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView);

        titleString = typedArray.getString(0);
        rightString = typedArray.getString(1);
        rightDrawable = typedArray.getDrawable(2);

        typedArray.recycle();
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.title_view_layout, this, true);
        back = (ImageView) view.findViewById(R.id.titleViewBack);
        back.setOnClickListener(this);
        title = (TextView) view.findViewById(R.id.titleViewTitle);
        rightImage = (ImageView) view.findViewById(R.id.titleViewRightImage);
        rightImage.setOnClickListener(this);
        rightText = (TextView) view.findViewById(R.id.titleViewRightText);
        rightText.setOnClickListener(this);

        // A null title leaves the layout's own text in place and only logs an error.
        if (titleString == null) {
            Log.e(TAG, "请填写标题信息");
        } else {
            title.setText(titleString);
        }

        // The right slot depends on which values are set. A drawable alone shows the image, text
        // alone shows the text, and neither hides both. When both are set, the code only logs and
        // leaves the layout's visibilities as they are. With no attributes the defaults count as
        // text only, so an empty text view is shown.
        if (rightString == null && rightDrawable != null) {


            try {
                rightText.setVisibility(GONE);
                rightImage.setVisibility(VISIBLE);
                rightImage.setImageDrawable(rightDrawable);
            } catch (Exception e) {
                Log.e(TAG, "右侧资源图片没有设置");
            }
        } else if (rightString != null && rightDrawable == null) {
            try {
                rightText.setText(rightString);
                rightText.setVisibility(VISIBLE);
                rightImage.setVisibility(GONE);
            } catch (Exception e) {
                Log.e(TAG, "右侧资源文字没有设置");
            }

        } else if (rightString == null && rightDrawable == null) {
            Log.e(TAG, "右侧资源都没有设置,确保这是你的选择");
            try {


                rightText.setVisibility(GONE);
                rightImage.setVisibility(GONE);
            } catch (Exception e) {
            }
        } else if (rightString != null && rightDrawable != null) {
            Log.e(TAG, "你的需求有点多,只能选择显示一个文字或者图片");
        }


    }

    @Override
    public void onClick(View v) {
        // Each case hides the keyboard first. Any exception from that is swallowed, so the
        // listener still runs.
        switch (v.getId()) {
            case R.id.titleViewBack:


            try{
                hide(v,mContext);
            }catch (Exception e){
            }
                if (onTitleViewBack != null) {
                    onTitleViewBack.back();
                }
                break;
            case R.id.titleViewRightImage:

                try{
                    hide(v,mContext);
                }catch (Exception e){
                }

                if (onTitleViewBack != null) {
                    onTitleViewBack.rightImage();

                }
                break;
            case R.id.titleViewRightText:
                try{
                    hide(v,mContext);
                }catch (Exception e){

                }

                if (onTitleViewBack != null) {
                    onTitleViewBack.rightText();
                }
                break;
                default:
                    break;
        }
    }

    public void setTextString(String string) {
        title.setText(string);
    }

    public void setRightText(String string) {
        rightText.setText(string);
    }


    /**
     * Uses the clicked view's window token to dismiss the keyboard for the window the title bar
     * sits in; flag 0 adds no extra conditions.
     */
    public void hide(View view,Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
