/*
 * Fills OptionDialog with the payment layout and its two option ids. It passes 0 as cancelId, so
 * no view in the layout dismisses the dialog.
 */
package com.garvora.app.diaolog;

import android.content.Context;

import com.garvora.app.R;

/**
 * 选择支付方式：支付宝（R.id.alipay）或微信（R.id.wxpay），点哪一项就把它的 id 交给 OnSharePlatformClick，
 * 由调用者去支付并关闭对话框。
 */
public class SelectPayDialog extends OptionDialog {

    public SelectPayDialog(Context context) {
        super(context, R.layout.dialog_select_pay, R.id.select_pay_title, 0, new int[]{R.id.alipay, R.id.wxpay});
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }
}
