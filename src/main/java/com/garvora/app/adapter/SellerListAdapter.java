/*
 * Lays out a store list three to a row, each list row being a ThreeItemCell given the up to three
 * STORE_LIST entries for that row. getCount turns the store count into a row count. getView
 * inflates or reuses the cell and records the position in its holder, then bindData cuts that
 * row's slice from the list. Every row position is its own view type.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.garvora.app.R;
import com.garvora.app.component.ThreeItemCell;
import com.garvora.app.protocol.STORE_LIST;
import com.braneza.BeeFramework.adapter.BeeBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class SellerListAdapter extends BeeBaseAdapter {

    ArrayList<STORE_LIST> sdataList = new ArrayList<STORE_LIST>();

    /**
     * Keeps dataList by reference, so later changes to it show on the next redraw.
     */
    public SellerListAdapter(Context c, ArrayList dataList) {
        super(c, dataList);
        sdataList.clear();
        sdataList = dataList;
    }

    @Override
    public int getCount() {
        // Rounds up. With 7 stores, 7 % 3 = 1, so 7 / 3 + 1 = 3 rows; with 6 stores, 2 rows.
        return (sdataList.size() % 3) > 0 ? (sdataList.size() / 3+ 1) : (sdataList.size() / 3);
    }

    @Override
    public int getItemViewType(int position) {
        // Each row has its own type, so ListView hands a recycled view back only to the same
        // position.
        return position;
    }

    public int getViewTypeCount() {
        return Math.max(1, sdataList.size()); // ListView takes no count below 1
    }

    @Override
    public Object getItem(int position) {
        return sdataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {


        // Counts the stores left from this row's first index. Example with 7 stores, row 2: 7 − 6
        // = 1, giving subList(6, 7) with one store. subList is a view of sdataList, not a copy.
        int sizeOfRow = sdataList.size() - position * 3;
        int countOfRow = sizeOfRow < 3 ? sizeOfRow : 3;
        List<STORE_LIST> itemList = sdataList.subList(position * 3, position * 3 + countOfRow);
        ThreeItemCell cell =  (ThreeItemCell) cellView;
        cell.bindData(itemList);
        return null;
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.gridview_item_three, null);
    }

    protected BeeCellHolder createCellHolder(View cell) {
        return new BeeCellHolder();
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        BeeCellHolder holder = null;
        if (cellView == null) {
            cellView = createCellView();
            holder = createCellHolder(cellView);
            if (holder != null)
                cellView.setTag(holder);
        } else {
            holder = (BeeCellHolder) cellView.getTag();
            // 调试错误用的，实际代码中不需要这个
            if (holder == null) {
                Log.v("lottery", "error");
            } else {
                Log.d("ecmobile", "last position" + holder.position
                            + "    new position" + position + "\n");
            }

        }
        // The position is stored before binding, so the log above can show which position a
        // recycled view last held.
        if (holder != null)
            holder.position = position;
        // The return value of bindData is not used; the cell view passed in is returned.
        bindData(position, cellView, parent, holder);
        return cellView;
    }
}
