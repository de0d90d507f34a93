/*
 * Reuses the product list adapter unchanged, so ranking rows render and behave exactly like
 * product list rows.
 */
package com.garvora.app.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 排行榜商品（销量榜、地区/学校明细）：行为 SIMPLEGOODS，与商品列表同一种行。
 */
public class phbAdapter extends B1_ProductListAdapter {

    public phbAdapter(Context context, ArrayList dataList) {
        super(context, dataList);
    }
}
