/*
 * Scans the text for marker pairs and lays an image span over each one whose name matches a
 * drawable in the app's package. The input is left untouched, and a styled copy is returned.
 */
package com.garvora.app.emoji;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.garvora.app.R;

/**
 * 表情显示：把文字里的 "[名字]" 换成同名 drawable 的图片，没有这个 drawable 的原样保留。
 */
public class InputHelper {

    public static Spanned displayEmoji(Resources res, Spanned s) {
        String text = s.toString();
        SpannableStringBuilder out = new SpannableStringBuilder(s);
        // Looks up the package name of the app's own resources through a known drawable, so
        // getIdentifier searches that package.
        String pkg = res.getResourcePackageName(R.drawable.btn_del);
        // Converts 20 dp to pixels: a density of 2.0 gives a 40-pixel square.
        int size = (int) (20 * res.getDisplayMetrics().density);
        int from = 0;
        while (true) {
            int open = text.indexOf(KJEmojiConfig.flag_Start, from);
            if (open < 0) {
                break;
            }
            int close = text.indexOf(KJEmojiConfig.flag_End, open + 1);
            if (close < 0) {
                break;
            }
            String name = text.substring(open + 1, close);
            // For "[smile]", open is 0, close is 6 and name is "smile"; a found drawable spans 0
            // to 7. An empty name skips the lookup and counts as a miss.
            int id = name.isEmpty() ? 0 : res.getIdentifier(name, "drawable", pkg);
            if (id != 0) {
                Drawable d = res.getDrawable(id);
                d.setBounds(0, 0, size, size);
                out.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), open, close + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = close + 1;
            } else {
                // On a miss, only one character is skipped: in "[x[smile]" the name "x[smile"
                // fails, and the next pass finds "[smile]" at index 2.
                from = open + 1;
            }
        }
        return out;
    }
}
