/*
 * A two-button confirmation dialog whose callback is set through setOnExchange. Cancel dismisses
 * the dialog. Enter reaches the caller only through OnExchange, so the caller must set the
 * callback before the tap and must close the dialog itself.
 */
package com.garvora.app.exchange.detail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.newbase.NewBaseDialog;

/**
 * 兑换确认：取消关闭对话框，确定只通知 OnExchange（由它决定是否关闭）。
 */
public class ExchangeDialog extends NewBaseDialog implements View.OnClickListener {
    private TextView cancel, enter;
    private OnExchange onExchange;

    public ExchangeDialog(Context context) {
        super(context);
    }

    public void setOnExchange(OnExchange onExchange) {
        this.onExchange = onExchange;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_exchange;
    }

    @Override
    public void onCreateData() {
        // The layout from getLayoutRes must already be set here, because both ids are looked up in
        // it; a missing id would make the two setOnClickListener calls throw.
        cancel = (TextView) findViewById(R.id.cancel);
        enter = (TextView) findViewById(R.id.enter);
        cancel.setOnClickListener(this);
        enter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.enter:
                // With no callback set, enter does nothing and the dialog stays open, because this
                // branch never calls dismiss.
                if (onExchange != null) {
                    onExchange.exchange();
                }
                break;
        }
    }

    public interface OnExchange {
        void exchange();
    }
}
