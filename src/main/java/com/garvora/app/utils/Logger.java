/*
 * Wraps android.util.Log in static helpers for info lines and for indented JSON debug output.
 */
package com.garvora.app.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /** 把 JSON 缩进后输出，不是 JSON 时原样输出。 */
    public static void json(String tag, String json) {
        // String.valueOf turns null into the text "null", so logging never fails on null; text
        // that does not parse stays trimmed but unchanged.
        String text = String.valueOf(json).trim();
        try {
            if (text.startsWith("{")) {
                text = new JSONObject(text).toString(2);
            } else if (text.startsWith("[")) {
                text = new JSONArray(text).toString(2);
            }
        } catch (JSONException ignored) {
        }
        Log.d(tag, text);
    }
}
