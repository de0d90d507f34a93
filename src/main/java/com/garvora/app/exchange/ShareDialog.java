/*
 * Reuses the dialog_share layout and option ids of the diaolog ShareDialog through its static
 * bind, with this class as the listener. Every option tap closes the dialog first. It then either
 * copies INVITE_URL or hands it to the system share sheet.
 */
package com.garvora.app.exchange;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.braneza.BeeFramework.Utils.TDevice;
import com.garvora.app.R;
import com.garvora.app.newbase.NewBaseDialog;

/**
 * 兑换商城的“推荐给好友”：把应用的落地页分享出去（系统分享，或复制链接）。
 */
public class ShareDialog extends NewBaseDialog implements com.garvora.app.diaolog.ShareDialog.OnSharePlatformClick {

    /** 分享落地页 */
    public static final String INVITE_URL = "http://www.shop.example/wx/index.php";

    public ShareDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_share;
    }

    @Override
    public void onCreateData() {
        // rootView and context are inherited from NewBaseDialog; rootView must already hold the
        // dialog_share views, or bind cannot find the option ids.
        com.garvora.app.diaolog.ShareDialog.bind(rootView, this);
        rootView.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onPlatformClick(int id) {
        dismiss();
        if (id == R.id.ly_share_copy_link) {
            TDevice.copyTextToBoard(INVITE_URL);
            Toast.makeText(context, R.string.share_copied, Toast.LENGTH_SHORT).show();
        } else {
            // Every option except copy link ends here. The cast requires the dialog to be built
            // with an Activity context; otherwise it throws ClassCastException.
            TDevice.showSystemShareOption((Activity) context, context.getString(R.string.share_invite_title), INVITE_URL);
        }
    }
}
