/*
 * Fills one special-topic row from a SPECIAL object and opens SelectDetailActivity for it on tap.
 * Views are found once, on the first bindData call. The type label is always hidden, so only the
 * image, title, summary and time show. Each bind sets a new click listener, so a recycled row
 * opens the topic it currently shows.
 */
package com.garvora.app.component;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.activity.SelectDetailActivity;
import com.garvora.app.protocol.SPECIAL;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 精选专题一格：图、标题、简介、时间，点击打开专题详情。子控件与 active_list_cell 同名。
 */
public class SelectCell extends LinearLayout {

    private Context mContext;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private LinearLayout cell;
    private ImageView img;
    private TextView title;
    private TextView type;
    private TextView desc;
    private TextView time;

    public SelectCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Lookup happens here instead of in the constructor because inflated children are added after
     * the constructor runs; a non-null cell means the lookups are done.
     */
    void init() {
        if (cell == null) {
            cell = (LinearLayout) findViewById(R.id.active_lay_item_view);
            img = (ImageView) findViewById(R.id.active_item_image);
            title = (TextView) findViewById(R.id.active_item_title);
            type = (TextView) findViewById(R.id.active_item_type);
            desc = (TextView) findViewById(R.id.active_item_desc);
            time = (TextView) findViewById(R.id.active_item_time);
        }
    }

    public void bindData(final SPECIAL special) {
        init();
        imageLoader.displayImage(special.specila_img, img, GarvoRaApp.options);
        // The title view shows special_desc, and two lines below, the desc view shows
        // specila_short.
        title.setText(special.special_desc);
        type.setVisibility(View.GONE);
        desc.setText(special.specila_short);
        time.setText(special.add_time);
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SelectDetailActivity.class);
                // String.valueOf makes the extra a String whatever the field's type, so the detail
                // page must read "special_id" as a String.
                intent.putExtra("special_id", String.valueOf(special.special_id));
                mContext.startActivity(intent);
            }
        });
    }
}
