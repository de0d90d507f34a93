/*
 * Callback pair for choosing an Emojicon or pressing the delete button.
 */
package com.garvora.app.emoji;

import android.view.View;

/**
 * 表情点击监听
 */
public interface OnEmojiClickListener {

    void onEmojiClick(Emojicon emojicon);

    void onDeleteButtonClick(View v);
}
