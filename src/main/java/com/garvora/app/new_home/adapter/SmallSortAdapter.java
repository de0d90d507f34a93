/*
 * Lays out a fixed set of three home sections, each as a grid whose adapter is built from one part
 * of the HomeData given to setData. Row 0 shows the recommended items through TuiJianAdapter, row
 * 1 the shops through XinDianAdapter, and row 2 the products through XinPinAdapter. Each call to
 * getView inflates a new row and builds a new inner adapter. The grid and the shop adapter built
 * last are kept in public fields so outside code can reach them.
 */
package com.garvora.app.new_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.garvora.app.R;
import com.garvora.app.new_home.model.HomeData;
import com.garvora.app.newutils.ScreenUtil;
import com.garvora.app.widget.NoScrollGridView;

/**
 * 小分类
 */

public class SmallSortAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private HomeData data;
    /**
     * Overwritten on each getView call, so it holds the grid of whichever row was built most
     * recently.
     */
    public GridView showGridView;
    /**
     * Assigned only when row 1 is built, and null until then.
     */
    public XinDianAdapter xinDianAdapter;

    public SmallSortAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(HomeData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Always three rows, one for each branch in getView.
        return 3;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // convertView is not used: each call inflates a fresh row. data must be set by setData
        // first, because every branch reads it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.small_sort_item, viewGroup, false);
        showGridView = (NoScrollGridView) itemView.findViewById(R.id.item_show_gridview);
        if (i == 0) {
            showGridView.setNumColumns(1);
            TuiJianAdapter tuiJianAdapter = new TuiJianAdapter(context, data.getHomeRecommendData());
            // The cast needs the grid's parent in small_sort_item to be a LinearLayout.
            LinearLayout.LayoutParams gridParams = (LinearLayout.LayoutParams) showGridView.getLayoutParams();
            // Margins in dp as left, top, right, bottom: 10, 30, 10, 0. The sections below use top
            // margins of 40 and 45.
            gridParams.setMargins(ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 30), ScreenUtil.dip2px(context, 10), 0);
            showGridView.setLayoutParams(gridParams);
            showGridView.setAdapter(tuiJianAdapter);
        } else if (i == 1) {
            showGridView.setNumColumns(1);
            xinDianAdapter = new XinDianAdapter(data.getHomeShopData(), context);
            LinearLayout.LayoutParams gridParams = (LinearLayout.LayoutParams) showGridView.getLayoutParams();
            gridParams.setMargins(ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 40), ScreenUtil.dip2px(context, 10), 0);
            showGridView.setLayoutParams(gridParams);
            showGridView.setAdapter(xinDianAdapter);

        } else if (i == 2) {
            // Products are shown in two columns, and only this section gets a 10 dp bottom margin.
            showGridView.setNumColumns(2);
            XinPinAdapter xinPinAdapter = new XinPinAdapter(data.getHomeProductData(), context);
            LinearLayout.LayoutParams gridParams = (LinearLayout.LayoutParams) showGridView.getLayoutParams();
            gridParams.setMargins(ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 45), ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 10));
            showGridView.setLayoutParams(gridParams);
            showGridView.setAdapter(xinPinAdapter);

        }
        return itemView;
    }

    static class SmallSortViewHolder{
        NoScrollGridView showGridView;
        public SmallSortViewHolder(View itemView) {
            showGridView = (NoScrollGridView) itemView.findViewById(R.id.item_show_gridview);
        }
    }
}
