/*
 * Inflates a given layout, then makes each option id report its id through a forwarding listener,
 * and makes the cancel id, if there is one, dismiss the dialog. Subclasses only choose the layout
 * and the ids. A tap on an option never closes the dialog; the caller does that in its listener if
 * needed.
 */
package com.garvora.app.diaolog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 选项对话框：一个标题和几个选项，点哪一项就把它的 id 交给 OnSharePlatformClick，由调用者处理。
 */
public class OptionDialog extends Dialog {

    protected TextView title;
    private OnSharePlatformClick listener;

    /** @param cancelId 点了就关闭对话框的控件，0 为没有 */
    protected OptionDialog(Context context, int layoutId, int titleId, int cancelId, int[] options) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = View.inflate(context, layoutId, null);
        setContentView(root);
        title = (TextView) root.findViewById(titleId);
        // The wrapper reads the listener field at tap time, so setOnPlatformClickListener may be
        // called after construction or even after show; while no listener is set, taps do nothing.
        bind(root, options, new OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int id) {
                if (listener != null) {
                    listener.onPlatformClick(id);
                }
            }
        });
        // A cancelId of 0 means no view is wired to dismiss the dialog.
        if (cancelId != 0) {
            root.findViewById(cancelId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /** Routes a tap on each of the option ids in root to the listener. */
    public static void bind(View root, int[] options, final OnSharePlatformClick l) {
        for (final int id : options) {
            // Every id must exist in root, because findViewById returns null for a missing one and
            // this call would then throw NullPointerException.
            root.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    l.onPlatformClick(id);
                }
            });
        }
    }

    public void setOnPlatformClickListener(OnSharePlatformClick listener) {
        this.listener = listener;
    }

    public interface OnSharePlatformClick {
        void onPlatformClick(int id);
    }
}
