/*
 * Reports a ZXing Result or a failure message, each tagged with a type string.
 */
package com.garvora.app.ewm.interfaces;

import com.google.zxing.Result;

public interface OnRxScanerListener {
    void onSuccess(String type,Result result);

    void onFail(String type,String message);

}
