/*
 * Feeds the activity entries of an ActiveModel into ActiveCell rows. getView reuses the given view
 * when there is one; otherwise it inflates active_list_cell and tags it with a plain
 * BeeCellHolder. It then stores the current position on that holder and calls bindData, which
 * casts the view to ActiveCell and passes it the entry at that position. getCount and bindData
 * both read dataModel, which only the ActiveModel constructor sets.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.garvora.app.R;
import com.garvora.app.component.ActiveCell;
import com.garvora.app.model.ActiveModel;
import com.braneza.BeeFramework.adapter.BeeBaseAdapter;

import java.util.ArrayList;

public class AvtiveAdapter extends BeeBaseAdapter{
	private ActiveModel dataModel;
	public AvtiveAdapter(Context context,ArrayList dataList) {
		super(context, dataList);
	}	
	public AvtiveAdapter(Context context,ActiveModel  dataModel) {
		super(context, dataModel.activtyList);
		this.dataModel=dataModel;
	}
	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
	
	     return new BeeCellHolder();
	}

	
	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			BeeCellHolder cellHolder) {
	     ActiveCell cell = (ActiveCell)cellView;
		 cell.bindData(dataModel.activtyList.get(position));	      
	     // getView ignores this return value and returns the cell view itself.
	     return null;	
	}
	
	@Override
	public int getViewTypeCount() {
		// Paired with getItemViewType returning the position, so each row has its own view type
		// and a view is handed back only to the position it was built for.
		return 1000;
	}

	@Override
	public int getCount() {
		return dataModel.activtyList.size();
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
	public View createCellView() {
		return mInflater.inflate(R.layout.active_list_cell, null);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cellView = convertView;
		BeeCellHolder cellHolder = null;
		
		if(cellView == null)
		{
 			cellView = createCellView();
 			cellHolder = createCellHolder(cellView);
			if(cellHolder != null)
			{
				cellView.setTag(cellHolder);
			}
		}
		else
		{
			cellHolder =  (BeeCellHolder)cellView.getTag();
			if(cellHolder==null)
			{
				Log.v("lottery","error");
			}
			else
			{
				// Logs the position the recycled view last showed before that position is
				// overwritten below.
				Log.d("ecmobile","last position" + cellHolder.position +  "    new position" + position +"\n");
				
			}
		}
		
		if(cellHolder != null)
		{
			cellHolder.position = position;
		}

		bindData(position, cellView, parent, cellHolder);

		return cellView;
	}
}
