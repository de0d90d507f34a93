// Stand-in for Hyphenate chat's EMCallBack (not runnable here; see README).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
