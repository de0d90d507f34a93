/*
 * Two-button confirmation dialog on the cancel_dialog layout: onCreateData relabels both buttons
 * and routes both clicks to onClick.
 */
package com.garvora.app.newutils.weight;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.newbase.NewBaseDialog;

/**
 * 发布评价前的确认：取消关闭对话框，确定关闭后通知 OnComment。
 */
public class CommentDialog extends NewBaseDialog implements View.OnClickListener {
    /**
     * Null until setOnComment is called.
     */
    private OnComment onComment;

    public CommentDialog(Context context) {
        super(context);
    }

    public void setOnComment(OnComment onComment) {
        this.onComment = onComment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cancel_dialog;
    }

    @Override
    public void onCreateData() {
        TextView cancel = findViewById(R.id.cancel);
        TextView enter = findViewById(R.id.enter);
        cancel.setText("取消");
        enter.setText("确认发布评价");
        cancel.setOnClickListener(this);
        enter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Either button dismisses first; only the enter button then calls comment(), and only when
        // a callback was set, so without one the dialog just closes.
        dismiss();
        if (v.getId() == R.id.enter && onComment != null) {
            onComment.comment();
        }
    }

    public interface OnComment {
        void comment();
    }
}
