/*
 * Shared constants: a column count of 7, a per-page count of 20, the btn_del drawable id, and the
 * "[" and "]" markers.
 */
package com.garvora.app.emoji;

import com.garvora.app.R;

/**
 * 表情工具类
 */
public class KJEmojiConfig {

    public final static int COLUMNS = 7;
    public final static int COUNT_IN_PAGE = 20;
    public final static int DELETE_EMOJI_ID = R.drawable.btn_del;
    public final static String flag_Start = "[";
    public final static String flag_End = "]";
}
