/*
 * Callbacks for the send tap, which receives the Editable, and for the flag-button tap.
 */
package com.garvora.app.emoji;

import android.text.Editable;

public interface OnSendClickListener {
    /**
     * 点击发送按钮
     */
    void onClickSendButton(Editable editable);

    /**
     * 点击icon标识
     */
    void onClickFlagButton();

}
