/*
 * Immutable pair of a map app's display label and package name, as built by APPUtil.getMapApps.
 */
package com.garvora.app.newutils.navigation;

/**
 * 手机上装的一个地图应用。
 */
public class AppInfo {

    private String appName;
    private String packageName;

    public AppInfo(String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }
}
