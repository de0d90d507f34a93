/*
 * Adds nothing to B1_ProductListAdapter. The constructor only passes on the context and the raw
 * goods list.
 */
package com.garvora.app.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 大图列表：与 B1_ProductListAdapter 同一份数据、同一种行（每行一件商品）。
 */
public class GoodListLargeListActivityAdapter extends B1_ProductListAdapter {

    public GoodListLargeListActivityAdapter(Context context, ArrayList dataList) {
        super(context, dataList);
    }
}
