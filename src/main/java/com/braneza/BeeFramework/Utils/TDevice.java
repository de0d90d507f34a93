/*
 * Helpers for copying to the clipboard and opening the system share sheet.
 */
package com.braneza.BeeFramework.Utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.garvora.app.GarvoRaApp;

public class TDevice {

    /** 复制文字到剪贴板 */
    public static void copyTextToBoard(String text) {
        // Uses the application context held in GarvoRaApp.mContext, which is set in
        // GarvoRaApp.onCreate, so no Activity is needed. Null text is copied as "".
        ClipboardManager clipboard = (ClipboardManager) GarvoRaApp.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text == null ? "" : text));
    }

    /** 用系统的分享选择器分享一段文字（标题 + 地址） */
    public static void showSystemShareOption(Activity context, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The shared text is the title, a space and the URL; a null URL is left out.
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + (url == null ? "" : url));
        context.startActivity(Intent.createChooser(intent, "选择分享"));
    }
}
