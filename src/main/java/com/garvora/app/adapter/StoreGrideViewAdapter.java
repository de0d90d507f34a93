/*
 * Builds a grid of store cards in the constructor, one prebuilt view per STORE_LIST entry, which
 * getView and getItem return by position. Each card shows the avatar, member name, description,
 * goods count text, collect count and a verified badge. Tapping the card's item_grid frame opens
 * SellerDetailActivity for that store's member_id.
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
import com.garvora.app.activity.SellerDetailActivity;
import com.garvora.app.protocol.STORE_LIST;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class StoreGrideViewAdapter extends BaseAdapter {

	Context mContext;

	ArrayList<STORE_LIST> list = new ArrayList<STORE_LIST>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public View[] itemViews;

	public StoreGrideViewAdapter(int layou, ArrayList<STORE_LIST> list, Context context) {
		this.list = list;
		this.mContext = context;
		itemViews = new View[list.size()];
		for (int i = 0; i < list.size(); ++i) {
			final STORE_LIST store = list.get(i);
			itemViews[i] = makeItemView(store, layou);
		}
	}

	@Override
	public int getCount() {
		// Counts list, while the views come from itemViews, which is sized at construction; the
		// two agree only as long as list is not changed after the adapter is built.
		return list.size();
	}

	public View getItem(int position) {
		return itemViews[position];
	}

	public long getItemId(int position) {
		return position;
	}

	private View makeItemView(final STORE_LIST store, int layout) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(layout, null);

		CellHolder cell = new CellHolder();

		cell.tabRelative = (FrameLayout) itemView.findViewById(R.id.item_grid);
		cell.title = (TextView) itemView.findViewById(R.id.title_name);
		cell.titleDesc = (TextView) itemView.findViewById(R.id.title_desc);
		cell.lay_bottom = (FrameLayout) itemView.findViewById(R.id.top_bg_a);
		cell.zpNum = (TextView) itemView.findViewById(R.id.zuopin_nums);
		cell.likeNum = (TextView) itemView.findViewById(R.id.like_nums);
		// The top_bg_a frame is forced visible on every card, whatever the layout sets.
		cell.lay_bottom.setVisibility(View.VISIBLE);
		cell.titleView = (ImageView) itemView.findViewById(R.id.title);
		imageLoader.displayImage(store.avatar, cell.titleView, GarvoRaApp.options);
		cell.titleView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// set value into layout
		cell.title.setText(store.member_name);
		cell.titleDesc.setText(store.desc);// 店铺介绍
		// A positive total shows its count, so 12 becomes "12件产品"; zero or a negative value shows
		// the fixed no-products text instead.
		if (store.store_goods_total > 0) {
			cell.zpNum.setText(store.store_goods_total + "件产品");
		} else {
			cell.zpNum.setText("没有产品");
		}

		// Prefixing "" makes setText receive the string form of store_collect.
		cell.likeNum.setText("" + store.store_collect);
		cell.tabRelative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SellerDetailActivity.class);
				intent.putExtra("member_id", store.member_id);
				mContext.startActivity(intent);
			}
		});
		cell.verifiedBadge = (ImageView) itemView.findViewById(R.id.v);
		// is_verify must be non-null, since equals is called on it; only the exact value "1" shows
		// the badge, and any other value removes it from the layout with GONE.
		if (store.is_verify.equals("1")) {
			cell.verifiedBadge.setVisibility(View.VISIBLE);
		} else {
			cell.verifiedBadge.setVisibility(View.GONE);
		}
		return itemView;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup arg2) {
		return itemViews[position];
	}

	protected class CellHolder {
		public String id;
		public FrameLayout tabRelative;
		public FrameLayout lay_bottom;
		public ImageView titleView;
		public TextView title;
		public TextView titleDesc;
		public TextView likeNum;
		public TextView zpNum;
		public ImageView verifiedBadge;
	}
}
