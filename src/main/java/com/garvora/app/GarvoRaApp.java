/*
 * Application class that sets up the image loader and restores the saved session into SESSION when
 * the process starts. It also holds static state shared across pages: the app context, image
 * display options, the chat contact map and tab selection flags.
 */
package com.garvora.app;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.hyphenate.easeui.domain.EaseUser;
import com.garvora.app.newutils.SharedUtil;
import com.garvora.app.protocol.SESSION;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用入口：初始化图片加载，并保存全局共享的状态。
 */
public class GarvoRaApp extends Application {

    /**
     * Null until onCreate runs; helpers such as TDevice read it.
     */
    public static Context mContext;

    /** 普通图片的显示参数 */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /** 头像的显示参数（圆角） */
    public static DisplayImageOptions options_head = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(20))
            .build();

    /** 环信联系人，key 为手机号 */
    public static Map<String, EaseUser> contactList = new HashMap<String, EaseUser>();

    /** 从买家订单详情返回时为 "BuyOrder" */
    public static String BUYER_ORDER = "";

    /** 底部各个 tab 的选中标记（1 为当前 tab） */
    public static int tabFiveSelected, tabFourSelected, tabThreeSelected, tabTwoSelected, tabOneSelected;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // ImageLoader must be initialised before any display call that uses the options above.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // a stored login goes on in the new process
        SharedUtil stored = SharedUtil.getInstance(this);
        // The restored sid is what BaseModel.memberParams sends as "key".
        SESSION.getInstance().sid = stored.sid();
        SESSION.getInstance().uid = stored.uid();
    }

    /**
     * Returns true when the device API level is at least versionCode.
     */
    public static boolean isMethodsCompat(int versionCode) {
        return Build.VERSION.SDK_INT >= versionCode;
    }
}
