/*
 * Lists group-buy entries by inflating a GroupBuyGoodsCell for each row and binding the GROUPBUY
 * at that position. The base-class hooks createCellView, createCellHolder and bindData are stubbed
 * out, and getView does all the work itself. Each position is reported as its own view type, so a
 * view offered for reuse was built for this same position and is returned without rebinding.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvora.app.R;
import com.garvora.app.component.GroupBuyGoodsCell;
import com.garvora.app.protocol.GROUPBUY;
import com.braneza.BeeFramework.adapter.BeeBaseAdapter;

import java.util.ArrayList;

public class GroupBuyAdapter extends BeeBaseAdapter {

    private ArrayList<GROUPBUY> list;

    /**
     * The raw list is assigned to list unchecked, and it is the same reference that is passed to
     * the base class.
     */
    public GroupBuyAdapter(Context c, ArrayList dataList){
        super(c, dataList);
        list = dataList;
    }

    @Override
    protected BeeCellHolder createCellHolder(View cellView) {
        return null;
    }

    @Override
    public View createCellView() {
        return null;
    }
	
	/*
     * 这个决定cell 的种数
	 */

    public int getViewTypeCount() {
        // Declares 1000 view types to go with getItemViewType returning the position.
        return 1000;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }

    public int getItemViewRealType(int pos) {
        return pos;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent,
                            BeeCellHolder h) {


        return cellView;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {

        if (cellView == null) {

            GroupBuyGoodsCell groupBuyGoodsCell = (GroupBuyGoodsCell) LayoutInflater.from(mContext).inflate(R.layout.groupby_cell, null);

            groupBuyGoodsCell.bindData(list.get(position), position);

            return groupBuyGoodsCell;
        }
        else {
            return cellView;
        }
    }

}
