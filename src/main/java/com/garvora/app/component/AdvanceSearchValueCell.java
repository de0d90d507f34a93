/*
 * Extends the three-cell specification row to four cells. After the parent's own lookup, it finds
 * the fourth text and frame and the check images for all four cells.
 */
package com.garvora.app.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvora.app.R;

/**
 * 分类页的一行子分类，四格。前三格的文字和格子由 AdvanceSearchValueNewCell 找，这里加第四格，
 * 并找出四格各自的选中图标 image1..image4。
 */
public class AdvanceSearchValueCell extends AdvanceSearchValueNewCell {

    public TextView specFour;
    public FrameLayout specification_layout_four;
    public ImageView image4;

    public AdvanceSearchValueCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        // The parent's lookups run first, so its three text cells are found before the fourth is
        // added.
        super.init();
        // The null checks make repeated init calls cheap: each group of findViewById calls runs
        // only while its lead field is still unset.
        if (specFour == null) {
            specFour = (TextView) findViewById(R.id.specification_value_text_four);
            specification_layout_four = (FrameLayout) findViewById(R.id.specification_layout_four);
        }
        // image1 to image3 are inherited fields; they are filled here only when the parent left
        // image1 null.
        if (image1 == null) {
            image1 = (ImageView) findViewById(R.id.specification_value_image_one);
            image2 = (ImageView) findViewById(R.id.specification_value_image_two);
            image3 = (ImageView) findViewById(R.id.specification_value_image_three);
            image4 = (ImageView) findViewById(R.id.specification_value_image_four);
        }
    }
}
