/*
 * Supplies a grid of saved products that are all built up front. The constructor inflates one view
 * per COLLECT_LIST from the given layout into itemViews, and the count, item and view methods read
 * that array. Each cell shows the item's image and name. Tapping the cell's frame opens product
 * detail for that item.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.activity.B2_ProductDetailActivity;
import com.garvora.app.protocol.COLLECT_LIST;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FavGrideViewAdapter extends BaseAdapter {
ArrayList<COLLECT_LIST> list = new ArrayList<COLLECT_LIST>();
Context mContext;
public View[] itemViews;
protected ImageLoader imageLoader = ImageLoader.getInstance();
public FavGrideViewAdapter(int layoutId,ArrayList<COLLECT_LIST> list,Context context) {
	this.list=list;
	mContext=context;
	// The array is sized from the list once, here, so later changes to the list are not shown
	// unless a new adapter is built.
	itemViews = new View[this.list.size()];		
	for (int i = 0; i < this.list.size(); ++i) {
		COLLECT_LIST collect = this.list.get(i);
		itemViews[i] = makeItemView(collect,layoutId);
	}
}

public int getCount() {
	return itemViews.length;
}

public View getItem(int position) {
	return itemViews[position];
}

public long getItemId(int position) {
	return position;
}

private View makeItemView(final COLLECT_LIST collect,int layoutId) 
{
	LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);          
	View itemView = inflater.inflate(layoutId, null);
    CellHolder cell = new CellHolder();
    cell.tabRelative=(FrameLayout)itemView.findViewById(R.id.item_grid);
	
	cell.title=(TextView)itemView.findViewById(R.id.title_name);
	cell.titleView=(ImageView)itemView.findViewById(R.id.title);
	
	 imageLoader.displayImage(collect.img, cell.titleView,GarvoRaApp.options);
	 cell.titleView.setScaleType(ImageView.ScaleType.CENTER_CROP);
     cell.title.setText(collect.name);
     // The listener captures the final collect, so each cell opens its own product. goods_id is
     // passed unchanged under the good_id extra key.
     cell.tabRelative.setOnClickListener(new View.OnClickListener(){
 		public void onClick(View v) {
 			Intent it = new Intent(mContext, B2_ProductDetailActivity.class);
 			it.putExtra("good_id", collect.goods_id);
 			mContext.startActivity(it);
 		}
 	});
	return itemView;
}

/**
 * Every path returns itemViews[position], so a view recycled from another position is never shown
 * in the wrong place.
 */
public View getView(int position, View convertView, ViewGroup parent) {
	if (convertView != itemViews[position]) {
		convertView = itemViews[position];
	}
	
	return convertView;
}

protected class CellHolder
{
	public FrameLayout  tabRelative;
	public ImageView titleView;
	public TextView title;
    public String id;

}


}
