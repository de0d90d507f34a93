/*
 * Grid row view that shows up to two categories side by side, each with an image built from its id
 * and its name. bindData swaps in the list and schedules bindDataDelay on the handler 30 ms later.
 * That method looks up the child views once through init, then fills slot one from element 0 and
 * slot two from element 1. Tapping a slot opens either the subclass screen or the product list,
 * depending on whether that category has children.
 */
package com.garvora.app.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.activity.B1_ProductListActivity;
import com.garvora.app.activity.D0_GoodClassActivity;
import com.garvora.app.protocol.CATEGORY;
import com.garvora.app.protocol.FILTER;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CategoryItemCell extends LinearLayout {
	Context mContext;
	Handler mHandler;
	
	/**
	 * Starts empty, so a delayed bind before any bindData hides the first slot and makes the
	 * second invisible.
	 */
	List<CATEGORY> listData = new ArrayList<CATEGORY>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private FrameLayout cell_one;
	private FrameLayout cell_two;
	private TextView cell_name_one;
	private TextView cell_name_two;
	private ImageView cell_photo_one;
	private ImageView cell_photo_two;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	
	int count = 0;
	
	public CategoryItemCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Every message, whatever its what code, triggers a rebind from listData.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				bindDataDelay();
			}
		};
	}
	
	void init() {
		if (cell_one == null) {
			cell_one = (FrameLayout) findViewById(R.id.cell_one);
		}
		if (cell_two == null) {
			cell_two = (FrameLayout) findViewById(R.id.cell_two);
		}
		if (cell_photo_one == null) {
			cell_photo_one = (ImageView) findViewById(R.id.cell_photo_one);
		}
		if (cell_photo_two == null) {
			cell_photo_two = (ImageView) findViewById(R.id.cell_photo_two);
		}
		if (cell_name_one == null) {
			cell_name_one = (TextView) findViewById(R.id.cell_name_one);
		}
		if (cell_name_two == null) {
			cell_name_two = (TextView) findViewById(R.id.cell_name_two);
		}
		
		

	}
	
	public void bindDataDelay() {
		init();
		if (listData.size() > 0) {
			final CATEGORY categoryOne = listData.get(0);
			cell_photo_one.setVisibility(View.VISIBLE);
			// The image address is a fixed prefix, then the category id, then ".jpg", so id 12
			// loads category-pic-12.jpg.
			String imageUrl = "http://www.shop.example/data/upload/shop/common/category-pic-"+categoryOne.id+".jpg";
			imageLoader.displayImage(imageUrl, cell_photo_one, GarvoRaApp.options);
			cell_name_one.setText(categoryOne.name);

			cell_one.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A category with children opens the subclass screen with its id, a "child"
					// marker and its name. A leaf opens the product list filtered by its id.
					// children must not be null.
					if (categoryOne.children.size()>0) {
						Intent it = new Intent(mContext,D0_GoodClassActivity.class);
						it.putExtra("category", String.valueOf(categoryOne.id));
						it.putExtra("child", "child");
						it.putExtra("category_name", categoryOne.name);
						mContext.startActivity(it);
						((Activity)mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}else {
						Intent intent = new Intent(mContext,B1_ProductListActivity.class);
						FILTER filter = new FILTER();
						filter.category_id = String.valueOf(categoryOne.id);
						// A serialization failure is swallowed, and the list then opens without a
						// filter extra.
						try {
							intent.putExtra("filter", filter.toJson().toString());
						} catch (JSONException e) {
						}
						mContext.startActivity(intent);
						((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
					
				}
			});

		} else {
			// The first slot is collapsed with GONE and gives up its space, while the second slot
			// below uses INVISIBLE and keeps its space.
			cell_one.setVisibility(View.GONE);
		}
		// With a one-element list only slot one is filled; elements past index 1 are never shown.
		if (listData.size() > 1) {
			final CATEGORY categoryTwo = listData.get(1);
			cell_photo_two.setVisibility(View.VISIBLE);
			String imageUrl = "http://www.shop.example/data/upload/shop/common/category-pic-"+categoryTwo.id+".jpg";
			imageLoader.displayImage(imageUrl, cell_photo_two, GarvoRaApp.options);
			cell_name_two.setText(categoryTwo.name);

			cell_two.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Same branching as slot one: whether the category has children decides
					// between the subclass screen and the filtered product list.
					if (categoryTwo.children.size()>0) {
						Intent it = new Intent(mContext,D0_GoodClassActivity.class);
						it.putExtra("category", String.valueOf(categoryTwo.id));
						it.putExtra("child", "child");
						it.putExtra("category_name", categoryTwo.name);
						mContext.startActivity(it);
						((Activity)mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}else {
						Intent intent = new Intent(mContext,B1_ProductListActivity.class);
						FILTER filter = new FILTER();
						filter.category_id = String.valueOf(categoryTwo.id);
						try {
							intent.putExtra("filter", filter.toJson().toString());
						} catch (JSONException e) {
						}
						mContext.startActivity(intent);
						((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
					
				}
			});

		} else {
			cell_two.setVisibility(View.INVISIBLE);
		}
		
	}
	
	public void bindData(List<CATEGORY> listData) {
		// The list is kept by reference, not copied, so changes the caller makes before the
		// delayed bind show up in it.
		this.listData = listData;
		// Cancelling the pending message before posting means several calls within 30 ms produce a
		// single bind of the last list.
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageDelayed(0, 30);
		
	}
}
