/*
 * Base list adapter over an untyped ArrayList that handles row view recycling. getView creates a
 * row with createCellView and a holder with createCellHolder only when no recycled view is given.
 * It stores the holder as the view's tag, then lets bindData fill the row.
 */
package com.braneza.BeeFramework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 列表适配器基类：子类给出 createCellView / createCellHolder / bindData，getView 负责复用。
 */
public abstract class BeeBaseAdapter extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    public ArrayList dataList;

    public BeeBaseAdapter(Context context, ArrayList dataList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    /** 行视图里各控件的持有者 */
    public static class BeeCellHolder {
        /**
         * Row index the view currently shows, refreshed on every getView.
         */
        public int position;
    }

    protected abstract BeeCellHolder createCellHolder(View cellView);

    protected abstract View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h);

    public abstract View createCellView();

    @Override
    public int getCount() {
        // A null list shows as empty.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cellView = convertView;
        BeeCellHolder holder;
        if (cellView == null) {
            cellView = createCellView();
            holder = createCellHolder(cellView);
            cellView.setTag(holder);
        } else {
            // A recycled view carries the holder that was set when it was created.
            holder = (BeeCellHolder) cellView.getTag();
        }
        // createCellHolder may return null, in which case bindData receives null.
        if (holder != null) {
            holder.position = position;
        }
        bindData(position, cellView, parent, holder);
        return cellView;
    }
}
