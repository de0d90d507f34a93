package com.garvora.app.diaolog;

import android.content.Context;
import android.view.View;

import com.garvora.app.R;

/**
 * 分享对话框：微信好友、朋友圈、新浪微博、复制链接、更多。点哪一项就把它的 id 交给 OnSharePlatformClick，
 * 由调用者去分享（对话框自己不关）。
 */
public class ShareDialog extends OptionDialog {

    /** The ids of the share options in dialog_share. */
    public static final int[] PLATFORMS = {R.id.ly_share_weichat, R.id.ly_share_weichat_circle,
            R.id.ly_share_sina_weibo, R.id.ly_share_copy_link, R.id.ly_share_more_option};

    public ShareDialog(Context context) {
        super(context, R.layout.dialog_share, R.id.share_title, R.id.share_cancel, PLATFORMS);
    }

    /** Routes a tap on each share option in root (a dialog_share view) to the listener. */
    public static void bind(View root, OnSharePlatformClick l) {
        bind(root, PLATFORMS, l);
    }

    @Override
    public void setTitle(int titleId) {
        title.setText(titleId);
    }
}
