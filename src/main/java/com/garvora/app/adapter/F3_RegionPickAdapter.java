/*
 * NamePickAdapter over REGIONS where each row shows the region's name field. Inflation, counting
 * and null handling come from the base class.
 */
package com.garvora.app.adapter;

import android.content.Context;

import com.garvora.app.protocol.REGIONS;

import java.util.ArrayList;

/**
 * 选择列表（省市、证件类型、职业、专业）：每行一个 REGIONS 的名称，点击由选择页处理。
 */
public class F3_RegionPickAdapter extends NamePickAdapter<REGIONS> {

    public F3_RegionPickAdapter(Context context, ArrayList<REGIONS> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(REGIONS item) {
        return item.name;
    }
}
