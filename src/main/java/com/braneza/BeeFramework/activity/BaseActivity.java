/*
 * Base activity that keeps the stored login uid current and offers a network check and sharing
 * through the system share sheet.
 */
package com.braneza.BeeFramework.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.braneza.BeeFramework.Utils.TDevice;

/**
 * 页面基类：loginUid 为登录会员的 uid（"" 表示未登录），context 为当前页面。
 */
public class BaseActivity extends Activity {

    protected String loginUid = "";
    protected Intent intent;
    protected Activity context;
    /** 当前页面要分享的地址 */
    protected String mCurrentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        readLogIn();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the uid again on resume picks up a login or logout done on another page while
        // this one was paused.
        readLogIn();
    }

    private void readLogIn() {
        // Reads uid from the userInfo preferences; the empty default means not logged in.
        loginUid = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("uid", "");
    }

    /** 当前是否有可用网络 */
    public boolean getInternet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No ConnectivityManager, or no active network, counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * Like shareToSinaWeibo, shares the page title with mCurrentUrl. When mCurrentUrl is null,
     * only the title is shared.
     */
    public void shareToWeiChatCircle() {
        TDevice.showSystemShareOption(this, String.valueOf(getTitle()), mCurrentUrl);
    }

    public void shareToWeiChat(String url, String title, String desc, String imgUrl) {
        // The shared text is "desc url", or only url when desc is null.
        TDevice.showSystemShareOption(this, title, desc == null ? url : desc + " " + url);
    }

    public void shareToSinaWeibo() {
        TDevice.showSystemShareOption(this, String.valueOf(getTitle()), mCurrentUrl);
    }
}
