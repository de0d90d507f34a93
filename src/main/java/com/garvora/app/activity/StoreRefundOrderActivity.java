/*
 * Lists a store's refund orders from OrderModel.storeRefundOrder and lets the seller confirm
 * receipt of returned goods or reject a refund request. List rows reach the activity through
 * messageHandler, which setOrder gives to each new StroeRefundListAdapter. The handler keeps the
 * row's ORDER_REFUND in orderm and opens a confirmation dialog whose positive button calls
 * storeDRefundOrder with a status code. OnMessageResponse rebuilds the list on each list response
 * and requests the list again after each refund-deal response, so a decision is followed by a
 * reload.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.external.maxwin.view.XListView.IXListViewListener;
import com.garvora.app.R;
import com.garvora.app.adapter.StroeRefundListAdapter;
import com.garvora.app.model.OrderModel;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.protocol.ORDER_REFUND;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.MyDialog;
import com.braneza.BeeFramework.view.ToastView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreRefundOrderActivity extends PayActivity implements
		BusinessResponse,IXListViewListener {

	private ImageView back;
	private TextView title;
	private StroeRefundListAdapter tradeAdapter;
	private XListView xlistView;
	private OrderModel orderModel;
	/**
	 * Order-state filter from the intent; it is used only when orders are reloaded after request
	 * code 2 in onActivityResult.
	 */
	private String flag;
	private View null_paView;

	private ArrayList<String> items = new ArrayList<String>();
	private MyDialog mDialog;
	/**
	 * Refund most recently picked from a row. The dialog buttons and onActivityResult read it
	 * after the message that set it has been handled.
	 */
	ORDER_REFUND orderm = null;


	public Handler messageHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_order_history);
		
		flag = getIntent().getStringExtra("flag");
		
		title = (TextView) findViewById(R.id.top_view_text);
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StoreRefundOrderActivity.this.finish();
			}
		});
		null_paView = findViewById(R.id.null_pager);
		xlistView = (XListView) findViewById(R.id.trade_list);
		xlistView.setPullLoadEnable(false);
		xlistView.setXListViewListener(this, 1);
		orderModel = new OrderModel(this);
		orderModel.addResponseListener(this);

		title.setText("退货订单");
		// onResume fetches again right after onCreate returns, so the first display sends two list
		// requests.
		orderModel.storeRefundOrder();

		// what 1: confirm the returned goods arrived; what 2: reject the buyer's refund request
		messageHandler = new Handler(){
			public void handleMessage(Message msg) {
				if (msg.what == 1){
					orderm = (ORDER_REFUND)msg.obj;
					Resources resource = getBaseContext().getResources();
					String cancel_or_not = resource.getString(R.string.balance_cancel_or_not);
					final MyDialog cancelOrders = new MyDialog(StoreRefundOrderActivity.this, "请确认是否已经收到退货货物?", "请确认是否已经收到退货货物?");
					cancelOrders.show();
					cancelOrders.positive.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelOrders.dismiss();
							// Status "2" is sent for confirmed receipt; the reject branch below
							// sends "3" for the same refund.
							orderModel.storeDRefundOrder(orderm.refund_id,"2");
						}
					});

					cancelOrders.negative.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelOrders.dismiss();

						}
					});
				}else if(msg.what == 2){
					orderm = (ORDER_REFUND)msg.obj;
					Resources resource = getBaseContext().getResources();
					String cancel_or_not = resource.getString(R.string.balance_cancel_or_not);
					final MyDialog cancelOrders = new MyDialog(StoreRefundOrderActivity.this, "请确认是否拒绝买家申请退货?", "请确认是否拒绝买家申请退货?");
					cancelOrders.show();
					cancelOrders.positive.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelOrders.dismiss();
							orderModel.storeDRefundOrder(orderm.refund_id,"3");
						}
					});

					cancelOrders.negative.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelOrders.dismiss();

						}
					});
				}
			};	
		};

	}


	/**
	 * Runs after every list response. It shows the empty page or the list depending on whether
	 * orderModel.refund_list is empty, then builds a new adapter over that list each time.
	 */
	public void setOrder() {

		Resources resource = getBaseContext().getResources();
		String nodata = resource.getString(R.string.no_data);
		if (orderModel.refund_list.size() == 0) {
			null_paView.setVisibility(View.VISIBLE);
			xlistView.setVisibility(View.GONE);
		} else {
			null_paView.setVisibility(View.GONE);
			xlistView.setVisibility(View.VISIBLE);
		}


		tradeAdapter = new StroeRefundListAdapter(this, orderModel.refund_list);
		xlistView.setAdapter(tradeAdapter);

		tradeAdapter.notifyDataSetChanged();
// The adapter receives the handler only here, so every rebuilt adapter is wired to the same
// messageHandler.
tradeAdapter.parentHandler = messageHandler;

	}

	protected class TabCellHolder {
		public RelativeLayout tabRelative;
		public TextView titleTextView;
		public View triangleImageView;
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {

		Resources resource = getBaseContext().getResources();

		if (url.endsWith(ProtocolConst.STOREREFUNDLIST)) {
			xlistView.setRefreshTime();
			xlistView.stopRefresh();
			xlistView.stopLoadMore();
			setOrder();
		} else if (url.endsWith(ProtocolConst.REFUND_DEAL)) {
			ToastView toast = new ToastView(this, "操作成功");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			orderModel.storeRefundOrder();
		}
	}

	@Override
	public void onRefresh(int id) {
		orderModel.storeRefundOrder();
	}
	@Override
	public void onResume() {
		super.onResume();
		orderModel.storeRefundOrder();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onLoadMore(int id) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 returns from login. When it carries data, this screen reports login=true to
		// its caller and closes with the slide-up animation.
		if (requestCode == 1){
			if (data != null){
				//登陆回来
				Intent intent = new Intent();
				intent.putExtra("login", true);
				setResult(RESULT_OK, intent);
				finish();
				this.overridePendingTransition(R.anim.push_up_in,
						R.anim.push_up_out);
			}
		}else if (requestCode == 4){
			if (data!= null){
				// A missing input extra reads as 0 and is skipped; only a positive amount changes
				// the price of orderm's order.
				float input = data.getFloatExtra("input",0);
				if (input > 0){
					orderModel.storePriceModify(orderm.order_id + "",input);
				}

			}
		}else if (requestCode == 2){
			// Request 2 reloads orders with the flag extra, whatever result the child screen
			// returned.
			orderModel.storeOrder(flag);
		}


	}

}
