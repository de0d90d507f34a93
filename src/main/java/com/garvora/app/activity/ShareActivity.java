/*
 * Reads the share title, text, image and link from extras and binds the platform buttons through
 * ShareDialog. Any platform choice runs that action and closes the page. Cancel closes the page
 * without sharing.
 */
package com.garvora.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.braneza.BeeFramework.Utils.TDevice;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.garvora.app.R;
import com.garvora.app.diaolog.ShareDialog;

/**
 * 分享：extras title、content、goods_url（分享的网页）、photoUrl。选一个平台就交给它（这里是系统的分享），
 * 或复制链接，然后关闭。
 */
public class ShareActivity extends BaseActivity implements ShareDialog.OnSharePlatformClick {

    private String title, content, photoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        photoUrl = getIntent().getStringExtra("photoUrl");
        // mCurrentUrl is an inherited field, not one declared here. The WeChat, copy-link and
        // system-share branches read it, so it is set before the buttons are bound.
        mCurrentUrl = getIntent().getStringExtra("goods_url");
        setTitle(title == null ? "" : title);
        ShareDialog.bind(findViewById(android.R.id.content), this);
        findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPlatformClick(int id) {
        switch (id) {
            case R.id.ly_share_weichat:
                // Only the WeChat path is given the link, title, text and image explicitly; the
                // circle and Weibo calls take no arguments here.
                shareToWeiChat(mCurrentUrl, title, content, photoUrl);
                break;
            case R.id.ly_share_weichat_circle:
                shareToWeiChatCircle();
                break;
            case R.id.ly_share_sina_weibo:
                shareToSinaWeibo();
                break;
            case R.id.ly_share_copy_link:
                TDevice.copyTextToBoard(mCurrentUrl);
                Toast.makeText(this, R.string.share_copied, Toast.LENGTH_SHORT).show();
                break;
            case R.id.ly_share_more_option:
                TDevice.showSystemShareOption(this, title, mCurrentUrl);
                break;
        }
        // This call sits after the switch, so an id that no case matches still closes the page.
        finish();
    }
}
