package com.garvora.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.protocol.GOODCLASS;

import java.util.ArrayList;

/**
 * 商品分类选择：每行一个分类名，点击由 GoodClassPickActivity 处理。
 */
public class GoodClassPickAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<GOODCLASS> list;

    public GoodClassPickAdapter(Context context, ArrayList<GOODCLASS> list) {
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
        name.setText(list.get(position).gc_name);
        return convertView;
    }
}
