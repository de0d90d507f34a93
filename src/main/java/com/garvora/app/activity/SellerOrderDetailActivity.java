/*
 * Shows one seller-side order, fetched by id, and lets the seller act on it. onCreate binds the
 * views and asks OrderModel for the order detail, and onResume asks again. The model answers
 * through OnMessageResponse, which passes successful detail data to setInfo. setInfo fills the
 * header, receiver, goods rows, payment and price views, and shows each action button only when
 * the order allows it. Cancel, price change and shipping all lead back to a fresh detail request,
 * so the screen is always redrawn from the server's copy of the order.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.AppManager;
import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.model.OrderModel;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.ShoppingCartModel;
import com.garvora.app.protocol.ORDER_GOODS_LIST;
import com.garvora.app.protocol.ORDER_INFO;
import com.garvora.app.protocol.STATUS;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.MyDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ta.utdid2.android.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class SellerOrderDetailActivity extends BaseActivity implements OnClickListener, BusinessResponse
{
    private TextView trade_item_sno;
    private TextView trade_item_state;
    private TextView buyer_name;
    private TextView trade_time;
    private TextView balance_name;
    private TextView balance_phoneNum;
    private TextView balance_address;

    private LinearLayout body;
    private TextView send_fees;
    private TextView fees;
    private TextView totalPriceTextView;// 结算的总价

    private TextView balance_less_fee;

    private TextView order_remark;// 备注信息

    private TextView pay_no;
    private TextView pay_state;
    private TextView pay_way;
    private TextView pay_time;

    private TextView balance_fees;

    private Button if_cance;
    private MyDialog mDialog;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Static, so every instance of this screen shares it; setInfo overwrites it on each load, and
     * the button listeners read it when clicked.
     */
    public static ORDER_INFO order;

    private ShoppingCartModel shoppingCartModel;
    /**
     * Sum of the goods rows' subtotals as parsed in setInfo, shown as the goods total.
     */
    private float totalGoodsPrice;
    /**
     * Only the shipping fee is added to this; setInfo resets it to zero before adding.
     */
    private float totalFee;
    private Button btnMessage;

    private TextView title;
    private ImageView back;
    private OrderModel orderModel;
    private int order_id;
    private Button if_send;
    private Button if_modify_price;
    private Button if_lock;
    private Button if_deliver;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_order_detail);

        // If the extra is missing, 0 is used and the detail request is sent for order 0.
        order_id = getIntent().getIntExtra("order_id", 0);

        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("订单详细");
        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        trade_item_sno = (TextView) findViewById(R.id.trade_item_sno);
        btnMessage = (Button) findViewById(R.id.btn_message);
        btnMessage.setOnClickListener(this);
        trade_item_state = (TextView) findViewById(R.id.trade_item_state);
        buyer_name = (TextView) findViewById(R.id.buyer_name);
        trade_time = (TextView) findViewById(R.id.trade_time);

        balance_name = (TextView) findViewById(R.id.balance_name);
        balance_phoneNum = (TextView) findViewById(R.id.balance_phoneNum);
        balance_address = (TextView) findViewById(R.id.balance_address);

        body = (LinearLayout) findViewById(R.id.balance_body);

        pay_no = (TextView) findViewById(R.id.pay_no);
        pay_state = (TextView) findViewById(R.id.pay_state);
        pay_way = (TextView) findViewById(R.id.pay_way);
        pay_time = (TextView) findViewById(R.id.pay_time);

        order_remark = (TextView) findViewById(R.id.order_remark);

        balance_fees = (TextView) findViewById(R.id.balance_fees);

        send_fees = (TextView) findViewById(R.id.send_fees);
        if_cance = (Button) findViewById(R.id.if_cance);

        if_send = (Button) findViewById(R.id.if_send);
        if_modify_price = (Button)findViewById(R.id.if_modify_price);
        if_lock = (Button)findViewById(R.id.if_lock);
        if_deliver = (Button)findViewById(R.id.if_deliver);

        fees = (TextView) findViewById(R.id.balance_fees);
        totalPriceTextView = (TextView) findViewById(R.id.balance_total);
        balance_less_fee = (TextView) findViewById(R.id.balance_bonus);

        orderModel = new OrderModel(this);
        // Registers before the first request so the detail response reaches OnMessageResponse.
        orderModel.addResponseListener(this);
        orderModel.storeOrderDetail(order_id + "");

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_message:
                Intent intent_message_detail = new Intent(this, MessageActivity.class);
                startActivity(intent_message_detail);
                break;

            default:
                break;
        }

    }

    /**
     * Renders an order from the detail response's data object and rebuilds the action buttons. The
     * data must hold order_info with extend_order_common and a nested reciver_info, since the last
     * two are used without null checks. Amount fields are parsed with Float.valueOf, so a
     * non-numeric value throws NumberFormatException, which passes out of this method uncaught.
     */
    public void setInfo(JSONObject josn) throws JSONException
    {

        JSONObject orderInfo = josn.optJSONObject("order_info");
        order = ORDER_INFO.fromJson(orderInfo);
        Log.i("DDD", order.order_sn + "setInfo");
        trade_item_sno.setText("订单编号：" + order.order_sn);
        trade_item_state.setText("订单状态：" + order.state_desc);
        buyer_name.setText("购买会员：" + order.buyer_name);
        trade_time.setText("下单时间：" + order.order_time);

        // Reset here because setInfo runs again on every reload, and the sums would otherwise keep
        // growing.
        totalGoodsPrice = 0;
        totalFee = 0;
        JSONObject orderCommon = orderInfo.optJSONObject("extend_order_common");
        JSONObject reciver_info = orderCommon.optJSONObject("reciver_info");
        balance_name.setText(orderCommon.optString("reciver_name"));
        balance_phoneNum.setText("联系电话：" + reciver_info.optString("tel_phone"));
        StringBuffer sbf = new StringBuffer();
        sbf.append("  " + reciver_info.optString("area") + " ");
        sbf.append(reciver_info.optString("street"));
        balance_address.setText(sbf.toString());

        // Clears the rows from the previous load so goods are not listed twice.
        body.removeAllViews();
        for (int i = 0; i < order.goods_list.size(); i++)
        {

            // Inflated with no parent; the row gets its layout parameters when added to body
            // below.
            View view = LayoutInflater.from(this).inflate(R.layout.c1_check_out_body_item, null);
            ORDER_GOODS_LIST goods = order.goods_list.get(i);
            ImageView image = (ImageView) view.findViewById(R.id.shop_car_item_image);
            TextView goods_name = (TextView) view.findViewById(R.id.body_goods_name);
            TextView goods_num = (TextView) view.findViewById(R.id.body_goods_num);
            TextView goods_total = (TextView) view.findViewById(R.id.body_goods_total);
            TextView goods_shop = (TextView) view.findViewById(R.id.body_goods_shop);

            imageLoader.displayImage(goods.img, image, GarvoRaApp.options);
            goods_name.setText(goods.name);
            goods_num.setText("单价¥:" + goods.formated_shop_price + " X " + goods.goods_number + "件");
            goods_total.setText("¥" + goods.subtotal);
            goods_shop.setText("");
            body.addView(view);
            // Subtotal is a string from the server; for example rows of "12.50" and "7.5" give
            // 20.0.
            totalGoodsPrice += Float.valueOf(goods.subtotal);

        }
        totalFee += Float.valueOf(order.formated_shipping_fee);
        //支付单号
        pay_no.setText("支付单号：" + order.pay_sn);
        pay_way.setText("支付方式：" + order.payment_name);
        // A payment_time of "0" leaves the time view untouched, so it keeps whatever it showed
        // before.
        if(!"0".equals(order.payment_time)){
        pay_time.setText("支付时间：" + order.payment_time);
        }

        Log.i("BBB", orderCommon.optString("order_message") + "Sell ");
        // The remark is shown only when it is non-empty and not the literal text "null"; otherwise
        // the view keeps its previous text.
        if (!StringUtils.isEmpty(orderCommon.optString("order_message")) && !"null".equals(orderCommon.optString("order_message")))
        {
            Log.i("DDD", orderCommon.optString("order_message") + "message");
            order_remark.setText(orderCommon.optString("order_message"));
        }

        // Always two decimals with at least one integer digit, so 12.5 prints as "12.50" and 0.5
        // as "0.50".
        DecimalFormat df = new DecimalFormat("######0.00");
        send_fees.setText("+¥" + df.format(Float.valueOf(order.formated_shipping_fee)));
        balance_less_fee.setText("-¥" + df.format(Float.valueOf(order.less_fee)));

        // The grand total comes from the server's order_amount, not from the goods sum plus
        // shipping minus discount.
        totalPriceTextView.setText("¥" + df.format(Float.valueOf(order.order_amount)));

        fees.setText("¥" + df.format(totalGoodsPrice));
        

        // Each action button below is shown only when its flag in the order is true, and hidden
        // with GONE otherwise. Because setInfo runs on every reload, each visible button gets a
        // new listener that replaces the old one.
        if (order.if_cancel)
        {
            if_cance.setVisibility(View.VISIBLE);

            if_cance.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Resources resource = SellerOrderDetailActivity.this.getBaseContext().getResources();
                    String cancelMessage = resource.getString(R.string.balance_cancel_or_not);
                    String promptTitle = resource.getString(R.string.prompt);
                    // The confirm dialog is built on each click; only its positive button sends
                    // the cancel request.
                    final MyDialog cancelOrders = new MyDialog(SellerOrderDetailActivity.this, promptTitle, cancelMessage);
                    cancelOrders.show();
                    cancelOrders.positive.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            cancelOrders.dismiss();
                            // The cancel response is handled in OnMessageResponse, which reloads
                            // the detail so the state and buttons update.
                            orderModel.storeCance(order.order_id + "");

                        }
                    });

                    cancelOrders.negative.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            cancelOrders.dismiss();
                        }
                    });
                }
            });
        }
        else
        {
            if_cance.setVisibility(View.GONE);
        }

        if (order.if_modify_price)
        {
            if_modify_price.setVisibility(View.VISIBLE);
            if_modify_price.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SellerOrderDetailActivity.this, OrderPriceInputActivity.class);
                    intent.putExtra("price", order.order_amount);
                    // Request code 4 is matched in onActivityResult, which sends the entered price
                    // to the server.
                    startActivityForResult(intent, 4);

                }
            });
        }
        else
        {
            if_modify_price.setVisibility(View.GONE);
        }

        if (order.if_lock)
        {
            if_lock.setVisibility(View.VISIBLE);
            if_lock.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                }
            });
        }
        else
        {
            if_lock.setVisibility(View.GONE);
        }

        if (order.if_send)
        {
            if_send.setVisibility(View.VISIBLE);
            if_send.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Log.i("DDD", "3#####");
                    Intent intent = new Intent(SellerOrderDetailActivity.this, StoreSendActivity.class);
                    // The id is sent as a string; request code 2 makes onActivityResult reload the
                    // detail on return, whatever the result code.
                    intent.putExtra("order_id", order_id+"");
                    startActivityForResult(intent, 2);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });
        }
        else
        {
            if_send.setVisibility(View.GONE);
        }

        if (order.if_deliver)
        {
            if_deliver.setVisibility(View.VISIBLE);
            if_deliver.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BannerWebActivity.class);
                    // The tracking page is built from the order's shipping_code and opened in the
                    // in-app web screen.
                    intent.putExtra("url", "http://m.kuaidi100.com/index_all.html?type=yundakuaidi&postid=" + order.shipping_code);
                    startActivity(intent);
                    context.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });
        }
        else
        {
            if_deliver.setVisibility(View.GONE);
        }        
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Replaces the stored intent so later getIntent calls see the new one.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent)
    {
        intent.getAction();
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
    {
        // Responses are told apart by the suffix of the request URL.
        if (url.endsWith(ProtocolConst.STOREORDERDETAIL))
        {

            STATUS res_status = STATUS.fromJson(jo.optJSONObject("status"));

            // The order is rendered only when the status reports success; on failure the screen
            // keeps its current content.
            if (res_status.succeed == 1)
            {
                Log.i("DDD", "success");
                JSONObject json = jo.optJSONObject("data");
                setInfo(json);
            }

        }
        else if (url.endsWith(ProtocolConst.STORECANCEORDER))
        {
            // The cancel result is not checked here; the detail is fetched again whether or not it
            // succeeded.
            orderModel.storeOrderDetail(order_id + "");
        }
        else if (url.endsWith(ProtocolConst.STOREMOFIFYORDER))
        {
            // After a price change the detail is reloaded so the new order_amount and buttons are
            // shown.
            orderModel.storeOrderDetail(order_id + "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode, Intent data)
    {
        super.onActivityResult(requestCode,resultCode,data);
      
        if (requestCode == 2)
        {
            orderModel.storeOrderDetail( order_id + "");
        }else if (requestCode == 4){
            if(data != null){
                // The entered price comes back as a float extra, 0 if absent; a null intent sends
                // nothing.
                Float input = data.getFloatExtra("input", 0);
                orderModel.storePriceModify( order_id + "", input);
            }
        }
    }

    // 刷新总价
    void refreshTotalPrice()
    {

        // Writes the raw float without DecimalFormat, so a sum of 25 shows as "¥25.0", and it uses
        // the goods sum rather than the order amount.
        totalPriceTextView.setText("¥" + totalGoodsPrice);

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every return to the foreground, so changes made on other screens show up. On
        // first start it adds a second request to the one sent in onCreate.
        orderModel.storeOrderDetail(order_id + "");
        // Analytics page tracking runs only when an analytics key is configured.
        if (AppManager.getUmengKey(this) != null)
        {
            MobclickAgent.onPageStart("DetailPage");
            MobclickAgent.onResume(this, AppManager.getUmengKey(this), "");
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (AppManager.getUmengKey(this) != null)
        {
            // Ends the same page name that onResume started, under the same key check, so starts
            // and ends stay paired.
            MobclickAgent.onPageEnd("DetailPage");
            MobclickAgent.onPause(this);
        }

    }

}
