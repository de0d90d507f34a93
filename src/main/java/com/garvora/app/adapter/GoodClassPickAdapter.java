/*
 * NamePickAdapter over GOODCLASS where each row shows gc_name. Inflation, counting and null
 * handling all come from the base class.
 */
package com.garvora.app.adapter;

import android.content.Context;

import com.garvora.app.protocol.GOODCLASS;

import java.util.ArrayList;

/**
 * 商品分类选择：每行一个分类名，点击由 GoodClassPickActivity 处理。
 */
public class GoodClassPickAdapter extends NamePickAdapter<GOODCLASS> {

    public GoodClassPickAdapter(Context context, ArrayList<GOODCLASS> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(GOODCLASS item) {
        return item.gc_name;
    }
}
