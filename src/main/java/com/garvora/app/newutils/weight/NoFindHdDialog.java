/*
 * Dialog with a settable title and two buttons that both just report to an OnNoFindClick callback;
 * neither button closes the dialog, so the callback decides what happens next.
 */
package com.garvora.app.newutils.weight;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.newbase.NewBaseDialog;

public class NoFindHdDialog extends NewBaseDialog implements View.OnClickListener{

    private TextView title,close,enter;
    private OnNoFindClick onNoFindClick;

    public void setOnNoFindClick(OnNoFindClick onNoFindClick) {
        this.onNoFindClick = onNoFindClick;
    }

    public NoFindHdDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public NoFindHdDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.no_find_hd_dialog;
    }

    @Override
    public void onCreateData() {
        title = findViewById(R.id.title);
        // The close field is bound to the view with id cancel, which is the id onClick matches for
        // it.
        close = findViewById(R.id.cancel);
        enter = findViewById(R.id.enter);
        close.setOnClickListener(this);
        enter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                // Clicks are ignored when no callback has been set.
                if(onNoFindClick!=null){
                    onNoFindClick.close();
                }
                break;
            case R.id.enter:
                if(onNoFindClick!=null){
                    onNoFindClick.enter();
                }
                break;
        }
    }


    /**
     * Works only after onCreateData has run, since the title view is looked up there and is null
     * before that.
     */
    public void setTitle(String title) {
        this.title.setText(title);
    }

    public interface OnNoFindClick{
        void close();
        void enter();
    }
}
