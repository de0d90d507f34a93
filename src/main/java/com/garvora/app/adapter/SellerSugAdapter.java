/*
 * Shows suggested stores, one per cell, through BeeBaseAdapter. createCellView inflates
 * gridview_item_small and createCellHolder caches its views. bindData fills in the name, product
 * count and Glide-loaded avatar for the store at that position. Tapping a cell opens
 * SellerDetailActivity with the store's member_id.
 */
package com.garvora.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvora.app.R;
import com.garvora.app.activity.SellerDetailActivity;
import com.garvora.app.protocol.STORE_LIST;
import com.braneza.BeeFramework.adapter.BeeBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 *
 * 卖家推荐适配器
 */
public class SellerSugAdapter extends BeeBaseAdapter {
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	ArrayList<STORE_LIST> sdataList;

	/**
	 * Keeps dataList by reference, so the count follows its size on the next redraw.
	 */
	public SellerSugAdapter(Context c, ArrayList<STORE_LIST> dataList) {
		super(c, dataList);
		imageLoader.init(ImageLoaderConfiguration.createDefault(c));
		this.sdataList = dataList;
	}

	/**
	 * Looks up four views in the gridview_item_small layout and leaves checked null.
	 */
	protected BeeCellHolder createCellHolder(View cell) {
		CellHolder cellHolder = new CellHolder();
		cellHolder.tabRelative = (FrameLayout) cell
				.findViewById(R.id.item_grid);
		cellHolder.title = (TextView) cell.findViewById(R.id.title_name);
		cellHolder.titleView = (ImageView) cell.findViewById(R.id.title);
		cellHolder.desc = (TextView) cell.findViewById(R.id.zuopin_nums);
		return cellHolder;
	}


	@Override
	public int getViewTypeCount() {
		return 1;
	}


	/**
	 * One cell per store.
	 */
	public int getCount() {
		return this.sdataList.size();
	}


	public int getItemVIewType(int position) {
		return 0;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
							BeeCellHolder h) {
		final STORE_LIST store = sdataList.get(position);
		final CellHolder cell = (CellHolder) h;
		// A total of zero or less shows the no-products text.
		if(store.store_goods_total>0){
			cell.desc.setText(store.store_goods_total+"件产品");
		}else{
			cell.desc.setText("没有产品");
		}
		cell.title.setText(store.member_name);
		Log.e("aa",sdataList.get(position).avatar);
		// Any exception thrown while starting the Glide load is caught and ignored, so the image
		// stays as it was.
		try {
			Glide.with(mContext).load(store.avatar).into(cell.titleView);
		} catch (Exception e) {
		}
		cell.titleView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		cell.id = store.store_id;
		cell.tabRelative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(mContext,SellerDetailActivity.class);
				// Passes the store's member_id under the key member_id. mContext must be an
				// Activity for the cast that follows.
				it.putExtra("member_id", store.member_id);
				mContext.startActivity(it);
				((Activity) mContext).overridePendingTransition(
						R.anim.push_right_in, R.anim.push_right_out);
			}
		});

		return cellView;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.gridview_item_small, null);
	}

	/**
	 * Holder for one cell; bindData stores the bound store's store_id in id.
	 */
	protected class CellHolder extends BeeCellHolder {
		public FrameLayout tabRelative;
		public ImageView titleView;
		public TextView title;
		public TextView desc;
		public ImageView checked;
		public String id;
	}

	protected class GoodDetailPhotoHolder extends BeeCellHolder {
		public ImageView goodPhotoImageView;
	}
}
