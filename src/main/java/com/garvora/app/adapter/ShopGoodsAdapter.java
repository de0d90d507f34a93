/*
 * Builds one cell per goods item in the constructor and returns those same View objects from
 * getView and getItem, so the adapter's contents are fixed once it is built. Each cell shows the
 * goods name and an image loaded through Universal Image Loader. Tapping the cell's item_grid
 * frame opens B2_ProductDetailActivity for that goods id.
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
import com.garvora.app.protocol.SIMPLEGOODS;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ShopGoodsAdapter extends BaseAdapter {

	Context mContext;

	ArrayList<SIMPLEGOODS> list = new ArrayList<SIMPLEGOODS>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Holds one prebuilt view per entry of list, in the same order; getCount reads this array's
	 * length, so entries added to list after construction are not counted.
	 */
	public View[] itemViews;

	/**
	 * layou is a layout resource id whose layout must contain item_grid as a FrameLayout, plus
	 * title_name and title, because makeItemView casts each lookup and uses it with no null check;
	 * an empty list gives a zero-length array and a count of 0.
	 */
	public ShopGoodsAdapter(int layou, ArrayList<SIMPLEGOODS> list, Context context) {
		this.list = list;
		this.mContext = context;
		itemViews = new View[this.list.size()];
		for (int i = 0; i < this.list.size(); ++i) {
			final SIMPLEGOODS goods = this.list.get(i);
			itemViews[i] = makeItemView(goods, layou);
		}
	}

	@Override
	public int getCount() {
		return itemViews.length;
	}

	public View getItem(int position) {
		return itemViews[position];
	}

	public long getItemId(int position) {
		return position;
	}

	private View makeItemView(final SIMPLEGOODS goods, int layout) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(layout, null);

		CellHolder cell = new CellHolder();

		cell.tabRelative = (FrameLayout) itemView.findViewById(R.id.item_grid);
		cell.title = (TextView) itemView.findViewById(R.id.title_name);
		cell.titleView = (ImageView) itemView.findViewById(R.id.title);
		imageLoader.displayImage(goods.img, cell.titleView, GarvoRaApp.options);
		cell.titleView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// set value into layout
		cell.title.setText(goods.name);
		// Only the item_grid frame gets the listener; goods is captured as final, so each cell
		// opens the detail page for its own goods_id under the "good_id" extra.
		cell.tabRelative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, B2_ProductDetailActivity.class);
				intent.putExtra("good_id",goods.goods_id);
				mContext.startActivity(intent);
			}
		});
		return itemView;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup arg2) {
		// each item has its own prebuilt view, so a recycled view must not be reused
		return itemViews[position];
	}

	protected class CellHolder {
		public String id;
		public FrameLayout tabRelative;
		public ImageView titleView;
		public TextView title;
	}
}
