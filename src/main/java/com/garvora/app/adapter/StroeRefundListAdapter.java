/*
 * Lists refund requests, inflating a new e4_history_cell_refund row on each getView call and
 * filling labeled text fields from the ORDER_REFUND at that position. Agree and disagree buttons
 * appear only for requests whose refund_state equals the exact seller-not-yet-handled text. Their
 * clicks are passed straight to parentHandler.handleMessage, with what 1 for agree or 2 for
 * disagree and the ORDER_REFUND as obj.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.protocol.ORDER_REFUND;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StroeRefundListAdapter extends BaseAdapter {

	public List<ORDER_REFUND> list = new ArrayList<ORDER_REFUND>();
	private LayoutInflater inflater;
	private Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Must be set before an agree or disagree button is clicked; it is used with no null check,
	 * and handleMessage is called directly, so the handling runs synchronously within the click.
	 */
	public Handler parentHandler;

	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	public StroeRefundListAdapter(Context context, List<ORDER_REFUND> list) {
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
		private TextView store_name;//店铺名称
		private TextView refund_message;//退款说明
		private TextView refund_state;//退款状态
		private Button disagree_btn;//不同意
		private Button agree_btn;//同意
		private TextView buyer_name;
		private TextView refund_no;
		private TextView trade_item_sno;
		private TextView apply_time;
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
		View view = null;
		view = inflater.inflate(R.layout.e4_history_cell_refund, null);
		
		holder.trade_item_sno= (TextView) view.findViewById(R.id.trade_item_sno);
		holder.store_name= (TextView) view.findViewById(R.id.store_name);
		holder.buyer_name= (TextView) view.findViewById(R.id.buyer_name);
		holder.refund_no= (TextView) view.findViewById(R.id.refund_no);
		holder.apply_time= (TextView) view.findViewById(R.id.apply_time);
		holder.refund_state= (TextView) view.findViewById(R.id.refund_state);
		holder.refund_message= (TextView) view.findViewById(R.id.refund_message);
		holder.agree_btn= (Button) view.findViewById(R.id.agree_btn);
		holder.disagree_btn= (Button) view.findViewById(R.id.disagree_btn);
		
		final ORDER_REFUND order = list.get(position);
		holder.trade_item_sno.setText("订单编号：" + order.order_sn);
		holder.store_name.setText("店铺名称：" + order.store_name);
		holder.buyer_name.setText("购买者：" + order.buyer_name);
		holder.refund_no.setText("订货单号：" + order.refund_sn);
		holder.apply_time.setText("申请时间：" + order.add_time);
		// refund_state is shown verbatim after its label and is also compared below, so it must
		// hold the raw state text rather than a code.
		holder.refund_state.setText("退货状态：" + order.refund_state);
		holder.refund_message.setText(order.buyer_message);
		
		// Calling equals on the literal keeps a null refund_state from throwing; null or any other
		// state hides both buttons with GONE.
		if("卖家未处理".equals(order.refund_state)){
			holder.agree_btn.setVisibility(View.VISIBLE);
			holder.agree_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = order;
					parentHandler.handleMessage(msg);
				}
			});
			
			holder.disagree_btn.setVisibility(View.VISIBLE);
			holder.disagree_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = new Message();
					msg.what = 2;
					msg.obj = order;
					parentHandler.handleMessage(msg);
				}
			});
		}else{
			holder.agree_btn.setVisibility(View.GONE);
			holder.disagree_btn.setVisibility(View.GONE);
		}
		return view;
	}
}
