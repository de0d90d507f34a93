/*
 * Creates CommonDialog instances with preset dismissal rules; callers still set the title, rows
 * and button before showing it.
 */
package com.garvora.app.diaolog;

import android.content.Context;

/**
 * 对话框工厂。
 */
public class DialogHelper {

    /** 可点外部或返回键取消的通用对话框。 */
    public static CommonDialog getPinterestDialogCancelable(Context context) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }
}
