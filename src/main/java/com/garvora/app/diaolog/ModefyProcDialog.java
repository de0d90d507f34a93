/*
 * Supplies OptionDialog with the product-edit layout, its title and cancel ids, and three option
 * ids.
 */
package com.garvora.app.diaolog;

import android.content.Context;

import com.garvora.app.R;

/**
 * 修改商品：基本信息、产品细节、产品故事三项。点哪一项就把它的 id 交给 OnSharePlatformClick，由调用者打开对应页面。
 */
public class ModefyProcDialog extends OptionDialog {

    private static final int[] ITEMS = {R.id.proc_base_info_lay, R.id.proc_desc_info_lay, R.id.story};

    public ModefyProcDialog(Context context) {
        super(context, R.layout.dialog_modefy_proc, R.id.proc_mod_title, R.id.proc_mod_cancel, ITEMS);
    }

    /**
     * Only the int overload writes into the layout's title view; setTitle with a CharSequence
     * still goes to Dialog's own handling.
     */
    @Override
    public void setTitle(int titleId) {
        title.setText(titleId);
    }
}
