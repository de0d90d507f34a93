/*
 * Lists a seller's orders and inflates a new e4_history_cell_sller row on each getView call. Each
 * row gets one nested trade_body view per goods entry, the order's fees, total and state, and a
 * header tap that opens SellerOrderDetailActivity. Action buttons are shown only when the order's
 * matching boolean flag is true. Clicks on cancel, modify-price, lock and send reach parentHandler
 * as Messages with what codes 1 to 4 and the ORDER_INFO as obj, while the deliver button opens a
 * tracking page directly.
 */
package com.garvora.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.activity.B2_ProductDetailActivity;
import com.garvora.app.activity.BannerWebActivity;
import com.garvora.app.activity.SellerOrderDetailActivity;
import com.garvora.app.protocol.ORDER_GOODS_LIST;
import com.garvora.app.protocol.ORDER_INFO;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StroeListAdapter extends BaseAdapter {

	public List<ORDER_INFO> list = new ArrayList<ORDER_INFO>();
	private LayoutInflater inflater;
	private Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Must be assigned by the owner before any action button is clicked, since the click handlers
	 * use it with no null check; its handleMessage is called directly, so the owner's handling
	 * runs synchronously inside the click instead of being queued.
	 */
	public Handler parentHandler;

	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	public StroeListAdapter(Context context, List<ORDER_INFO> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private TextView sno;
		private TextView time;
		private LinearLayout body;
		private TextView fee;
		private TextView red_paper;
		private TextView score;
		private TextView total;
		private Button if_cance;
		private Button if_send;
		private Button if_modify_price;
		private Button if_lock;
		private Button if_deliver;
		private TextView state;
		private FrameLayout trade_head;
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		context.getResources();
		ViewHolder holder = new ViewHolder();
		// Every call inflates a fresh row and ignores convertView, so the goods views added to
		// body below start from an empty container; reusing convertView as is would carry over the
		// goods views of an order shown earlier.
		View view = null;
		view = inflater.inflate(R.layout.e4_history_cell_sller, null);

		holder.sno = (TextView) view.findViewById(R.id.trade_item_sno);
		holder.time = (TextView) view.findViewById(R.id.trade_item_time);
		holder.body = (LinearLayout) view.findViewById(R.id.trade_item_body);
		holder.fee = (TextView) view.findViewById(R.id.trade_item_fee);
		holder.red_paper = (TextView) view.findViewById(R.id.trade_item_redPaper);
		holder.score = (TextView) view.findViewById(R.id.trade_item_score);
		holder.total = (TextView) view.findViewById(R.id.trade_item_total);

		holder.if_cance = (Button) view.findViewById(R.id.if_cance);
		holder.if_send = (Button) view.findViewById(R.id.if_send);
		holder.if_modify_price = (Button) view.findViewById(R.id.if_modify_price);
		holder.if_lock = (Button) view.findViewById(R.id.if_lock);
		holder.if_deliver = (Button) view.findViewById(R.id.if_deliver);

		holder.trade_head = (FrameLayout) view.findViewById(R.id.trade_head);

		holder.state = (TextView) view.findViewById(R.id.trade_item_state);

		// goods_list must be non-null; when it is empty, body gets no goods rows and only the
		// order fields are filled.
		ArrayList<ORDER_GOODS_LIST> goods_list = list.get(position).goods_list;
		for (int i = 0; i < goods_list.size(); i++) {
			LayoutInflater inflater_goods = LayoutInflater.from(context);
			View goods_view = inflater_goods.inflate(R.layout.trade_body, null);
			final ImageView image = (ImageView) goods_view.findViewById(R.id.trade_body_image);
			TextView text = (TextView) goods_view.findViewById(R.id.trade_body_text);
			TextView total = (TextView) goods_view.findViewById(R.id.trade_body_total);
			TextView num_text = (TextView) goods_view.findViewById(R.id.trade_body_num);
			holder.body.addView(goods_view);

			shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			imageLoader.displayImage(goods_list.get(i).img, image, GarvoRaApp.options);
			text.setText(goods_list.get(i).name);

			// Joins formated_shop_price and goods_number into one line; for example, "28.00" and 2
			// give "¥28.00X 2件".
			total.setText("¥" + goods_list.get(i).formated_shop_price + "X " + goods_list.get(i).goods_number + "件");
			final ORDER_GOODS_LIST good = goods_list.get(i);
			goods_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, B2_ProductDetailActivity.class);
					// goods_id is parsed to an int for the "good_id" extra, so a non-numeric id
					// throws NumberFormatException when the goods row is tapped.
					intent.putExtra("good_id", Integer.parseInt(good.goods_id));
					context.startActivity(intent);
				}
			});

		}

		final ORDER_INFO order = list.get(position);
		holder.time.setText(order.order_time);
		holder.sno.setText("订单编号：" + order.order_sn);
		holder.fee.setText(order.formated_shipping_fee);
		holder.red_paper.setText("-" + order.formated_bonus);// 优惠券
		holder.score.setText("-" + order.formated_integral_money);// 积分抵现
		holder.total.setText("¥" + order.order_amount);
		holder.state.setText(order.state_desc);// 订单状态

		// 跳转订单详情
		holder.trade_head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SellerOrderDetailActivity.class);
				intent.putExtra("order_id", order.order_id);
				context.startActivity(intent);

			}
		});

		// Each button below is only switched to VISIBLE when its flag is true; when the flag is
		// false, the button keeps the visibility that the freshly inflated layout gives it.
		if (order.if_cancel) {
			holder.if_cance.setVisibility(View.VISIBLE);
			holder.if_cance.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// what = 1 marks the cancel button; the modify-price, lock and send buttons
					// below use 2, 3 and 4, so the parent handler has to tell the actions apart by
					// these same codes.
					Message msg = new Message();
					msg.what = 1;
					msg.obj = order;
					parentHandler.handleMessage(msg);
				}
			});
		}

		if (order.if_modify_price) {
			holder.if_modify_price.setVisibility(View.VISIBLE);
			holder.if_modify_price.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = new Message();
					msg.what = 2;
					msg.obj = order;
					parentHandler.handleMessage(msg);
				}
			});
		}

		if (order.if_lock) {
			holder.if_lock.setVisibility(View.VISIBLE);
			holder.if_lock.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = new Message();
					msg.what = 3;
					msg.obj = order;
					parentHandler.handleMessage(msg);
				}
			});
		}

		if (order.if_send) {
			holder.if_send.setVisibility(View.VISIBLE);
			holder.if_send.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = new Message();
					msg.what = 4;
					msg.obj = order;
					parentHandler.handleMessage(msg);
				}
			});
		}

		// This button is also made visible here. Its click opens the shipping tracking page in
		// BannerWebActivity, with shipping_code passed as the postid query value.
		if (order.if_deliver) {
			holder.if_deliver.setVisibility(View.VISIBLE);
			holder.if_deliver.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent i = new Intent(context, BannerWebActivity.class);
					i.putExtra("url", "http://m.kuaidi100.com/index_all.html?postid=" + order.shipping_code);
					// After the activity starts, context is cast to Activity to apply the slide
					// transition, so this adapter must be built with an Activity context or the
					// tap throws ClassCastException.
					context.startActivity(i);
					((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

				}
			});
		}

		return view;
	}
}
