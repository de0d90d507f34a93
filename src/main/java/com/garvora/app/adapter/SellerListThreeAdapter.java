/*
 * Shows stores three per row, each slot with avatar, name and a product count; a tap on a slot
 * opens SellerDetailActivity for that store. getCount maps the store count to rows. getView
 * inflates or reuses a row holding three slot layouts, fills them from index position * 3 onward,
 * and hides slots past the end of the list. The index field is reset at the start of each getView
 * and stepped once per slot, so it keeps no state between calls.
 */
package com.garvora.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.activity.SellerDetailActivity;
import com.garvora.app.protocol.STORE_LIST;
import com.braneza.BeeFramework.view.MyDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 卖家列表适配器
 */
public class SellerListThreeAdapter extends BaseAdapter {

	/**
	 * Must be an Activity, because slot clicks cast it to Activity for the transition animation.
	 */
	private Context context;
	private LayoutInflater inflater;
	public ArrayList<STORE_LIST> selectList = new ArrayList<STORE_LIST>();
	public static Map<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private MyDialog mDialog;
	public Handler parentHandler;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private int index = 0;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Keeps storeList by reference; later changes to it show on the next redraw.
	 */
	public SellerListThreeAdapter(Context context,
			ArrayList<STORE_LIST> storeList) {
		this.context = context;
		this.selectList = storeList;
		this.inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		// The ceiling of size / 3: 7 stores give 9 / 3 = 3 rows, 6 give 8 / 3 = 2, and 0 give 0.
		return (selectList.size() + 2) / 3;
	}

	@Override
	public Object getItem(int position) {
		return selectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// One type per row position, so ListView hands a recycled view back only to the same row.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// For a non-empty list the row count, ceil(n/3), never exceeds n, so every type from
		// getItemViewType stays below this value. The fallback of 1 covers the empty list, since
		// ListView does not accept a count under 1.
		if (selectList != null && selectList.size() > 0) {
			return selectList.size();
		}
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.context.getResources();
		ViewHolder holder;
		// On a row's first use, the three-slot layout is inflated once and all twelve views are
		// cached in the holder.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.gridview_item_three, null);

			holder.main_lay_one =(FrameLayout)convertView.findViewById(R.id.item_grid_one);
			holder.titleView_one = (ImageView) convertView.findViewById(R.id.img_one);
			holder.title_one = (TextView) convertView.findViewById(R.id.title_name_one);
			holder.nums_one = (TextView) convertView.findViewById(R.id.zuopin_nums_one);

			holder.main_lay_two =(FrameLayout)convertView.findViewById(R.id.item_grid_two);
			holder.titleView_two = (ImageView) convertView.findViewById(R.id.img_two);
			holder.title_two = (TextView) convertView.findViewById(R.id.title_name_two);
			holder.nums_two = (TextView) convertView.findViewById(R.id.zuopin_nums_two);

			holder.main_lay_three =(FrameLayout)convertView.findViewById(R.id.item_grid_three);
			holder.titleView_three = (ImageView) convertView.findViewById(R.id.img_three);
			holder.title_three = (TextView) convertView.findViewById(R.id.title_name_three);
			holder.nums_three = (TextView) convertView.findViewById(R.id.zuopin_nums_three);

		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// Each of the three slots takes the store from index, which starts at three times position. A
		// slot with no store is made INVISIBLE rather than GONE so it still takes its share of the
		// row width and the other cells keep their place.
		index = position * 3;
		if(index < selectList.size()){
			final STORE_LIST store = selectList.get(index);
			// Set back to VISIBLE, because a reused row may have hidden this slot while showing a
			// shorter last row.
			holder.main_lay_one.setVisibility(View.VISIBLE);
			imageLoader.displayImage(store.avatar, holder.titleView_one,
					GarvoRaApp.options);
			holder.title_one.setText(store.member_name);
			// A total of zero or less shows the no-products text instead of a count.
			if(store.store_goods_total > 0){
				holder.nums_one.setText(store.store_goods_total+"件产品");
			}else{
				holder.nums_one.setText("没有产品");
			}

			// The listener is replaced on each bind. Because store is final, the click opens the
			// store bound now, passed under the key store_id.
			holder.main_lay_one.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent it = new Intent(context,SellerDetailActivity.class);
					it.putExtra("store_id", store.store_id);
					context.startActivity(it);
					((Activity)context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			});
		}else{
			holder.main_lay_one.setVisibility(View.INVISIBLE);
		}

		// The second slot reads position * 3 + 1. Example with 7 stores, row 2: index 7 is past
		// the end, so slots two and three hide and only store 6 shows.
		index++;
		if(index < selectList.size()){
			
			final STORE_LIST store2 = selectList.get(index);
			holder.main_lay_two.setVisibility(View.VISIBLE);
			imageLoader.displayImage(store2.avatar, holder.titleView_two,
					GarvoRaApp.options);
			holder.title_two.setText(store2.member_name);
			if(store2.store_goods_total>0){
				holder.nums_two.setText(store2.store_goods_total+"件产品");
			}else{
				holder.nums_two.setText("没有产品");
			}

			holder.main_lay_two.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent it = new Intent(context,SellerDetailActivity.class);
					it.putExtra("store_id", store2.store_id);
					context.startActivity(it);
					((Activity)context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			});
		}else{
			holder.main_lay_two.setVisibility(View.INVISIBLE);
		}

		// The third slot reads position * 3 + 2.
		index++;
		if(index < selectList.size()){
			final STORE_LIST store3 = selectList.get(index);
			holder.main_lay_three.setVisibility(View.VISIBLE);
			imageLoader.displayImage(store3.avatar, holder.titleView_three,
					GarvoRaApp.options);
			holder.title_three.setText(store3.member_name);
			if(store3.store_goods_total>0){
				holder.nums_three.setText(store3.store_goods_total+"件产品");
			}else{
				holder.nums_three.setText("没有产品");
			}
			holder.main_lay_three.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent it = new Intent(context,SellerDetailActivity.class);
					it.putExtra("store_id", store3.store_id);
					context.startActivity(it);
					((Activity)context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			});
		}else{
			holder.main_lay_three.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Views for slots one, two and three in order, each with its frame, avatar, name and product
	 * count.
	 */
	protected class ViewHolder {
		public FrameLayout main_lay_one;
		public ImageView titleView_one;
		public TextView title_one;
		public TextView nums_one;
		public FrameLayout main_lay_two;
		public ImageView titleView_two;
		public TextView title_two;
		public TextView nums_two;
		public FrameLayout main_lay_three;
		public ImageView titleView_three;
		public TextView title_three;
		public TextView nums_three;
	}
}
