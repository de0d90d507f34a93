/*
 * Shows one buyer order and lets the user act on it. onCreate binds the views, reads order_id,
 * position, flaga and productId from the intent, and asks OrderModel for the order detail.
 * OnMessageResponse routes each server reply by URL suffix. The detail reply fills the screen
 * through setInfo, which then requests the buyer order list. That reply picks the pay group and
 * sets the price, the step progress and the visible action buttons. Button clicks build a Message
 * and call parentHandler directly, so the pay, cancel, receive, refund and rate actions run at
 * once on the UI thread.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.adapter.BuyOrderGoodsAdapter;
import com.garvora.app.diaolog.SelectPayDialog;
import com.garvora.app.model.BuyOrderGoodsItem;
import com.garvora.app.model.OrderModel;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.protocol.ORDER_GOODS_LIST;
import com.garvora.app.protocol.ORDER_INFO;
import com.garvora.app.protocol.ORDER_PAY_INFO;
import com.garvora.app.protocol.STATUS;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.HorizontalStepView;
import com.braneza.BeeFramework.view.MyDialog;
import com.ta.utdid2.android.utils.StringUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyerOrderDetailActivity extends PayActivity implements View.OnClickListener, BusinessResponse {
    private ListView recyclerView;
    private BuyOrderGoodsAdapter buyOrderGoodsAdapter;
    private BuyOrderGoodsItem buyOrderGoodsItem;
    private ArrayList<BuyOrderGoodsItem> goodsList = new ArrayList<>();
    private TextView tvHomePage;
    private ImageView ivBack;
    private TextView tvGoodPri;
    private TextView tvName;
    private TextView tvPhonen;
    private TextView tvAddress;
    private TextView tvGoodName;
    private TextView tvDingDan;
    /**
     * Id from the intent. It is matched against the order_id entries in the order-list reply to
     * find this order's state and flags.
     */
    private int order_id;
    private int good_id;
    private OrderModel orderModel;
    private TextView tvDingDanStatus;
    private TextView tvGoodNum;
    private TextView tvGoodPay;
    private ImageView tvGoodImg;
    private RelativeLayout rlGood, rlAddress, rlBottom;
    private TextView tvGoodBeiZhu;
    private TextView tvGoodWuliu;
    /**
     * Static and shared by every instance. setInfo sets it. The cancel, logistics, receive and
     * refund clicks read detailOrder, this screen's own copy, and therefore assume the detail
     * response has already arrived.
     */
    public static ORDER_INFO order;
    /**
     * Built by ORDER_INFO.fromJson from order_info in setInfo. The same object is then stored in
     * the static order.
     */
    private ORDER_INFO detailOrder;
    private Button btnDingDan;
    private Button btnWuliu, btn_evaluate;
    private Button btnShouHuo;
    private Button btnTuiHuan;
    private TextView tvDingDanPri;
    /**
     * Pay total as text, taken from the order-list reply and shown with a ¥ prefix.
     */
    private String amount = "";
    /**
     * Index into new_order_list of the pay group that holds this order. It is 0 when the extra is
     * absent.
     */
    private int position = 0;
    /**
     * Replaced in init by the intent extra, which defaults to 0. getOrder is sent flaga + 1, for
     * example 2 when flaga is 1.
     */
    private int flaga = -1;
    /**
     * Step index given to the step view. It stays -1 until the order-list reply maps a known
     * order_state.
     */
    private int wuLiu = -1;
    private MyDialog mDialog;
    private String productId;
    private HorizontalStepView horizontalStepView;
    private Button btnPay;
    /**
     * Pay group chosen from the order-list reply. It is null until that reply arrives, and the pay
     * and rate buttons send it.
     */
    private ORDER_PAY_INFO payOrder;
    /**
     * Reused by each goods-row click to open the product screen.
     */
    private Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_order_details);
        // initView runs first, so the views and click listeners exist before init starts the
        // detail request.
        initView();
        init();

    }

    /**
     * Looks up the views of activity_buyer_order_details and routes clicks on back, home, the
     * action buttons and the address row to onClick.
     */
    private void initView() {
        tvDingDan = (TextView) findViewById(R.id.tv_order);
        recyclerView = (ListView) findViewById(R.id.rv_goods);
        tvName = (TextView) findViewById(R.id.tv_shouhuo_ren);
        tvDingDanPri = (TextView) findViewById(R.id.tv_dingdan_pri);
        tvGoodWuliu = (TextView) findViewById(R.id.tv_wuliu);
        tvPhonen = (TextView) findViewById(R.id.tv_shouhuo_phone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvGoodName = (TextView) findViewById(R.id.tv_good);
        tvGoodPri = (TextView) findViewById(R.id.tv_pri);
        tvGoodNum = (TextView) findViewById(R.id.tv_good_num);
        tvGoodPay = (TextView) findViewById(R.id.tv_pay);

        tvGoodImg = (ImageView) findViewById(R.id.iv_good);

        tvGoodBeiZhu = (TextView) findViewById(R.id.tv_beizhu);

        tvHomePage = (TextView) findViewById(R.id.top_view_share);
        ivBack = (ImageView) findViewById(R.id.top_view_back);
        btnDingDan = (Button) findViewById(R.id.btn_dingdan);
        btnWuliu = (Button) findViewById(R.id.btn_wuliu);
        btnShouHuo = (Button) findViewById(R.id.btn_shouhuo);
        btnTuiHuan = (Button) findViewById(R.id.btn_tuihuan);
        btn_evaluate = (Button) findViewById(R.id.btn_evaluate);
        btnPay = (Button) findViewById(R.id.btn_pay);
        rlAddress = (RelativeLayout) findViewById(R.id.rl_address);
        rlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);

        ivBack.setOnClickListener(this);
        tvHomePage.setOnClickListener(this);
        btnDingDan.setOnClickListener(this);
        btnWuliu.setOnClickListener(this);
        btnTuiHuan.setOnClickListener(this);
        btnShouHuo.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        btn_evaluate.setOnClickListener(this);

    }

    /**
     * The chosen id decides the payment route. Alipay calls the inherited pay with the pay serial,
     * description, title and amount. WeChat asks the server to create a payment again, and that
     * reply comes back as ORDER_RE_PAY in OnMessageResponse. The dialog is dismissed after any
     * choice.
     */
    private void showPayDialog(final ORDER_PAY_INFO order) {
        SelectPayDialog dialog = new SelectPayDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("请选择支付方式");
        dialog.setOnPlatformClickListener(new SelectPayDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int id) {
                switch (id) {
                    case R.id.alipay:
                        pay(order.pay_sn, ORDER_PAY_INFO.getOrderDesc(order), ORDER_PAY_INFO.getOrderTtitle(order), payOrder.pay_amout);
                        break;
                    case R.id.wxpay:
                        // Converts yuan to fen for WeChat, rounded to the nearest fen, for example
                        // 19.99 becomes 1999.
                        int price = (int) Math.round(payOrder.pay_amout * 100.0);
                        orderModel.orderWXRePay(order.pay_sn, ORDER_PAY_INFO.getOrderDesc(order), "" + price);
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reads the extras, labels the progress bar's five steps and starts the detail request.
     * Everything else on screen waits for that reply.
     */
    private void init() {
        order_id = getIntent().getIntExtra("order_id", 0);
        position = getIntent().getIntExtra("position", 0);
        flaga = getIntent().getIntExtra("flaga", 0);
        productId = getIntent().getStringExtra("productId");

        horizontalStepView = (HorizontalStepView) findViewById(R.id.step_view);

        // The lower labels name the five stages. The upper row gets five empty strings, one per
        // stage.
        List<String> desList = new ArrayList<>();
        desList.add("确认订单");
        desList.add("订单支付");
        desList.add("已发货");
        desList.add("已收货");
        desList.add("订单完成");
        List<String> desList1 = new ArrayList<>();
        desList1.add("");
        desList1.add("");
        desList1.add("");
        desList1.add("");
        desList1.add("");
        horizontalStepView.setDownDatas(desList);
        horizontalStepView.setUpDatas(desList1);

        orderModel = new OrderModel(this);
        // Registered before the request so that the detail reply reaches OnMessageResponse.
        orderModel.addResponseListener(this);
        orderModel.buyerOrderDetail("" + order_id);

    }

    /**
     * Dispatches on which protocol path the URL ends with, and ignores a URL that matches none.
     * Only the detail branch checks status.succeed.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        Resources resource = this.getBaseContext().getResources();

        // Detail reply: the fields are filled only when succeed is 1. Otherwise the views stay
        // empty.
        if (url.endsWith(ProtocolConst.BUYORDERRDERDETAIL)) {
            STATUS res_status = STATUS.fromJson(jo.optJSONObject("status"));
            if (res_status.succeed == 1) {
                JSONObject json = jo.optJSONObject("data");
                setInfo(json);
            }

        } else if (url.endsWith(ProtocolConst.ORDER_CANCLE)) {
            // Cancel reply: resets E4_HistoryActivity.buyerOrder to 0 and closes the screen
            // without reading the response body.
            E4_HistoryActivity.buyerOrder = 0;
            finish();

        } else if (url.endsWith(ProtocolConst.AFFIRMRECEIVED)) {
            // Receive reply: a dialog offers to leave. Confirming resets buyerOrder and finishes.
            // Declining only closes the dialog.
            String suc = resource.getString(R.string.successful_operation);
            String check = resource.getString(R.string.check_or_not);
            mDialog = new MyDialog(this, suc, check);
            mDialog.show();
            mDialog.positive.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    E4_HistoryActivity.buyerOrder = 0;
                    BuyerOrderDetailActivity.this.finish();

                }
            });

            mDialog.negative.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            // Requests the order list again so that the ORDER_LIST_NEW reply refreshes the step
            // view and buttons for the received state.
            orderModel.getOrder("my_buy_order", "" + (flaga + 1));


        } else if (url.endsWith(ProtocolConst.ORDER_RE_PAY)) {
            // WeChat reply: builds a PayReq from the server's data fields and hands it to the
            // WeChat API. getString throws JSONException if a key is missing, and the exception
            // leaves this method.
            JSONObject json = jo.optJSONObject("data");
            new Timestamp(System.currentTimeMillis());
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = json.getString("mch_id");// 商户账号
            req.prepayId = json.getString("prepay_id");// 预支付订单
            req.nonceStr = json.getString("nonce_str");// 随机字符串
            req.timeStamp = json.getString("timestamp");// 时间
            // Fixed package value that the WeChat SDK expects for app payments.
            req.packageValue = "Sign=WXPay";
            req.sign = json.getString("sign");// 签名
            IWXAPI api = WXAPIFactory.createWXAPI(this, req.appId);
            api.sendReq(req);


        } else if (url.endsWith(ProtocolConst.ORDER_LIST_NEW)) {
            // Order-list reply: payOrder is the entry at position, and its order_list is searched
            // for order_id. Only the matching order sets the progress and buttons.
            for (int i = 0; i < orderModel.new_order_list.size(); i++) {
                payOrder = orderModel.new_order_list.get(position);
                amount = "" + payOrder.pay_amout;
                tvDingDanPri.setText("¥" + amount);
                ArrayList<ORDER_INFO> order_list = payOrder.order_list;
                for (int j = 0; j < order_list.size(); j++) {
                    if (order_list.get(j).order_id == order_id) {
                        // order_state maps to a step index: 0 gives 0, 10 gives 1, 20 gives 2, 30
                        // gives 3 and 40 gives 5, so state 40 skips index 4. Any other state
                        // leaves the progress as it was.
                        if (order_list.get(j).order_state == 0) {
                            wuLiu = 0;
                            horizontalStepView.setCurrentProgress(wuLiu);
                        }
                        if (order_list.get(j).order_state == 10) {
                            wuLiu = 1;
                            horizontalStepView.setCurrentProgress(wuLiu);
                        }
                        if (order_list.get(j).order_state == 20) {
                            wuLiu = 2;
                            horizontalStepView.setCurrentProgress(wuLiu);
                        }
                        if (order_list.get(j).order_state == 30) {
                            wuLiu = 3;
                            horizontalStepView.setCurrentProgress(wuLiu);
                        }
                        if (order_list.get(j).order_state == 40) {
                            wuLiu = 5;
                            horizontalStepView.setCurrentProgress(wuLiu);
                        }
                        // The action buttons and rlBottom are hidden first, then each flag shows
                        // its buttons again.
                        rlBottom.setVisibility(View.GONE);
                        btnDingDan.setVisibility(View.GONE);
                        btnWuliu.setVisibility(View.GONE);
                        btnShouHuo.setVisibility(View.GONE);
                        btnTuiHuan.setVisibility(View.GONE);
                        btn_evaluate.setVisibility(View.GONE);
                        btnPay.setVisibility(View.GONE);
                        // Each flag is checked on its own, so several buttons can show together.
                        // For example, if_deliver and if_receive together show both the logistics
                        // and the receive buttons.
                        if (order_list.get(j).if_cancel) {
                            rlBottom.setVisibility(View.VISIBLE);
                            btnDingDan.setVisibility(View.VISIBLE);
                        }
                        if (order_list.get(j).if_deliver) {
                            rlBottom.setVisibility(View.VISIBLE);
                            btnWuliu.setVisibility(View.VISIBLE);
                        }
                        if (order_list.get(j).if_receive) {
                            rlBottom.setVisibility(View.VISIBLE);
                            btnShouHuo.setVisibility(View.VISIBLE);
                            btnShouHuo.setText("确认收货");
                        }
                        // One flag shows both the refund button and the rate button.
                        if (order_list.get(j).if_refund_cancel) {
                            rlBottom.setVisibility(View.VISIBLE);
                            btnTuiHuan.setVisibility(View.VISIBLE);
                            btnTuiHuan.setText("申请退换");
                            btn_evaluate.setVisibility(View.VISIBLE);
                            btn_evaluate.setText("立即评价");
                        }
                        // paystate is compared as the text "1". Any other value leaves the pay
                        // button hidden.
                        if ("1".equals(payOrder.paystate)) {
                            rlBottom.setVisibility(View.VISIBLE);
                            btnPay.setVisibility(View.VISIBLE);
                            btnPay.setText("去支付");
                        }
                    }
                }
            }
        }
    }

    /**
     * Action buttons wrap an order in a Message whose what code picks the branch in parentHandler:
     * 1 pay, 2 cancel, 3 receive, 4 refund, 10 rate. handleMessage is called directly rather than
     * posted, so it runs inside this click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.btn_dingdan://取消订单
                Message msg2 = new Message();
                msg2.what = 2;
                msg2.obj = detailOrder;
                parentHandler.handleMessage(msg2);
                break;
            case R.id.btn_wuliu://查看物流
                // Opens a tracking web page with shipping_code appended as the postid query
                // parameter.
                Intent intent = new Intent(this, BannerWebActivity.class);
                intent.putExtra("url", "http://m.kuaidi100.com/index_all.html?postid=" + detailOrder.shipping_code);
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.btn_shouhuo://确认收货
                Message msg3 = new Message();
                msg3.what = 3;
                msg3.obj = detailOrder;
                parentHandler.handleMessage(msg3);
                break;
            case R.id.btn_pay://去付款
                Message msg1 = new Message();
                msg1.what = 1;
                msg1.obj = payOrder;
                parentHandler.handleMessage(msg1);
                break;
            case R.id.btn_tuihuan://退还
                Message msg4 = new Message();
                msg4.what = 4;
                msg4.obj = detailOrder;
                parentHandler.handleMessage(msg4);
                break;
            case R.id.btn_evaluate://评价
                Message msg10 = new Message();
                msg10.what = 10;
                msg10.obj = payOrder;
                parentHandler.handleMessage(msg10);
                break;
            case R.id.top_view_share:
                Intent intent1 = new Intent(this, AppMainActivity.class);
                // Sets the static GarvoRaApp.BUYER_ORDER before opening the main activity.
                GarvoRaApp.BUYER_ORDER = "BuyOrder";
                startActivity(intent1);
                break;
        }

    }

    /**
     * Fills the screen from the detail data. order_info, its extend_order_common and reciver_info
     * are all dereferenced without null checks, so each must be present. Then it builds the goods
     * list and requests the order list, whose reply sets the price, progress and buttons.
     */
    public void setInfo(JSONObject json) throws JSONException {
        JSONObject orderInfo = json.optJSONObject("order_info");

        JSONObject orderCommon = orderInfo.optJSONObject("extend_order_common");
        JSONObject reciver_info = orderCommon.optJSONObject("reciver_info");
        detailOrder = ORDER_INFO.fromJson(orderInfo);
        order = detailOrder;
        tvPhonen.setText(reciver_info.optString("tel_phone"));
        tvDingDan.setText(order.order_sn);
        tvGoodWuliu.setText(order.state_desc);
        // Maps the two known payment codes to labels. Any other code is shown as it is.
        if (order.payment_name.equals("wxpay")) {
            tvGoodPay.setText("微信支付");
        } else if (order.payment_name.equals("alipay")) {
            tvGoodPay.setText("支付宝支付");
        } else {
            tvGoodPay.setText(order.payment_name);
        }
        // Only the order-list reply, requested further down, sets amount. Until that reply
        // rewrites the text, this shows the initial value.
        tvDingDanPri.setText("¥" + amount);

        tvName.setText(orderCommon.optString("reciver_name"));
        StringBuffer sbf = new StringBuffer();
        sbf.append(reciver_info.optString("area") + " ");
        sbf.append(reciver_info.optString("street"));
        tvAddress.setText(sbf.toString());


        // The remark is skipped when it is empty or the text "null", which org.json's optString
        // returns for a JSON null.
        if (!StringUtils.isEmpty(orderCommon.optString("order_message")) && !"null".equals(orderCommon.optString("order_message"))) {
            tvGoodBeiZhu.setText(orderCommon.optString("order_message"));
        }

        // Each goods entry becomes one adapter item appended to goodsList. goods_id is parsed as
        // an int, so a non-numeric id throws NumberFormatException.
        for (int i = 0; i < order.goods_list.size(); i++) {
            final ORDER_GOODS_LIST goods = order.goods_list.get(i);
            buyOrderGoodsItem = new BuyOrderGoodsItem();
            buyOrderGoodsItem.setImg(goods.img);
            buyOrderGoodsItem.setName(goods.name);
            buyOrderGoodsItem.setNum(goods.goods_number);
            buyOrderGoodsItem.setPrice("¥" + goods.formated_shop_price);
            buyOrderGoodsItem.setGoodId(Integer.parseInt(order.goods_list.get(i).goods_id));

            goodsList.add(buyOrderGoodsItem);
        }
        buyOrderGoodsAdapter = new BuyOrderGoodsAdapter(this, goodsList);
        recyclerView.setAdapter(buyOrderGoodsAdapter);
        // The clicked row index indexes goodsList, the same list the adapter was built from.
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(BuyerOrderDetailActivity.this, B2_ProductDetailActivity.class);
                intent.putExtra("good_id", goodsList.get(position).getGoodId());
                startActivity(intent);
            }
        });
        // Second request in the chain. Its ORDER_LIST_NEW reply picks the pay group at position.
        orderModel.getOrder("my_buy_order", "" + (flaga + 1));

        // The fields set above are replaced here: name and phone by the member's, and the address
        // by reciver_info's address field. extend_member must be present.
        JSONObject memeber = orderInfo.optJSONObject("extend_member");
        tvName.setText(memeber.optString("member_name"));
        tvPhonen.setText(memeber.optString("member_mobile"));
        tvAddress.setText(reciver_info.optString("address"));


    }

    /**
     * Runs the action chosen in onClick by message code. Codes 2 and 3 first ask for confirmation,
     * and they read the order from msg.obj only when the positive button is pressed. Codes 4 and
     * 10 open their screens at once.
     */
    private Handler parentHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            // Code 1: msg.obj is the pay group, handed to the payment chooser.
            if (msg.what == 1) {
                final ORDER_PAY_INFO order = (ORDER_PAY_INFO) msg.obj;
                showPayDialog(order);
            } else if (msg.what == 2) {

                Resources resource = getBaseContext().getResources();
                String message = resource.getString(R.string.balance_cancel_or_not);
                String title = resource.getString(R.string.prompt);

                final MyDialog cancelOrders = new MyDialog(BuyerOrderDetailActivity.this, title, message);
                cancelOrders.show();

                cancelOrders.positive.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        cancelOrders.dismiss();
                        final ORDER_INFO order = (ORDER_INFO) msg.obj;
                        // The cancel reply is handled in OnMessageResponse, which closes this
                        // screen.
                        orderModel.orderCancle(order.order_id);
                    }
                });

                cancelOrders.negative.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cancelOrders.dismiss();
                    }
                });
            } else if (msg.what == 3) {

                Resources resource = getBaseContext().getResources();
                String message = "确认收货么？";
                String title = resource.getString(R.string.prompt);
                final MyDialog receiveDialog = new MyDialog(BuyerOrderDetailActivity.this, title, message);
                receiveDialog.show();

                receiveDialog.positive.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        receiveDialog.dismiss();

                        final ORDER_INFO order = (ORDER_INFO) msg.obj;
                        // The receive reply shows the follow-up dialog and reloads the order list.
                        orderModel.affirmReceived(order.order_id);

                    }
                });

                receiveDialog.negative.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        receiveDialog.dismiss();
                    }
                });

            } else if (msg.what == 4) {//退还
                final ORDER_INFO order = (ORDER_INFO) msg.obj;
                Intent refundIntent = new Intent(BuyerOrderDetailActivity.this,
                        MemberApplyRefundActivity.class);
                // The order id is sent as a string extra.
                refundIntent.putExtra("order_id", "" + order.order_id);
                startActivity(refundIntent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

            } else if (msg.what == 10) {//立即评价
                Intent intent = new Intent(BuyerOrderDetailActivity.this, OrderAddEvaluateActivity.class);
                // productId comes from this screen's intent, not from msg.obj.
                intent.putExtra("productId", productId);
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

            }

        }
    };
}
