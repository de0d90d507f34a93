/*
 * Starts empty and gets its area list later through setDataBean, which swaps the inherited list
 * and redraws. Each row shows getArea_name.
 */
package com.garvora.app.adapter;

import android.content.Context;

import com.garvora.app.model.HdAddModel;

/**
 * 活动地址的省 / 市 / 区选择：每行一个地区名。点击由 HdAddressActivity 处理。
 */
public class HdAddAdapter extends NamePickAdapter<HdAddModel.DataBean.AreaListBean> {

    public HdAddAdapter(Context context) {
        super(context, null);
    }

    public void setDataBean(HdAddModel.DataBean dataBean) {
        // A null bean, or a bean with no area list, leaves the picker empty because getCount
        // returns 0.
        list = dataBean == null ? null : dataBean.getArea_list();
        notifyDataSetChanged();
    }

    @Override
    protected String nameOf(HdAddModel.DataBean.AreaListBean item) {
        return item.getArea_name();
    }
}
