package com.garvora.app.diaolog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvora.app.R;

/**
 * 修改商品：基本信息、产品细节、产品故事三项。点哪一项就把它的 id 交给 OnSharePlatformClick，由调用者打开对应页面。
 */
public class ModefyProcDialog extends Dialog {

    private static final int[] ITEMS = {R.id.proc_base_info_lay, R.id.proc_desc_info_lay, R.id.story};

    private TextView title;
    private OnSharePlatformClick listener;

    public ModefyProcDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = View.inflate(context, R.layout.dialog_modefy_proc, null);
        setContentView(root);
        title = (TextView) root.findViewById(R.id.proc_mod_title);
        for (final int id : ITEMS) {
            root.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPlatformClick(id);
                    }
                }
            });
        }
        root.findViewById(R.id.proc_mod_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void setTitle(int titleId) {
        title.setText(titleId);
    }

    public void setOnPlatformClickListener(OnSharePlatformClick listener) {
        this.listener = listener;
    }

    public interface OnSharePlatformClick {
        void onPlatformClick(int id);
    }
}
