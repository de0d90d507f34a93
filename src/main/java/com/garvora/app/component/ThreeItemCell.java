/*
 * Shows up to three sellers side by side in one row, filling a left, middle and right slot from
 * the first three entries of a STORE_LIST list. The view must be inflated from a layout holding
 * the item_grid_*, img_*, title_name_*, zuopin_nums_* and v_* children. bindData first resolves
 * them through init, then writes avatar, name, product count and verified badge into each slot.
 * Tapping a filled slot opens SellerDetailActivity for that seller's member_id.
 */
package com.garvora.app.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.activity.SellerDetailActivity;
import com.garvora.app.protocol.STORE_LIST;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The public fields are the views of each slot; they are null until the first bindData call runs
 * init.
 */
public class ThreeItemCell extends LinearLayout {
	// 左边
	public TextView title_one;
	public TextView nums_one;
	public ImageView titleView_one;
	public ImageView v_one;
	public FrameLayout main_lay_one;
	// 中间
	public TextView title_two;
	public TextView nums_two;
	public ImageView titleView_two;
	public ImageView v_two;
	public FrameLayout main_lay_two;
	// 右边
	public TextView title_three;
	public TextView nums_three;
	public ImageView titleView_three;
	public ImageView v_three;
	public FrameLayout main_lay_three;
	/**
	 * Context from the constructor, used to start the seller screen; the click handlers cast it to
	 * Activity, so the view must be created with an Activity context.
	 */
	Context mContext;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	/**
	 * Only stores the context; child views are not looked up here because the constructor runs
	 * before the children are added, so lookup waits for init.
	 */
	public ThreeItemCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		
	}

	/**
	 * Looks up all fifteen slot views by id on every call, with no caching, so each bind uses this
	 * view's current children.
	 */
	void init() {
		// 左边
		main_lay_one = (FrameLayout) findViewById(R.id.item_grid_one);
		titleView_one = (ImageView) findViewById(R.id.img_one);
		title_one = (TextView) findViewById(R.id.title_name_one);
		nums_one = (TextView) findViewById(R.id.zuopin_nums_one);
		v_one = (ImageView) findViewById(R.id.v_one);
		// 中间
		main_lay_two = (FrameLayout) findViewById(R.id.item_grid_two);
		titleView_two = (ImageView) findViewById(R.id.img_two);
		title_two = (TextView) findViewById(R.id.title_name_two);
		nums_two = (TextView) findViewById(R.id.zuopin_nums_two);
		v_two = (ImageView) findViewById(R.id.v_two);
		// 右边
		main_lay_three = (FrameLayout) findViewById(R.id.item_grid_three);
		titleView_three = (ImageView) findViewById(R.id.img_three);
		title_three = (TextView) findViewById(R.id.title_name_three);
		nums_three = (TextView) findViewById(R.id.zuopin_nums_three);
		v_three = (ImageView) findViewById(R.id.v_three);
	}

	public void bindData(List<STORE_LIST> listData) {
		// Views must be resolved before any slot is written.
		init();
		// With an empty list the first slot keeps whatever it showed before; only the middle and
		// right slots are hidden below.
		if (listData.size()>0) {
			
		
		final STORE_LIST store = listData.get(0);
		imageLoader.displayImage(store.avatar, titleView_one,
				GarvoRaApp.options);
		title_one.setText(store.member_name);
		// A positive total shows as a count, e.g. 12 becomes "12件产品"; a total of zero or less
		// shows "没有产品".
		if (store.store_goods_total > 0) {
			nums_one.setText(store.store_goods_total + "件产品");
		} else {
			nums_one.setText("没有产品");
		}

		// 跳转到卖家详情
		main_lay_one.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// store is final, so each listener keeps its own slot's seller; the detail screen
				// receives it under the member_id extra.
				Intent it = new Intent(mContext, SellerDetailActivity.class);
				it.putExtra("member_id", store.member_id);
				// The slide animation is set right after startActivity so it replaces the default
				// transition for this launch.
				mContext.startActivity(it);
				((Activity) mContext).overridePendingTransition(
						R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		// Only the exact string "1" shows the verified badge; any other value removes it with
		// GONE.
		if (store.is_verify.equals("1")) {

			v_one.setVisibility(View.VISIBLE);
		} else {
			v_one.setVisibility(View.GONE);
		}
		}
		if (listData.size() > 1) {
			final STORE_LIST store = listData.get(1);
			// Made VISIBLE again because an earlier bind with a shorter list may have hidden it.
			main_lay_two.setVisibility(View.VISIBLE);
			imageLoader.displayImage(store.avatar, titleView_two,
					GarvoRaApp.options);
			title_two.setText(store.member_name);
			if (store.store_goods_total > 0) {
				nums_two.setText(store.store_goods_total + "件产品");
			} else {
				nums_two.setText("没有产品");
			}

			// 跳转到卖家详情
			main_lay_two.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent it = new Intent(mContext, SellerDetailActivity.class);
					it.putExtra("member_id", store.member_id);
					mContext.startActivity(it);
					((Activity) mContext).overridePendingTransition(
							R.anim.push_right_in, R.anim.push_right_out);
				}
			});
			if (store.is_verify.equals("1")) {
				v_two.setVisibility(View.VISIBLE);
			} else {
				v_two.setVisibility(View.GONE);
			}
		} else {
			// INVISIBLE rather than GONE keeps the empty slot's space, so with one seller the
			// filled slot stays in its usual column.
			main_lay_two.setVisibility(View.INVISIBLE);
		}
		if (listData.size() > 2) {
			final STORE_LIST store = listData.get(2);
			main_lay_three.setVisibility(View.VISIBLE);

			imageLoader.displayImage(store.avatar, titleView_three,
					GarvoRaApp.options);
			title_three.setText(store.member_name);
			if (store.store_goods_total > 0) {
				nums_three.setText(store.store_goods_total + "件产品");
			} else {
				nums_three.setText("没有产品");
			}

			// 跳转到卖家详情
			main_lay_three.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent it = new Intent(mContext, SellerDetailActivity.class);
					it.putExtra("member_id", store.member_id);
					mContext.startActivity(it);
					((Activity) mContext).overridePendingTransition(
							R.anim.push_right_in, R.anim.push_right_out);
				}
			});
			if (store.is_verify.equals("1")) {
				v_three.setVisibility(View.VISIBLE);
			} else {
				v_three.setVisibility(View.GONE);
			}
		} else {
			// As with the middle slot, a list of two leaves the right slot empty but still taking
			// its space.
			main_lay_three.setVisibility(View.INVISIBLE);
		}
	}
}
