/*
 * Lists shopping cart goods, each row with a checkbox, image, name, store, attribute line,
 * subtotal and quantity editor. Taps become Message objects handed straight to
 * parentHandler.handleMessage, so the handler runs at once on the calling thread instead of
 * through the message queue. The what field is one of the CART_* constants, arg1 is rec_id as an
 * int, and arg2 is a quantity where one is sent. Each getView call records its holder in views,
 * which checkAll and unCheckAll walk, and resets the position's entry in the static isSelected map
 * that the minus and plus buttons scan.
 */
package com.garvora.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.activity.B2_ProductDetailActivity;
import com.garvora.app.protocol.GOODS_LIST;
import com.braneza.BeeFramework.view.MyDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class C0_ShoppingCartAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	public List<GOODS_LIST> list;
	public Handler parentHandler;
	/**
	 * Static, so every instance of this adapter shares it and it outlives any one list; keys are
	 * list positions, and init reads a missing key as false.
	 */
	public static Map<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	public ArrayList<GOODS_LIST> selectList = new ArrayList<GOODS_LIST>();// 选中的商品列表
	/**
	 * Gets one entry on every getView call, recycled holders included, so the same holder can
	 * appear many times.
	 */
	public ArrayList<ViewHolder> views = new ArrayList<ViewHolder>();

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private int quantity;

	/**
	 * Sent by the minus and plus buttons when, after the change, no position from 0 to the list
	 * size minus one is marked true in isSelected.
	 */
	public static int CART_CHANGE_CHANGE2 = 4;

	public static int CART_CHANGE_CHANGE1 = 3;

	public static int CART_CHANGE_MODIFY = 2;// 修改数量
	public static int CART_CHANGE_REMOVE = 1;// 删除商品
	/**
	 * Sent by a row's checkbox on checking, and CART_REMOVE on unchecking; in both, arg1 is rec_id
	 * and arg2 the quantity read from editNum.
	 */
	public static int CART_ADD = 5;// 选中编辑
	public static int CART_REMOVE = 6;// 取消选中
	private MyDialog mDialog;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	/**
	 * setChecked runs a row's listener only when the state changes, so each row that was unchecked
	 * sends CART_ADD to parentHandler; a duplicate holder is already checked on its second visit
	 * and sends nothing.
	 */
	public void checkAll() {
		for (int i = 0; i < views.size(); i++) {
			ViewHolder holder = views.get(i);
			holder.select_box.setChecked(true);
		}

	}

	public void unCheckAll() {
		for (int i = 0; i < views.size(); i++) {
			ViewHolder holder = views.get(i);
			holder.select_box.setChecked(false);
		}
	}

	/**
	 * Returns the stored flag for the position, or false when the position has no entry, e.g. a
	 * position never bound yet.
	 */
	private boolean init(int position) {
		return isSelected.containsKey(position) ? isSelected.get(position)
				: false;
	}

	/**
	 * Parses the current text with Integer.valueOf: "3" gives 3 and "007" gives 7, while "" or
	 * "3a" throws NumberFormatException and returns the fallback.
	 */
	private int readNum(EditText editNum, int fallback) {
		try {
			return Integer.valueOf(editNum.getText().toString());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	public C0_ShoppingCartAdapter(Context context, List<GOODS_LIST> list,
			Handler parentHandler) {
		this.context = context;
		this.list = list;
		this.parentHandler = parentHandler;
		inflater = LayoutInflater.from(context);
		// Configures the shared ImageLoader singleton with default settings each time an adapter
		// is built.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	/**
	 * With getItemViewType returning the position, each row is its own view type, so a view is
	 * recycled only into the position it was built for.
	 */
	@Override
	public int getViewTypeCount() {
		return list != null ? list.size() : 1;
	}

	class ViewHolder {
		private CheckBox select_box;
		private ImageView image;
		private TextView text, shop_name, price, property;
		private EditText editNum;
		private ImageView min, sum, remove;
		private LinearLayout goods_layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		final Resources resource = context.getResources();
		// quantity is a field shared by the minus and plus listeners of every row. Each click reloads it
		// from editNum before using it.
		quantity = 0;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.c0_shopping_cart_cell, null);
			holder.goods_layout = (LinearLayout) convertView
					.findViewById(R.id.shop_car_item_view1);
			holder.select_box = (CheckBox) convertView
					.findViewById(R.id.select_box);
			holder.image = (ImageView) convertView
					.findViewById(R.id.shop_car_item_image);
			holder.text = (TextView) convertView
					.findViewById(R.id.shop_car_item_text);
			holder.price = (TextView) convertView
					.findViewById(R.id.good_cart_price);
			holder.shop_name = (TextView) convertView
					.findViewById(R.id.shop_name);
			holder.property = (TextView) convertView
					.findViewById(R.id.shop_car_item_property);
			holder.min = (ImageView) convertView
					.findViewById(R.id.shop_car_item_min);
			holder.editNum = (EditText) convertView
					.findViewById(R.id.shop_car_item_editNum);
			holder.sum = (ImageView) convertView
					.findViewById(R.id.shop_car_item_sum);
			holder.remove = (ImageView) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		views.add(holder);

		final GOODS_LIST goods = list.get(position);
		final int index = position;
		// Each bind marks the position unselected, whatever its checkbox shows.
		isSelected.put(index, false);
		final ViewHolder finalHolder = holder;
		imageLoader.displayImage(goods.img, holder.image,
				GarvoRaApp.options);
		holder.text.setText(goods.goods_name);

		holder.shop_name.setText("店铺：" + goods.store_name);
		holder.select_box.setTag(Integer.valueOf(goods.rec_id));
		StringBuffer sbf = new StringBuffer();

		// For attributes color=red and size=L, 2 items at 9.9, the text becomes "color：red |
		// size：L | " then the R.string.amount text, then "2 x 单价： ¥9.9".
		for (int i = 0; i < goods.goods_attr.size(); i++) {
			sbf.append("" + goods.goods_attr.get(i).name + "：");
			sbf.append(goods.goods_attr.get(i).value + " | ");
		}

		sbf.append(resource.getString(R.string.amount));
		sbf.append(goods.goods_number + " x 单价： ¥" + goods.goods_price);

		holder.price.setText("¥" + goods.subtotal2);

		holder.property.setText(sbf.toString());
		holder.editNum.setText(goods.goods_number + "");

		// Opens the product page for goods_id; the cast below needs context to be an Activity.
		holder.goods_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, B2_ProductDetailActivity.class);
				it.putExtra("good_id", goods.goods_id);
				context.startActivity(it);
				((Activity) context).overridePendingTransition(
						R.anim.push_right_in, R.anim.push_right_out);
			}
		});

		// The listener is replaced on every bind, but the checked state carried over from a
		// recycled view is not reset. arg2 reads editNum; text that is not a whole number
		// falls back to goods_number.
		holder.select_box
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						CheckBox cb = (CheckBox) buttonView;
						if (isChecked) {
							Message msg = new Message();
							msg.what = CART_ADD;
							msg.arg1 = Integer.valueOf(goods.rec_id);
							msg.arg2 = readNum(finalHolder.editNum, goods.goods_number);
							parentHandler.handleMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = CART_REMOVE;
							msg.arg1 = Integer.valueOf(goods.rec_id);
							msg.arg2 = readNum(finalHolder.editNum, goods.goods_number);
							parentHandler.handleMessage(msg);
						}

					}
				});

		holder.min.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: editNum "3" becomes "2" and, since goods_number is 3, sends
				// CART_CHANGE_MODIFY with arg2 2; at 1 or below nothing happens. Unparsable text
				// falls back to goods_number before the step.
				quantity = readNum(finalHolder.editNum, goods.goods_number);
				if (quantity > 1) {
					quantity--;
					finalHolder.editNum.setText(quantity + "");
					// goods_number is not updated by this adapter, so the comparison is against
					// the quantity the row was bound with; stepping back to it sends no message.
					if (goods.goods_number != Integer
							.valueOf(finalHolder.editNum.getText().toString())) {
						Message msg = new Message();
						msg.what = CART_CHANGE_MODIFY;
						msg.arg1 = Integer.valueOf(goods.rec_id);
						msg.arg2 = Integer.valueOf(finalHolder.editNum.getText()
								.toString());
						parentHandler.handleMessage(msg);
					}
					// Clears this row's flag, then scans positions 0 to list size minus one and
					// sends CART_CHANGE_CHANGE2 only when none is true.
					isSelected.put(index, false);
					boolean falg = false;
					for (int j = 0; j < list.size(); j++) {
						if (init(j)) {
							falg = true;
							break;
						} else {
							falg = false;
						}
					}
					if (!falg) {
						Message msg = new Message();
						msg.what = CART_CHANGE_CHANGE2;
						parentHandler.handleMessage(msg);
					}
				}
			}
		});
		// Works like the minus button but with no limit: "3" becomes "4", and unparsable text
		// becomes goods_number plus one.
		holder.sum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				quantity = readNum(finalHolder.editNum, goods.goods_number);
				quantity++;
				finalHolder.editNum.setText(quantity + "");
				if (goods.goods_number != Integer
						.valueOf(finalHolder.editNum.getText().toString())) {
					Message msg = new Message();
					msg.what = CART_CHANGE_MODIFY;
					msg.arg1 = Integer.valueOf(goods.rec_id);
					msg.arg2 = Integer.valueOf(finalHolder.editNum.getText()
							.toString());
					parentHandler.handleMessage(msg);
				}
				isSelected.put(index, false);
				boolean falg = false;
				for (int j = 0; j < list.size(); j++) {
					if (init(j)) {
						falg = true;
						break;
					} else {
						falg = false;
					}
				}
				if (!falg) {
					Message msg = new Message();
					msg.what = CART_CHANGE_CHANGE2;
					parentHandler.handleMessage(msg);
				}
			}
		});
		// Asks for confirmation first; only the positive button sends CART_CHANGE_REMOVE with
		// rec_id. Both buttons dismiss the dialog held in mDialog, which is the one most recently
		// opened from any row.
		holder.remove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog = new MyDialog(
						context,
						resource.getString(R.string.shopcaritem_remove),
						resource.getString(R.string.delete_confirm));
				mDialog.show();
				mDialog.positive.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						Message msg = new Message();
						msg.what = CART_CHANGE_REMOVE;
						msg.arg1 = Integer.valueOf(goods.rec_id);
						parentHandler.handleMessage(msg);
					}
				});
				mDialog.negative.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});
			}
		});
		return convertView;
	}
}
