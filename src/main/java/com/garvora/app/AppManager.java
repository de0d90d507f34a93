/*
 * Static app helpers: reading an app key from manifest meta-data, and a registration step that
 * reports its outcome through a callback.
 */
package com.garvora.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 应用级的静态帮助方法。
 */
public class AppManager {

    public interface RegisterApp {
        void onRegisterResponse(boolean isSuccess);
    }

    /**
     * 友盟 appkey，取自清单里 application 的 meta-data "UMENG_APPKEY"；没有配置时返回 null。
     */
    public static String getUmengKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // Returns null when the application has no meta-data or no UMENG_APPKEY entry.
            return meta == null ? null : meta.getString("UMENG_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 应用注册：本应用没有需要向外部服务注册的内容，直接回报成功。
     */
    public static void registerApp(RegisterApp callback) {
        if (callback != null) {
            // Reports success synchronously on the calling thread; a null callback is ignored.
            callback.onRegisterResponse(true);
        }
    }
}
