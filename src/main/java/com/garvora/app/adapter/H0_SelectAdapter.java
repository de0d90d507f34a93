/*
 * Shows the specialList of a SelectModel as rows of SelectCell. getView repeats the base adapter's
 * pattern itself: it inflates h0_select_cell when no view is offered, tags it with a fresh
 * BeeCellHolder, records the position in that holder, and then calls bindData to push that
 * position's entry into the cell. Count and rows are read from dataModel, which only the
 * SelectModel constructor sets.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.garvora.app.R;
import com.garvora.app.component.SelectCell;
import com.garvora.app.model.SelectModel;
import com.braneza.BeeFramework.adapter.BeeBaseAdapter;

import java.util.ArrayList;

public class H0_SelectAdapter extends BeeBaseAdapter {

    private SelectModel dataModel;

    public H0_SelectAdapter(Context c,ArrayList dataList) {
        super(c,dataList);

    }

    public H0_SelectAdapter(Context c, SelectModel model) {
        super(c, model.specialList);
        dataModel = model;
    }

    @Override
    protected BeeCellHolder createCellHolder(View cellView) {

        return new BeeCellHolder();
    }

    @Override
    public int getCount() {
        return dataModel.specialList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {

        ((SelectCell) cellView).bindData(dataModel.specialList.get(position));
        return null;
    }

    @Override
    public View createCellView() {
        // The layout root must be a SelectCell, because bindData casts the row view to that type.
        return mInflater.inflate(R.layout.h0_select_cell, null);
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {

        BeeCellHolder holder = null;

        if (cellView == null) {

            cellView = createCellView();

            holder = createCellHolder(cellView);

            if (holder != null) {
                cellView.setTag(holder);
            }
        } else {
            // A reused view carries the holder it was tagged with when created. The log lines only
            // report a missing tag or the old and new positions.
            holder = (BeeCellHolder) cellView.getTag();

            if (holder == null){
                Log.v("lottery", "error");
            } else {
                Log.d("ecmobile", "last position" + holder.position + "    new position" + position + "\n");
            }
        }

        if (holder != null)
            holder.position = position;


        // bindData's return value is ignored, and the bound cellView itself is returned.
        bindData(position, cellView, parent, holder);
        return cellView;

    }

}
