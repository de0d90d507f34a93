/*
 * Extends the region picker so each row also opens PhbDetailActivity with the region's name as
 * title, its id as ids, and flag as the type string.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.garvora.app.activity.PhbDetailActivity;
import com.garvora.app.protocol.REGIONS;

import java.util.ArrayList;

/**
 * 地区榜 / 学校榜：每行一个地区或学校，点击打开它的商品排行。flag 是排行榜的标签页，
 * 1 = 地区、2 = 学校，原样作为明细页的 type 传过去。
 */
public class OrderByAdapter extends F3_RegionPickAdapter {

    private int flag;

    public OrderByAdapter(Context context, ArrayList list, int flag) {
        super(context, list);
        this.flag = flag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class does inflation and the name text. This override only adds the click.
        View view = super.getView(position, convertView, parent);
        // list is the inherited List<REGIONS>, so no cast is needed even though the constructor
        // takes a raw ArrayList.
        final REGIONS region = list.get(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhbDetailActivity.class);
                intent.putExtra("title", region.name);
                intent.putExtra("ids", region.id);
                // e.g. flag 2 is sent as type "2".
                intent.putExtra("type", String.valueOf(flag));
                context.startActivity(intent);
            }
        });
        return view;
    }
}
