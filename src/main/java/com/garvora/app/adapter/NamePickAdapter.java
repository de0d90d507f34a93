/*
 * Generic base for single-line pick lists. Subclasses supply nameOf and may replace the protected
 * list. getView inflates item_hd_address only when no row is given to reuse and writes the name
 * into tv_hd_address. A null list counts as empty.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvora.app.R;

import java.util.List;

/**
 * 选择列表：每行一个名称 (item_hd_address)，点击由选择页处理。子类只说明一行的名称取哪个字段。
 */
public abstract class NamePickAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * Protected so subclasses such as HdAddAdapter can swap it. After a swap they must call
     * notifyDataSetChanged.
     */
    protected List<T> list;

    public NamePickAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /** 一行显示的名称 */
    protected abstract String nameOf(T item);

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
        // No holder is cached, so the single findViewById runs on every bind.
        TextView name = (TextView) convertView.findViewById(R.id.tv_hd_address);
        name.setText(nameOf(list.get(position)));
        return convertView;
    }
}
