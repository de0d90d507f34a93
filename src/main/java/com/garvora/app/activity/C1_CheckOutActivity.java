/*
 * Confirms an order for items passed in as cartIds. On create it posts op appbuy_step1 and renders
 * the address, one row per item and the total from the reply's data. Submit stays disabled until
 * that render succeeds. Picking an offline venue stores its id in fairId. Submit posts
 * appbuy_step2 with the same parameters; on success it opens the buyer order list, returns
 * RESULT_OK and closes.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.BeeFramework.activity.BaseActivity;
import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

//确认订单：购物车选中的商品（cartIds："rec_id|数量,"）、收货人、线下场景，提交后生成订单并打开我的订单
public class C1_CheckOutActivity extends BaseActivity implements View.OnClickListener {
    private static final String SERVER = "https://www.shop.example/mobile/index.php?";
    /**
     * Items to buy as "rec_id|quantity" entries, for example "88|2" from the product detail's buy
     * now.
     */
    private String cartIds;
    private boolean ifcart;
    /**
     * Empty until a venue is picked; it is sent as fair_id with every request, empty or not.
     */
    private String fairId = "";
    private TextView address, fair, total;
    private LinearLayout goodsBody;
    private View submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c1_check_out);
        ((TextView) findViewById(R.id.top_view_text)).setText("确认订单");
        findViewById(R.id.top_view_back).setOnClickListener(this);
        address = (TextView) findViewById(R.id.check_out_address);
        fair = (TextView) findViewById(R.id.check_out_fair);
        total = (TextView) findViewById(R.id.check_out_total);
        goodsBody = (LinearLayout) findViewById(R.id.check_out_body);
        submit = findViewById(R.id.check_out_submit);
        fair.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Disabled until show() has rendered the step1 data.
        submit.setEnabled(false);

        cartIds = getIntent().getStringExtra("cartIds");
        ifcart = getIntent().getBooleanExtra("ifcart", false);
        HttpUtil.sendPostRequest(SERVER, params("appbuy_step1"), null, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                try {
                    // show() throws JSONException when address, store_cart_list or goods_list is
                    // missing; the catch shows a toast and submit stays disabled.
                    show(new JSONObject(result.toString()).getJSONObject("data"));
                } catch (JSONException e) {
                    toast("数据异常");
                }
            }

            @Override
            public void onFailed(String error) {
                toast(error);
            }
        });
    }

    /**
     * Both steps send the same fields and differ only in op. The session sid goes in as key, and
     * ifcart becomes "1" or "0".
     */
    private HashMap<String, Object> params(String op) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("act", "member_buy");
        map.put("op", op);
        map.put("key", SESSION.getInstance().sid);
        map.put("cart_id", cartIds);
        map.put("ifcart", ifcart ? "1" : "0");
        map.put("fair_id", fairId);
        return map;
    }

    private void show(JSONObject data) throws JSONException {
        JSONObject addressInfo = data.getJSONObject("address");
        address.setText(addressInfo.optString("reciver_name") + "  " + addressInfo.optString("tel_phone") + "\n" + addressInfo.optString("area"));
        JSONArray stores = data.getJSONArray("store_cart_list");
        // One row is inflated per item across all stores, and each row repeats its store's name
        // and shipping fee.
        for (int i = 0; i < stores.length(); i++) {
            JSONObject store = stores.getJSONObject(i);
            JSONArray goods = store.getJSONArray("goods_list");
            for (int j = 0; j < goods.length(); j++) {
                JSONObject g = goods.getJSONObject(j);
                // Inflated without attaching, so that the parent's layout params apply; the row is
                // added explicitly below.
                View row = getLayoutInflater().inflate(R.layout.c1_check_out_body_item, goodsBody, false);
                ((TextView) row.findViewById(R.id.body_goods_name)).setText(g.optString("goods_name"));
                ((TextView) row.findViewById(R.id.body_goods_num)).setText("X " + g.optString("goods_num"));
                ((TextView) row.findViewById(R.id.body_goods_shop)).setText(store.optString("store_name") + "  运费：¥" + store.optString("shipping_fee"));
                ((TextView) row.findViewById(R.id.body_goods_total)).setText("¥" + g.optString("goods_pay_price"));
                ImageLoader.getInstance().displayImage(g.optString("goods_image_url"), (ImageView) row.findViewById(R.id.shop_car_item_image), GarvoRaApp.options);
                goodsBody.addView(row);
            }
        }
        total.setText("合计：¥" + data.optString("order_amount"));
        // Submit is enabled only after every row has been built.
        submit.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.check_out_fair:
                startActivityForResult(new Intent(this, MarketAddressActivity.class), 1);
                break;
            case R.id.check_out_submit:
                // Disabled while the request is in flight so repeated taps can't post step2 twice;
                // a failure turns it back on.
                submit.setEnabled(false);
                HttpUtil.sendPostRequest(SERVER, params("appbuy_step2"), null, new HttpUtil.HttpBack() {
                    @Override
                    public void onSucceed(Object result) {
                        toast("下单成功");
                        Intent intent = new Intent(C1_CheckOutActivity.this, E4_HistoryActivity.class);
                        intent.putExtra("flag", "my_buy_order");
                        startActivity(intent);
                        // Set before finish so that a caller waiting for a result gets RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailed(String error) {
                        submit.setEnabled(true);
                        toast(error);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The venue picker must answer with result code 1 and data. Only the label and fairId
        // change here, and fairId goes into the step2 request.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            fairId = data.getStringExtra("id");
            fair.setText("线下场景：" + data.getStringExtra("name"));
        }
    }

    private void toast(String text) {
        ToastUtil.showToast(this, text);
    }
}
