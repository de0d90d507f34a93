/*
 * Two-button dialog: the cancel button closes the dialog itself, while the enter button only
 * forwards to the OnEnter callback set through setOnEnter, so closing after enter is left to that
 * callback.
 */
package com.garvora.app.newutils.weight;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.newbase.NewBaseDialog;

public class CancelDialog extends NewBaseDialog implements View.OnClickListener{
    private TextView cancel,enter;
    private OnEnter onEnter;

    public void setOnEnter(OnEnter onEnter) {
        this.onEnter = onEnter;
    }

    public CancelDialog(final Context context) {
        super(context);

    }

    public CancelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cancel_dialog;
    }

    @Override
    public void onCreateData() {
        // Both buttons share this dialog's onClick, which tells them apart by view id.
        cancel = findViewById(R.id.cancel);
        enter = findViewById(R.id.enter);
        cancel.setOnClickListener(this);
        enter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                dismiss();
                break;
            case R.id.enter:
                // With no callback set, enter does nothing and the dialog stays open.
                if(onEnter!=null){
                    onEnter.enter();
                }
                break;
        }
    }

    public interface OnEnter{
        void enter();
    }

}
