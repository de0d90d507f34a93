package com.garvora.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.protocol.REGIONS;

import java.util.ArrayList;

/**
 * 选择列表（省市、证件类型、职业、专业）：每行一个 REGIONS 的名称，点击由选择页处理。
 */
public class F3_RegionPickAdapter extends BaseAdapter {

    protected Context context;
    protected ArrayList<REGIONS> list;

    public F3_RegionPickAdapter(Context context, ArrayList<REGIONS> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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
        name.setText(list.get(position).name);
        return convertView;
    }
}
