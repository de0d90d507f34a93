/*
 * Shows a row of two products, filling a left and a right card from the first two entries of a
 * SIMPLEGOODS list. bindData resolves the card views through init and reads image preferences from
 * the "userInfo" SharedPreferences. It then fills photo, price, collect count, name, seller name
 * and view count for each card. Tapping a card's photo opens StoreProductDetailActivity with that
 * product's goods_id. The right card is filled only when a second entry exists; otherwise it is
 * left blank in place.
 */
package com.garvora.app.component;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.activity.StoreProductDetailActivity;
import com.garvora.app.protocol.SIMPLEGOODS;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class TwoScoreGoodItemCell extends LinearLayout {

	/**
	 * Context from the constructor, used for reading preferences and for starting the detail
	 * screen.
	 */
	Context mContext;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Container for each card; the child fields below are looked up inside these containers.
	 */
	private LinearLayout good_cell_one;
	private LinearLayout good_cell_two;
	private ImageView good_cell_photo_one;
	private ImageView good_cell_photo_two;
	private TextView good_cell_price_one;
	private TextView good_cell_price_two;
	private TextView good_cell_desc_one;
	private TextView good_cell_desc_two;
	private TextView good_collect_one;
	private TextView good_collect_two;
	private TextView good_source_name_pne;
	private TextView good_source_name_two;
	private TextView pub_time_one;
	private TextView pub_time_two;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	public TwoScoreGoodItemCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// Configures the shared ImageLoader singleton with the library's default settings before
		// bindData makes any displayImage call.
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
	}

	/**
	 * Each field is looked up only while it is still null, so repeated binds reuse the views found
	 * the first time.
	 */
	void init() {
		if (good_cell_one == null) {
			good_cell_one = (LinearLayout) findViewById(R.id.good_item_one);
		}
		if (good_cell_two == null) {
			good_cell_two = (LinearLayout) findViewById(R.id.good_item_two);
		}

		// Both cards use the same child ids, such as gooditem_photo, so the search is scoped to
		// each container to tell them apart; that is why the containers must be resolved first.
		if (good_cell_photo_one == null) {
			good_cell_photo_one = (ImageView) good_cell_one
					.findViewById(R.id.gooditem_photo);
		}
		if (good_cell_photo_two == null) {
			good_cell_photo_two = (ImageView) good_cell_two
					.findViewById(R.id.gooditem_photo);
		}
		if (good_cell_price_one == null) {
			good_cell_price_one = (TextView) good_cell_one
					.findViewById(R.id.shop_price);
		}
		if (good_cell_price_two == null) {
			good_cell_price_two = (TextView) good_cell_two
					.findViewById(R.id.shop_price);
		}
		if (good_cell_desc_one == null) {
			good_cell_desc_one = (TextView) good_cell_one
					.findViewById(R.id.good_desc);
		}
		if (good_cell_desc_two == null) {
			good_cell_desc_two = (TextView) good_cell_two
					.findViewById(R.id.good_desc);
		}
		if (good_collect_one == null) {
			good_collect_one = (TextView) good_cell_one
					.findViewById(R.id.good_collect);
		}
		if (good_collect_two == null) {
			good_collect_two = (TextView) good_cell_two
					.findViewById(R.id.good_collect);
		}
		if (good_source_name_pne == null) {
			good_source_name_pne = (TextView) good_cell_one
					.findViewById(R.id.source_name);
		}
		if (good_source_name_two == null) {
			good_source_name_two = (TextView) good_cell_two
					.findViewById(R.id.source_name);
		}
		if (pub_time_one == null) {
			pub_time_one = (TextView) good_cell_one.findViewById(R.id.pub_time);
		}
		if (pub_time_two == null) {
			pub_time_two = (TextView) good_cell_two.findViewById(R.id.pub_time);
		}
	}

	public void bindData(List<SIMPLEGOODS> listData) {
		init();
		// Preferences are read again on every bind, so a change to imageType or netType takes
		// effect on the next bind.
		shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		// With no stored value imageType is "mind", which matches neither "high" nor "low" and
		// falls through to the netType check, where an unset value reads as "wifi".
		String imageType = shared.getString("imageType", "mind");
		// With an empty list nothing is written and the right card keeps its previous visibility.
		if (listData.size() > 0) {
			final SIMPLEGOODS goodOne = listData.get(0);
			if (goodOne != null) {
				if (goodOne.img != null) {
					if (goodOne.img != null) {
						if (goodOne.img != null) {
							if (imageType.equals("high")) {
								imageLoader.displayImage(goodOne.img,
										good_cell_photo_one,
										GarvoRaApp.options);
							} else if (imageType.equals("low")) {
								imageLoader.displayImage(goodOne.img,
										good_cell_photo_one,
										GarvoRaApp.options);
							} else {
								String type = shared.getString("netType",
										"wifi");
								if (type.equals("wifi")) {
									imageLoader.displayImage(goodOne.img,
											good_cell_photo_one,
											GarvoRaApp.options);
								} else {
									imageLoader.displayImage(goodOne.img,
											good_cell_photo_one,
											GarvoRaApp.options);
								}
							}

						}
					}
				}
			}
			// String concatenation turns the price and collect count into text for setText.
			good_cell_price_one.setText(goodOne.shop_price + "");
			good_collect_one.setText(goodOne.goods_collect + "");
			good_cell_desc_one.setText(goodOne.name.trim());
			good_source_name_pne.setText(goodOne.member_name);
			// The view count is shown after a label, e.g. goods_click 57 shows as "浏览量:57".
			pub_time_one.setText("浏览量:" + goodOne.goods_click);
			// Only the photo is clickable, not the whole card.
			good_cell_photo_one.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent it = new Intent(mContext,
							StoreProductDetailActivity.class);
					// goods_id is passed as a String whatever the field's type, and types is fixed
					// at "1" for this card.
					it.putExtra("goods_id", String.valueOf(goodOne.goods_id));
					it.putExtra("types", "1");
					mContext.startActivity(it);
				}
			});
			// The right card is handled inside the size check above, so this is reached only when
			// at least one entry exists.
			if (listData.size() > 1) {
				// Set VISIBLE explicitly because an earlier bind with a single item may have
				// hidden it.
				good_cell_two.setVisibility(View.VISIBLE);
				final SIMPLEGOODS goodTwo = listData.get(1);
				if (goodTwo != null) {
					if (goodTwo.img != null) {
						if (goodTwo.img != null) {
							if (goodTwo.img != null) {
								if (imageType.equals("high")) {
									imageLoader.displayImage(goodTwo.img,
											good_cell_photo_two,
											GarvoRaApp.options);
								} else if (imageType.equals("low")) {
									imageLoader.displayImage(goodTwo.img,
											good_cell_photo_two,
											GarvoRaApp.options);
								} else {
									String type = shared.getString("netType",
											"wifi");
									if (type.equals("wifi")) {
										imageLoader.displayImage(goodTwo.img,
												good_cell_photo_two,
												GarvoRaApp.options);
									} else {
										imageLoader.displayImage(goodTwo.img,
												good_cell_photo_two,
												GarvoRaApp.options);
									}
								}
							}
						}
					}
				}
				good_cell_price_two.setText(goodTwo.shop_price + "");
				good_collect_two.setText(goodTwo.goods_collect + "");
				good_source_name_two.setText(goodTwo.member_name);
				pub_time_two.setText("浏览量:" + goodTwo.goods_click);
				good_cell_desc_two.setText(goodTwo.name);
				good_cell_photo_two.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent it = new Intent(mContext,
								StoreProductDetailActivity.class);
						it.putExtra("goods_id", String.valueOf(goodTwo.goods_id));
						it.putExtra("types", "1");
						mContext.startActivity(it);

					}
				});
			} else {
				// INVISIBLE keeps the right card's space, so the left card's position does not
				// change when only one product is bound.
				good_cell_two.setVisibility(View.INVISIBLE);
			}
		}

	}
}
