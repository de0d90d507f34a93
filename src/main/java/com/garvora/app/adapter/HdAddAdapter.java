package com.garvora.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.model.HdAddModel;

/**
 * 活动地址的省 / 市 / 区选择：每行一个地区名。点击由 HdAddressActivity 处理。
 */
public class HdAddAdapter extends BaseAdapter {

    private Context context;
    private HdAddModel.DataBean dataBean;

    public HdAddAdapter(Context context) {
        this.context = context;
    }

    public void setDataBean(HdAddModel.DataBean dataBean) {
        this.dataBean = dataBean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (dataBean == null || dataBean.getArea_list() == null) {
            return 0;
        }
        return dataBean.getArea_list().size();
    }

    @Override
    public Object getItem(int position) {
        return dataBean.getArea_list().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hd_address, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_hd_address);
        name.setText(dataBean.getArea_list().get(position).getArea_name());
        return convertView;
    }
}
