/*
 * Builds each row of a payment history list: one row per ORDER_PAY_INFO shows its amount and a pay
 * button, and gets one nested cell per ORDER_INFO, each holding one view per goods item. Taps on
 * goods, order headers and tracking buttons start activities directly. Pay and order actions are
 * passed to parentHandler as a Message: what names the action, and obj carries the payment or the
 * order. flaga is only passed on to the order detail screen.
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
import com.garvora.app.activity.BuyerOrderDetailActivity;
import com.garvora.app.protocol.ORDER_GOODS_LIST;
import com.garvora.app.protocol.ORDER_INFO;
import com.garvora.app.protocol.ORDER_PAY_INFO;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class E4_HistoryAdapter extends BaseAdapter {
	private Context context;
	private String amount = "";
	private LayoutInflater inflater;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	/**
	 * The constructors replace this empty list with the caller's list reference, so changes the
	 * caller makes show after notifyDataSetChanged.
	 */
	public List<ORDER_PAY_INFO> list = new ArrayList<ORDER_PAY_INFO>();
	/**
	 * Listeners call handleMessage directly instead of sending, so it runs at once on the click's
	 * thread. It must be assigned before any pay or order action button is tapped.
	 */
	public Handler parentHandler;
	/**
	 * Stays -1 unless the three-argument constructor sets it; its only use is the flaga extra for
	 * order detail.
	 */
	private int flaga=-1;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public E4_HistoryAdapter(Context context, List<ORDER_PAY_INFO> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}
	public E4_HistoryAdapter(Context context, List<ORDER_PAY_INFO> list, int flaga) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.flaga=flaga;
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

	public int getItemViewType(int position) {
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		// HORIZONTAL is 0 and VERTICAL is 1, so this returns 0 + 1 = 1:
		// the list sees a single view type.
		return LinearLayout.VERTICAL + LinearLayout.HORIZONTAL;
	}

	/**
	 * Builds the whole row tree on each call: the payment cell, then order cells added to
	 * payholder.body, then goods views added to each order's holder.body. Listeners capture the
	 * final payOrder, order, good and position, so a tap acts on the item its view was built for.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		context.getResources();
		ViewPayHolder payholder = new ViewPayHolder();

		View view = inflater.inflate(R.layout.e4_history_cell_new, null);
		payholder.sno = (TextView) view.findViewById(R.id.trade_item_sno);
		payholder.toPay = (Button) view.findViewById(R.id.to_pay_btn);
		payholder.body = (LinearLayout) view.findViewById(R.id.trade_item_body);
		payholder.pay_lay= (FrameLayout) view.findViewById(R.id.pay_lay);
		payholder.trade_item_desc= (TextView) view.findViewById(R.id.trade_item_desc);
		final ORDER_PAY_INFO payOrder = list.get(position);
		// The pattern keeps at least one integer digit and exactly two decimals, e.g. 12.5 becomes
		// 12.50 and 0.456 becomes 0.46.
		DecimalFormat df=new DecimalFormat("######0.00");
		// amount is a field overwritten for each payment row. It holds this payment's formatted
		// amount.
		amount = df.format(payOrder.pay_amout);
		payholder.sno.setText("¥" + df.format(payOrder.pay_amout));
		// Only a paystate of "0" hides the pay button; any other value, null included, shows it
		// and sends what=1 with the whole payment object.
		if ("0".equals(payOrder.paystate)) {
			payholder.toPay.setVisibility(View.GONE);
		} else {
			payholder.toPay.setVisibility(View.VISIBLE);
			payholder.toPay.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = payOrder;
					parentHandler.handleMessage(msg);
				}
			});

		}
		ArrayList<ORDER_INFO> order_list = payOrder.order_list;
		// A null or empty order_list leaves the payment cell with no order cells.
		if (order_list != null && order_list.size() > 0) {
			for (int k = 0; k < order_list.size(); k++) {
				final ORDER_INFO order = order_list.get(k);
				// 订单号
				ViewHolder holder = new ViewHolder();

				View cellView = inflater.inflate(R.layout.e4_history_cell_order_item, null);
				holder.sno = (TextView) cellView.findViewById(R.id.trade_item_sno);
				holder.time = (TextView) cellView.findViewById(R.id.trade_item_time);
				holder.body = (LinearLayout) cellView.findViewById(R.id.trade_item_body);
				holder.fee = (TextView) cellView.findViewById(R.id.trade_item_fee);
				holder.red_paper = (TextView) cellView.findViewById(R.id.trade_item_redPaper);
				holder.score = (TextView) cellView.findViewById(R.id.trade_item_score);
				holder.total = (TextView) cellView.findViewById(R.id.trade_item_total);
				holder.sendtotal = (TextView) cellView.findViewById(R.id.send_total);
				holder.state = (TextView) cellView.findViewById(R.id.trade_item_state);
				holder.trade_head = (FrameLayout) cellView.findViewById(R.id.trade_head);
				holder.if_cance = (Button) cellView.findViewById(R.id.if_cance);
				holder.if_deliver = (Button) cellView.findViewById(R.id.if_deliver);
				holder.if_refund_cancel = (Button) cellView.findViewById(R.id.if_refund_cancel);
				holder.if_receive = (Button) cellView.findViewById(R.id.if_receive);
				holder.to_evaluate = (Button) cellView.findViewById(R.id.to_evaluate);
				// 商品
				final ArrayList<ORDER_GOODS_LIST> goods_list = order.goods_list;
				// Each goods entry gets its own view; tapping it opens product detail with
				// goods_id parsed to an int under the good_id key.
				for (int i = 0; i < goods_list.size(); i++) {
					View goodsView = LayoutInflater.from(context).inflate(R.layout.trade_body, null);

					ImageView image = (ImageView) goodsView.findViewById(R.id.trade_body_image);
					TextView text = (TextView) goodsView.findViewById(R.id.trade_body_text);
					TextView total = (TextView) goodsView.findViewById(R.id.trade_body_total);
					TextView num = (TextView) goodsView.findViewById(R.id.trade_body_num);

					holder.body.addView(goodsView);
					shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
					
					imageLoader.displayImage(goods_list.get(i).img, image, GarvoRaApp.options);
					text.setText(goods_list.get(i).name);
					total.setText("价格：¥" + goods_list.get(i).formated_shop_price);
					num.setText("数量：X " + goods_list.get(i).goods_number);

					final ORDER_GOODS_LIST good = goods_list.get(i);
					goodsView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(context, B2_ProductDetailActivity.class);
							intent.putExtra("good_id", Integer.parseInt(good.goods_id));
							context.startActivity(intent);
						}
					});
				}

				// The header opens order detail with the order id, this payment row's position,
				// flaga, and the first goods item's id as productId.
				holder.trade_head.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
							Intent intent = new Intent(context, BuyerOrderDetailActivity.class);
							intent.putExtra("order_id", order.order_id);
							intent.putExtra("position", position);
							intent.putExtra("flaga", flaga);
							intent.putExtra("productId", goods_list.get(0).goods_id);
							context.startActivity(intent);
					}
				});

				holder.time.setText("下单时间：" + order.order_time);
				holder.sno.setText("订单编号：" + order.order_sn);
				holder.fee.setText(order.formated_shipping_fee);
				holder.red_paper.setText("-" + order.formated_bonus);
				holder.score.setText("-" + order.formated_integral_money);
				holder.total.setText("¥" + order.total_fee);
				holder.state.setText(order.state_desc);
				// This replaces the total_fee text set just above, so the cell shows the order's
				// own total as its subtotal.
				holder.total.setText("小计: ¥" + order.total_fee);
				// There are three shipping cases: "0" shows the free-shipping label, the literal
				// string "null" shows 0.00, and any other value follows the currency sign, e.g.
				// "8.00" gives ¥8.00.
				if ("0".equals(order.formated_shipping_fee)) {
					holder.sendtotal.setText("运费：包邮");
				} else {
					if (order.formated_shipping_fee.equals("null")) {
						holder.sendtotal.setText("运费：¥ 0.00");
					} else {
						holder.sendtotal.setText("运费：¥" + order.formated_shipping_fee);
					}
				}
				// Each action button is made visible and wired only when its flag is true;
				// otherwise it keeps the visibility set in the inflated layout.
				if (order.if_deliver) {
					holder.if_deliver.setVisibility(View.VISIBLE);
					holder.if_deliver.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Opens an in-app web page for shipment tracking with shipping_code as
							// the postid query value. The cast that follows needs context to be an
							// Activity.
							Intent intent = new Intent(context, BannerWebActivity.class);
							intent.putExtra("url", "http://m.kuaidi100.com/index_all.html?postid=" + order.shipping_code);
							context.startActivity(intent);
							((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
						}
					});
				}
				// Order actions go to parentHandler with the order as obj: what 3 for if_receive,
				// 2 for if_cancel, 4 for if_refund_cancel and 10 for to_evaluate.
				if (order.if_receive) {
					holder.if_receive.setVisibility(View.VISIBLE);
					holder.if_receive.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Message msg = new Message();
							msg.what = 3;
							msg.obj = order;
							parentHandler.handleMessage(msg);
						}
					});
				}
				if (order.if_cancel) {
					holder.if_cance.setVisibility(View.VISIBLE);
					holder.if_cance.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Message msg = new Message();
							msg.what = 2;
							msg.obj = order;
							parentHandler.handleMessage(msg);
						}
					});
				}
				if (order.if_refund_cancel) {
					holder.if_refund_cancel.setVisibility(View.VISIBLE);
					holder.if_refund_cancel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Message msg = new Message();
							msg.what = 4;
							msg.obj = order;
							parentHandler.handleMessage(msg);
						}
					});
					// The evaluate button shares the if_refund_cancel flag, so these two buttons
					// always appear together.
					holder.to_evaluate.setVisibility(View.VISIBLE);
					holder.to_evaluate.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Message msg = new Message();
							msg.what = 10;
							msg.obj = order;
							parentHandler.handleMessage(msg);
						}
					});
				}
				payholder.body.addView(cellView);
			}
		}

		return view;

	}

	/**
	 * Holds one order cell's views for a single loop pass. It is never set as a view tag, so it
	 * lives only while getView runs.
	 */
	class ViewHolder {
		private TextView sno;
		private TextView time;
		private LinearLayout body;
		private TextView fee;
		private TextView red_paper;
		private TextView score;
		private TextView total;
		private TextView sendtotal;
		private TextView state;
		private Button if_cance;
		private Button if_deliver;
		private Button if_refund_cancel;
		private Button if_receive;
		private Button to_evaluate;
		private FrameLayout trade_head;
	}

	/**
	 * Holds the outer payment cell's views for one getView call.
	 */
	class ViewPayHolder {
		private TextView trade_item_desc;
		private TextView sno;
		private LinearLayout body;
		private Button toPay;
		private FrameLayout pay_lay;
	}
}
