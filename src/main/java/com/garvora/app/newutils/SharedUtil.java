/*
 * Process-wide access to the private "iweilai" preferences file. String reads default to empty,
 * and each write commits at once.
 */
package com.garvora.app.newutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences保存工具类
 */

public class SharedUtil {
    private final String TAG = "iweilai";

    /**
     * 用SharedPreferences保存key-value
     * sharedPreferences, 用来存取用户信息
     * shareEditor, 用来对sharedpreference的内容进行修改
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor shareEditor;

    private SharedUtil(Context context) {
        // Only the first context passed to getInstance opens the file; later contexts are ignored.
        sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        shareEditor = sharedPreferences.edit();
    }

    private static SharedUtil sharedUtil = null;

    /**
     * 采用单例设计模式，保证类内变量sharedPreferences的唯一性
     *
     * @param context
     * @return
     */
    public static SharedUtil getInstance(Context context) {
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // racing threads from both creating one.
        if (sharedUtil == null) {
            synchronized (SharedUtil.class) {
                if (sharedUtil == null) {
                    sharedUtil = new SharedUtil(context);
                }
            }
        }

        return sharedUtil;
    }

    public String getString(String key) {

        // An absent key returns the empty string, so callers cannot tell a missing value from a
        // stored empty one.
        return getStringParam(key, "");
    }
    public String uid(){
        return getStringParam("uid","");
    }
    public String sid(){
        return getStringParam("sid","");
    }

    /**
     * 根据key取出String类型的内容
     *
     * @param key
     * @param defaultString - 如果key不存在，则使用defaultString作为默认值返回
     */
    private String getStringParam(String key, String defaultString) {

        return sharedPreferences.getString(key, defaultString);
    }

    /**
     * 根据key，存入String类型的内容
     *
     * @param key
     * @param value
     */
    public void saveString(String key, String value) {

        // Reuses the single editor from the constructor; commit writes synchronously before it
        // returns.
        shareEditor.putString(key, value).commit();

    }
}
