/*
 * Immutable pair of a drawable resource id and the text code that stands for it; both are set once
 * in the constructor.
 */
package com.garvora.app.emoji;

/**
 * 一个表情：它的图片资源和在文字里的写法（如 "[smile]"，见 KJEmojiConfig 的 flag_Start / flag_End）。
 */
public class Emojicon {

    private int resId;
    private String value;

    public Emojicon(int resId, String value) {
        this.resId = resId;
        this.value = value;
    }

    public int getResId() {
        return resId;
    }

    public String getValue() {
        return value;
    }
}
