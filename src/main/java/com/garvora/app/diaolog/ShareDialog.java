package com.garvora.app.diaolog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvora.app.R;

/**
 * 分享对话框：微信好友、朋友圈、新浪微博、复制链接、更多。点哪一项就把它的 id 交给 OnSharePlatformClick，
 * 由调用者去分享（对话框自己不关）。
 */
public class ShareDialog extends Dialog {

    /** The ids of the share options in dialog_share. */
    public static final int[] PLATFORMS = {R.id.ly_share_weichat, R.id.ly_share_weichat_circle,
            R.id.ly_share_sina_weibo, R.id.ly_share_copy_link, R.id.ly_share_more_option};

    private TextView title;
    private OnSharePlatformClick listener;

    public ShareDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = View.inflate(context, R.layout.dialog_share, null);
        setContentView(root);
        title = (TextView) root.findViewById(R.id.share_title);
        bind(root, new OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int id) {
                if (listener != null) {
                    listener.onPlatformClick(id);
                }
            }
        });
        root.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Routes a tap on each share option in root (a dialog_share view) to the listener. */
    public static void bind(View root, final OnSharePlatformClick l) {
        for (final int id : PLATFORMS) {
            root.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    l.onPlatformClick(id);
                }
            });
        }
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
