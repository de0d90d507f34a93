/*
 * Shows a merchant's orders for one status, chosen by the "flag" intent extra, and loads them
 * through OrderModel, which reports back through OnMessageResponse. Each list response rebuilds
 * the adapter, and the adapter sends row actions to messageHandler as a message code with the
 * ORDER_INFO row in msg.obj. Codes 1 to 4 lead to a cancel prompt, the price editor, receipt
 * confirmation and StoreSendActivity. Cancel and price-change replies, and returning from
 * StoreSendActivity, reload the list with the same flag. Umeng page tracking runs in onResume and
 * onPause only when an app key is found.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.garvora.app.AppManager;
import com.garvora.app.R;
import com.garvora.app.adapter.StroeListAdapter;
import com.garvora.app.adapter.StroeRefundListAdapter;
import com.garvora.app.model.OrderModel;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.protocol.ORDER_INFO;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.MyDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//按订单状态分类显示的商家订单列表
public class StoreOrderActivity extends PayActivity implements BusinessResponse, XListView.IXListViewListener {
    /**
     * Status filter read once in onCreate and passed to every storeOrder call, so refreshes and
     * reloads after an action keep the same filter.
     */
    private String flag;
    public Handler messageHandler;
    /**
     * The row whose price is being edited. It is set by message 2 and read when request 4 returns,
     * so it must stay set until then.
     */
    ORDER_INFO orderm = null;
    private StroeRefundListAdapter refundAdapter;
    private ImageView back;
    private TextView title;
    private View null_paView;
    private XListView xlistView;
    private StroeListAdapter tradeAdapter;
    private OrderModel orderModel;
    private MyDialog mDialog;
    private ArrayList<String> items = new ArrayList<String>();

    protected void onCreate(Bundle savedInstanceState) {
        Resources resource = getBaseContext().getResources();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_order_history);

        flag = getIntent().getStringExtra("flag");

        title = (TextView) findViewById(R.id.top_view_text);
        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        null_paView = findViewById(R.id.null_pager);
        xlistView = (XListView) findViewById(R.id.trade_list);
        // Load-more is turned off, so the whole list comes from one storeOrder request and
        // onLoadMore can stay empty.
        xlistView.setPullLoadEnable(false);
        xlistView.setXListViewListener(this, 1);

        orderModel = new OrderModel(this);
        orderModel.addResponseListener(this);
        String awaitPayTitle = resource.getString(R.string.await_pay);
        String awaitShipTitle = resource.getString(R.string.await_ship);
        String shippedTitle = resource.getString(R.string.shipped);
        String historyTitle = resource.getString(R.string.profile_history);
        // Needs a non-null "flag" extra, because equals is called on it. A value matching none of
        // these branches leaves the title unset and sends no request.
        if (flag.equals("state_new")) {
            title.setText(awaitPayTitle);
            orderModel.storeOrder(flag);
        } else if (flag.equals("state_pay")) {
            title.setText("待发货订单");
            orderModel.storeOrder(flag);
        } else if (flag.equals("state_send")) {
            title.setText("待收货订单");
            orderModel.storeOrder(flag);
        } else if (flag.equals("state_success")) {
            title.setText("已完成订单");
            orderModel.storeOrder(flag);
        } else if (flag.equals("state_cancel")) {
            title.setText("已经取消的订单");
            orderModel.storeOrder(flag);
        } else if (flag.equals("look_up")) {
            title.setText("退货订单");
            orderModel.storeOrder(flag);
        }

        // Runs the action a row asks for: the message code picks the action, and msg.obj carries
        // the ORDER_INFO of that row.
        messageHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    Resources resource = getBaseContext().getResources();
                    String cancelMessage = resource.getString(R.string.balance_cancel_or_not);
                    String promptTitle = resource.getString(R.string.prompt);
                    final MyDialog cancelOrders = new MyDialog(StoreOrderActivity.this, promptTitle, cancelMessage);
                    cancelOrders.show();

                    // The cancel request goes out only after the user confirms. Its reply matches
                    // STORECANCEORDER in OnMessageResponse, which reloads the list.
                    cancelOrders.positive.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            cancelOrders.dismiss();
                            ORDER_INFO order = (ORDER_INFO) msg.obj;
                            orderModel.storeCance("" + order.order_id);

                        }
                    });
                    cancelOrders.negative.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            cancelOrders.dismiss();
                        }
                    });

                } else if (msg.what == 2) {
                    // Saved in a field rather than a local so that onActivityResult can find the
                    // order once the new price comes back.
                    orderm = (ORDER_INFO) msg.obj;
                    Intent intent = new Intent(StoreOrderActivity.this, OrderPriceInputActivity.class);
                    Log.i("DSA", "" + orderm.order_amount + "StoreActivity");
                    intent.putExtra("price", orderm.order_amount);
                    // Request code 4 routes the entered price to the matching branch of
                    // onActivityResult.
                    startActivityForResult(intent, 4);
                } else if (msg.what == 3) {
                    //confirm the receipt
                    ORDER_INFO order_info = (ORDER_INFO) msg.obj;
                    // Sends only the order id. The list on screen is not rebuilt here.
                    orderModel.affirmReceived(order_info.order_id);
                } else if (msg.what == 4) {
                    ORDER_INFO order_info = (ORDER_INFO) msg.obj;
                    Intent intent = new Intent(StoreOrderActivity.this, StoreSendActivity.class);
                    intent.putExtra("order_id", "" + order_info.order_id);
                    // On return, request code 2 reloads the list whatever the result code, so a
                    // shipped order leaves this status view.
                    startActivityForResult(intent, 2);
                    StoreOrderActivity.this.overridePendingTransition(
                            R.anim.push_right_in, R.anim.push_right_out);
                }
            }
        };
    }

    protected class TabCellHolder {
        public RelativeLayout tabRelative;
        public TextView titleTextView;
        public View triangleImageView;
    }

    public void setOrder() {
        Resources resource = getBaseContext().getResources();
        String message = resource.getString(R.string.no_data);

        // An empty result shows the null_pager placeholder in place of the list.
        if (orderModel.order_list.size() == 0) {
            null_paView.setVisibility(View.VISIBLE);
            xlistView.setVisibility(View.GONE);
        } else {
            null_paView.setVisibility(View.GONE);
            xlistView.setVisibility(View.VISIBLE);
        }

        // A new adapter is built on every list response, not updated in place. The handler is
        // attached each time so that rows in the new adapter can still post their actions.
        tradeAdapter = new StroeListAdapter(this, orderModel.order_list);
        xlistView.setAdapter(tradeAdapter);
        tradeAdapter.notifyDataSetChanged();
        tradeAdapter.parentHandler = messageHandler;
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        Resources resource = getBaseContext().getResources();
        // Replies are matched by the end of the request URL. A reply whose URL matches none of
        // these three is ignored.
        if (url.endsWith(ProtocolConst.STOREORDERLIST)) {
            // Ends the pull-to-refresh and load-more indicators before the list is rebuilt, so
            // they stop even when the result is empty.
            xlistView.setRefreshTime();
            xlistView.stopRefresh();
            xlistView.stopLoadMore();
            setOrder();
        } else if (url.endsWith(ProtocolConst.STORECANCEORDER)) {
            // After a cancel succeeds, the list is fetched again, so the cancelled order drops out
            // of a status it no longer fits.
            orderModel.storeOrder(flag);
        } else if (url.endsWith(ProtocolConst.STOREMOFIFYORDER)) {
            orderModel.storeOrder(flag);
        }
    }

    @Override
    public void onRefresh(int id) {
        // Pull-to-refresh fetches the same status again; the id argument is not used.
        orderModel.storeOrder(flag);
    }

    public void onResume() {
        super.onResume();

        String value = AppManager.getUmengKey(StoreOrderActivity.this);

        // With no Umeng key, tracking is skipped in both onResume and onPause, so start and end
        // calls stay paired.
        if (value != null) {
            // The status flag serves as the page name, so each status is tracked as its own page.
            MobclickAgent.onPageStart(getIntent().getStringExtra("flag"));
            MobclickAgent.onResume(this, AppManager.getUmengKey(this), "");
        }
    }


    public void onPause() {
        super.onPause();

        String value = AppManager.getUmengKey(StoreOrderActivity.this);

        if (value != null) {

            MobclickAgent.onPageEnd(getIntent().getStringExtra("flag"));
            MobclickAgent.onPause(this);
        }
    }

    @Override
    public void onLoadMore(int id) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with result data returns login=true to this screen's caller and closes the
        // screen.
        if (requestCode == 1) {
            if (data != null) {
                Intent intent = new Intent();
                intent.putExtra("login", true);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.push_up_in,
                        R.anim.push_up_out);
            }
        } else if (requestCode == 4) {

            if (data != null) {
                // A missing "input" extra reads as 0. Only positive values are sent: 0 or -3 is
                // dropped, while 12.5 calls storePriceModify with the saved order id and 12.5.
                float input = data.getFloatExtra("input", 0);
                if (input > 0) {
                    orderModel.storePriceModify("" + orderm.order_id, input);
                }
            }

        } else if (requestCode == 2) {
            // Reloads on any return from StoreSendActivity, even with no result data.
            orderModel.storeOrder(flag);
        }
    }
}
