/*
 * Lists the buyer's orders and carries out the row actions. The row adapter posts messages to
 * messageHandler: 1 opens the payment picker, 2 and 3 confirm cancel or receipt, 4 starts a
 * refund, and 10 starts an evaluation. Every list reply builds a fresh adapter, and cancel or
 * receipt replies reload the list. The static buyerOrder flag gates reloading in onResume: 0 means
 * reload once, and the load sets it to 1.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.MyDialog;
import com.external.maxwin.view.XListView;
import com.garvora.app.R;
import com.garvora.app.adapter.E4_HistoryAdapter;
import com.garvora.app.diaolog.SelectPayDialog;
import com.garvora.app.model.OrderModel;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.protocol.ORDER_INFO;
import com.garvora.app.protocol.ORDER_PAY_INFO;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

//我的订单：按支付单分组的买家订单列表，可支付、取消、确认收货、退货和评价
public class E4_HistoryActivity extends PayActivity implements BusinessResponse, XListView.IXListViewListener {
    /** 订单有变动时置 0，回到列表时重新加载 */
    public static int buyerOrder = 0;

    private String flag;
    /**
     * Starts at 0 and is passed both to the adapter and, plus one, to the order request.
     */
    private int flaga = 0;
    private View null_paView;
    private XListView xlistView;
    private OrderModel orderModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_order_history);
        flag = getIntent().getStringExtra("flag");

        ((TextView) findViewById(R.id.top_view_text)).setText("我的订单");
        findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        null_paView = findViewById(R.id.null_pager);
        xlistView = (XListView) findViewById(R.id.trade_list);
        xlistView.setPullLoadEnable(false);
        xlistView.setXListViewListener(this, 1);

        orderModel = new OrderModel(this);
        orderModel.addResponseListener(this);
        // Reset here so that the first onResume performs the initial load.
        buyerOrder = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (buyerOrder == 0) {
            buyerOrder = 1;
            // Setting the flag first means later resumes don't reload until something puts it back
            // to 0.
            onRefresh(1);
        }
    }

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 1) {
                // The message object must be an ORDER_PAY_INFO for code 1 and an ORDER_INFO for
                // codes 2 to 10.
                showPayDialog((ORDER_PAY_INFO) msg.obj);
            } else if (msg.what == 2 || msg.what == 3) {
                // Code 2 asks about cancelling and code 3 about confirming receipt; the request is
                // sent only when the positive button is pressed.
                String message = msg.what == 2 ? getString(R.string.balance_cancel_or_not) : "确认收货么？";
                final MyDialog dialog = new MyDialog(E4_HistoryActivity.this, getString(R.string.prompt), message);
                dialog.show();
                dialog.positive.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        ORDER_INFO order = (ORDER_INFO) msg.obj;
                        if (msg.what == 2) {
                            orderModel.orderCancle(order.order_id);
                        } else {
                            orderModel.affirmReceived(order.order_id);
                        }
                    }
                });
                dialog.negative.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            } else if (msg.what == 4) {
                // Reset before leaving so the list reloads when the refund screen returns here.
                buyerOrder = 0;
                Intent intent = new Intent(E4_HistoryActivity.this, MemberApplyRefundActivity.class);
                intent.putExtra("order_id", "" + ((ORDER_INFO) msg.obj).order_id);
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            } else if (msg.what == 10) {
                Intent intent = new Intent(E4_HistoryActivity.this, OrderAddEvaluateActivity.class);
                // Evaluates only the first goods entry of the order.
                intent.putExtra("productId", ((ORDER_INFO) msg.obj).goods_list.get(0).goods_id);
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        }
    };

    private void showPayDialog(final ORDER_PAY_INFO order) {
        final SelectPayDialog dialog = new SelectPayDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("请选择支付方式");
        dialog.setOnPlatformClickListener(new SelectPayDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int id) {
                if (id == R.id.alipay) {
                    pay(order.pay_sn, ORDER_PAY_INFO.getOrderDesc(order), ORDER_PAY_INFO.getOrderTtitle(order), order.pay_amout);
                } else {
                    // The amount goes in as whole cents: pay_amout 12.5 becomes
                    // Math.round(1250.0), sent as "1250".
                    orderModel.orderWXRePay(order.pay_sn, ORDER_PAY_INFO.getOrderDesc(order), "" + Math.round(order.pay_amout * 100));
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(ProtocolConst.ORDER_LIST_NEW)) {
            xlistView.stopRefresh();
            xlistView.setRefreshTime();
            // An empty order list swaps the list for the empty-page view.
            boolean empty = orderModel.new_order_list.isEmpty();
            null_paView.setVisibility(empty ? View.VISIBLE : View.GONE);
            xlistView.setVisibility(empty ? View.GONE : View.VISIBLE);
            E4_HistoryAdapter adapter = new E4_HistoryAdapter(this, orderModel.new_order_list, flaga);
            adapter.parentHandler = messageHandler;
            xlistView.setAdapter(adapter);
        } else if (url.endsWith(ProtocolConst.ORDER_CANCLE) || url.endsWith(ProtocolConst.AFFIRMRECEIVED)) {
            // Either change reloads the list from the server.
            onRefresh(1);
        } else if (url.endsWith(ProtocolConst.ORDER_RE_PAY)) {
            JSONObject json = jo.optJSONObject("data");
            // A reply without data starts no payment.
            if (json == null) {
                return;
            }
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            // getString throws JSONException when a field is missing; it propagates out of this
            // method, and no request is sent.
            req.partnerId = json.getString("mch_id");
            req.prepayId = json.getString("prepay_id");
            req.nonceStr = json.getString("nonce_str");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = "Sign=WXPay";
            req.sign = json.getString("sign");
            WXAPIFactory.createWXAPI(this, req.appId).sendReq(req);
        }
    }

    @Override
    public void onRefresh(int id) {
        // flag comes from the intent, for example "my_buy_order" from checkout; with flaga at 0
        // the second argument is "1".
        orderModel.getOrder(flag, "" + (flaga + 1));
    }

    /**
     * Pull-up loading is turned off in onCreate, so this callback has nothing to do.
     */
    @Override
    public void onLoadMore(int id) {
    }
}
