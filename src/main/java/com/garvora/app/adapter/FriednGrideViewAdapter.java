/*
 * Supplies a grid of friend cells that are all built up front. The constructor inflates one view
 * per FRIEDN from the given layout into itemViews, and the count, item and view methods read that
 * array. Each cell shows the friend_tomavatar image and the friend_tomname text. The badge is
 * shown only when is_verify is "1".
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.protocol.FRIEDN;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FriednGrideViewAdapter extends BaseAdapter {
ArrayList<FRIEDN> list = new ArrayList<FRIEDN>();
Context mContext;
public View[] itemViews;
protected ImageLoader imageLoader = ImageLoader.getInstance();
public FriednGrideViewAdapter(int layoutId,ArrayList<FRIEDN> list,Context context) {
	this.list=list;
	mContext=context;
	// The array is sized from the list once, here, so later list changes are not shown unless a
	// new adapter is built.
	itemViews = new View[this.list.size()];		
	for (int i = 0; i < this.list.size(); ++i) {
		FRIEDN friend = this.list.get(i);
		itemViews[i] = makeItemView(friend,layoutId);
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

private View makeItemView(FRIEDN friend,int layoutId) 
{
	LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);          
	View itemView = inflater.inflate(layoutId, null);
    CellHolder cell = new CellHolder();
    cell.tabRelative=(FrameLayout)itemView.findViewById(R.id.item_grid);
    cell.verifiedBadge =(ImageView) itemView.findViewById(R.id.v);
	
	cell.title=(TextView)itemView.findViewById(R.id.title_name);
	cell.titleView=(ImageView)itemView.findViewById(R.id.title);
	
	 imageLoader.displayImage(friend.friend_tomavatar, cell.titleView,GarvoRaApp.options);
	 cell.titleView.setScaleType(ImageView.ScaleType.CENTER_CROP);
     cell.title.setText(friend.friend_tomname);
     // The comparison is with the exact string "1"; any other value hides the badge.
     if(friend.is_verify.equals("1")){
    	 cell.verifiedBadge.setVisibility(View.VISIBLE);
     }else{
    	 cell.verifiedBadge.setVisibility(View.GONE);
     }
	return itemView;
}

/**
 * Every path returns itemViews[position], so each position always shows its own prebuilt view.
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
	public ImageView titleView,verifiedBadge;
	public TextView title;
    public String id;

}


}
