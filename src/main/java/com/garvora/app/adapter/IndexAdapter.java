/*
 * Feeds a HomeModel's simplegoodsList into HotSellingCell views, one cell per item with a single
 * view type. getView reuses a cell when possible, tags it with a BeeCellHolder that records the
 * position it now shows, and then calls bindData to fill the cell from the matching goods item.
 * The list handed to the base class is playersList, but the count and the binding both come from
 * simplegoodsList.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.garvora.app.R;
import com.garvora.app.component.HotSellingCell;
import com.garvora.app.model.HomeModel;
import com.braneza.BeeFramework.adapter.BeeBaseAdapter;

import java.util.ArrayList;

/**
 * 首页商品适配器
 *
 */
public class IndexAdapter extends BeeBaseAdapter {
	private HomeModel dataModel;
	
    public IndexAdapter(Context c, ArrayList dataList) {
        super(c, dataList);
    }

	public IndexAdapter(Context c, HomeModel _dataModel) {
		super(c, _dataModel.playersList);
		dataModel = _dataModel;

	}

    @Override
    public int getCount() {
        return dataModel.simplegoodsList.size();
    }

    @Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	/**
	 * Items are not exposed through getItem or getItemId; cells read their data straight from
	 * dataModel.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

    protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {
        ((HotSellingCell) cellView).bindData(dataModel.simplegoodsList.get(position));
        return null;
    }

    /**
     * Inflates with no parent using the inflater inherited from BeeBaseAdapter, so the layout's
     * root must itself be a HotSellingCell for the cast in bindData to hold.
     */
    public View createCellView() {
        return mInflater.inflate(R.layout.b0_index_hot_cell, null);
    }

    protected BeeCellHolder createCellHolder(View cell) {

        return new BeeCellHolder();
    }

    public View getView(int position, View cellView, ViewGroup paramViewGroup) {
        BeeCellHolder cellholder = null;
        if (cellView == null) {
            cellView = createCellView();

            cellholder = createCellHolder(cellView);
            if (cellholder != null) {
                cellView.setTag(cellholder);
            }
        } else {
            // A reused cell should carry the holder set when it was created; the logs record
            // either a missing holder or the move from its last position to the new one.
            cellholder = (BeeCellHolder) cellView.getTag();
            if (cellholder == null) {
                Log.v("lottery", "error");
            } else {
                Log.d("ecmobile", "last position" + cellholder.position + "    new position" + position + "\n");

            }
        }

        // Updates the holder to the position the cell is about to show, whether the cell is new or
        // reused.
        if (cellholder != null) {
            cellholder.position = position;
        }

        bindData(position, cellView, paramViewGroup, cellholder);


        return cellView;
    }

}
