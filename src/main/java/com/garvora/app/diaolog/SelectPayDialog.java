package com.garvora.app.diaolog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvora.app.R;

/**
 * 选择支付方式：支付宝（R.id.alipay）或微信（R.id.wxpay），点哪一项就把它的 id 交给 OnSharePlatformClick，
 * 由调用者去支付并关闭对话框。
 */
public class SelectPayDialog extends Dialog {

    private TextView title;
    private OnSharePlatformClick listener;

    public SelectPayDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = View.inflate(context, R.layout.dialog_select_pay, null);
        setContentView(root);
        title = (TextView) root.findViewById(R.id.select_pay_title);
        for (final int id : new int[]{R.id.alipay, R.id.wxpay}) {
            root.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPlatformClick(id);
                    }
                }
            });
        }
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setOnPlatformClickListener(OnSharePlatformClick listener) {
        this.listener = listener;
    }

    public interface OnSharePlatformClick {
        void onPlatformClick(int id);
    }
}
