/*
 * Shows one exchangeable goods item, identified by the "id" extra, and lets the user redeem it.
 * Each onResume calls getDetail(), which posts invite_goods_detail and fills the banner, counts,
 * name, description, two content images and the state of the type button from ExchangeDetailModel.
 * Tapping type opens ExchangeDialog. Its confirm callback dismisses the dialog and calls
 * duihuan(), which posts be_exchange and then reloads the detail. Other taps open BDetailActivity
 * with a "detail" or "guize" key, or show the share dialog; the title bar's right image opens
 * AddAddressActivity.
 */
package com.garvora.app.exchange.detail;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garvora.app.R;
import com.garvora.app.exchange.DuiHuanDialog;
import com.garvora.app.exchange.ShareDialog;
import com.garvora.app.exchange.address.AddAddressActivity;
import com.garvora.app.exchange.web.BDetailActivity;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.newbase.NewBaseActivity;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.widget.TitleView;
import com.sina.weibo.sdk.utils.LogUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeDetailActivity extends NewBaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.guize)
    TextView guize;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.detailImage)
    ImageView detailImage;
    @BindView(R.id.detailName)
    TextView detailName;
    @BindView(R.id.detailNum)
    TextView detailNum;
    @BindView(R.id.detailDescription)
    TextView detailDescription;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.imageTwo)
    ImageView imageTwo;
    @BindView(R.id.imageOne)
    ImageView imageOne;
    @BindView(R.id.tuiJian)
    ImageView tuiJian;
    /**
     * The three dialogs are created once, in initView and initData, and reused on every tap rather
     * than rebuilt.
     */
    private ExchangeDialog exchangeDialog;
    private ShareDialog shareDialog;
    private DuiHuanDialog duiHuanDialog;
    /**
     * Goods id taken from the launching intent in initData; both requests send it as pgoods_id.
     */
    private String id;
    private ExchangeDetailModel model;

    @Override
    public int getLayout() {
        return R.layout.activity_exchange_detail;
    }

    @Override
    public void initView() {
        duiHuanDialog = new DuiHuanDialog(this);
    }

    @Override
    public void initData() {
        // getExtras() is read with no check, so this screen must be started with an extras bundle
        // carrying "id".
        id = getIntent().getExtras().getString("id");

        title.setOnTitleViewBack(new TitleView.OnTitleViewBack() {
            @Override
            public void back() {
                finish();
            }

            @Override
            public void rightImage() {
                startActivity(new Intent(ExchangeDetailActivity.this, AddAddressActivity.class));
            }

            @Override
            public void rightText() {

            }
        });

        // shareDialog gets a scale of 1.0 in both width and height, while exchangeDialog below
        // sets only its width scale.
        shareDialog = new ShareDialog(this);
        shareDialog.setScaleWidth(1.0f);
        shareDialog.setScaleHeight(1.0f);

        exchangeDialog = new ExchangeDialog(this);
        exchangeDialog.setScaleWidth(1.0f);
    }

    @OnClick({R.id.detail, R.id.tuiJian, R.id.guize, R.id.type})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.detail:
                startActivity(new Intent(this, BDetailActivity.class).putExtra("id", "detail"));
                break;
            case R.id.tuiJian:
                shareDialog.show();
                break;
            case R.id.guize:
                startActivity(new Intent(this, BDetailActivity.class).putExtra("id", "guize"));
                break;
            case R.id.type:
                // The exchange callback is attached each time the dialog is shown. Confirming
                // dismisses the dialog before the exchange request starts, so it is not left on
                // top of the loading indicator.
                exchangeDialog.show();
                exchangeDialog.setOnExchange(new ExchangeDialog.OnExchange() {
                    @Override
                    public void exchange() {
                        exchangeDialog.dismiss();
                        duihuan();
                    }
                });
                break;
        }
    }

    /**
     * 获得商品详情
     */
    private void getDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("act", "invite");
        map.put("op", "invite_goods_detail");
        map.put("pgoods_id", id);
        map.put("key", SESSION.getInstance().sid);
        HttpUtil.sendPostRequest("https://www.mall.example/mobile/index.php?", map, ExchangeDetailModel.class, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object json) {
                model = (ExchangeDetailModel) json;

                Glide.with(ExchangeDetailActivity.this).load(model.getData().getBanner()).asBitmap().into(image);
                count.setText("×" + model.getData().getMember_golds());
                Glide.with(ExchangeDetailActivity.this).load(model.getData().getPgoods_image()).asBitmap().into(detailImage);
                detailName.setText(model.getData().getPgoods_name());
                detailNum.setText( " ×" + model.getData().getPgoods_points());
                detailDescription.setText(model.getData().getPgoods_description());

                // The enough flag picks one of three button states. "0" disables the button and
                // labels it short of coins. "1" enables it and shows the point cost, so with 200
                // points the label carries 200. "-1" disables it and labels it sold out. Any other
                // value leaves the button as it was. setClickable(false) stops taps from reaching
                // onViewClicked, so only state "1" can open the exchange dialog.
                if (model.getData().getEnough().equals("0")) {
                    type.setText("未来币不足");
                    type.setClickable(false);
                    type.setTextColor(ContextCompat.getColor(ExchangeDetailActivity.this, R.color.white));
                    type.setBackgroundResource(R.drawable.no_has_shape);
                } else if (model.getData().getEnough().equals("1")) {
                    type.setClickable(true);
                    type.setText("兑换消耗" + model.getData().getPgoods_points() + "未来币");
                    type.setTextColor(ContextCompat.getColor(ExchangeDetailActivity.this, R.color.white));
                    type.setBackgroundResource(R.drawable.has_shape);
                } else if (model.getData().getEnough().equals("-1")) {
                    type.setText("已兑罄");
                    type.setClickable(false);
                    type.setTextColor(ContextCompat.getColor(ExchangeDetailActivity.this, R.color.white));
                    type.setBackgroundResource(R.drawable.no_has_shape);
                }
                // Content images are read at indices 0 and 1, one per ImageView, so the reply must
                // carry at least two entries.
                Glide.with(ExchangeDetailActivity.this).load(model.getData().getContent().get(0)).asBitmap().into(imageOne);
                Glide.with(ExchangeDetailActivity.this).load(model.getData().getContent().get(1)).asBitmap().into(imageTwo);

                LogUtil.e("", json.toString());
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    /**
     * Running getDetail() here refreshes the balance and button state every time the screen
     * returns to the foreground, for example after AddAddressActivity or BDetailActivity closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDetail();

        // Page-start tracking is paired with the page-end call in onPause under the same page
        // name.
        TCAgent.onPageStart(getApplicationContext(), "兑换商品详情");
    }

    /**
     * 兑换
     */
    private void duihuan() {
        // The loading indicator shown here is hidden in both callbacks, so it closes whether the
        // request succeeds or fails.
        showLoading("正在兑换，请稍后......");
        HashMap<String, Object> map = new HashMap<>();
        map.put("act", "invite");
        map.put("op", "be_exchange");
        map.put("pgoods_id", id);
        map.put("key", SESSION.getInstance().sid);
        HttpUtil.sendPostRequest("https://www.mall.example/mobile/index.php?", map, null, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object json) {
                hideLoading();
                try {
                    JSONObject object = new JSONObject(json.toString());
                    // Success means the "data" field equals "1". Any other value shows the DuiHuan
                    // dialog instead, including a missing field, which optString reads as an empty
                    // string.
                    if (object.optString("data").equals("1")) {
                        ToastUtil("兑换成功");
                    } else {
                        duiHuanDialog.show();
                    }
                    // The detail is reloaded after either outcome so the coin count and button
                    // state follow the server. If the reply is not valid JSON, the catch block
                    // skips this reload.
                    getDetail();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("onSucceed", json.toString());
            }

            @Override
            public void onFailed(String error) {
                hideLoading();
                ToastUtil(error);
                Log.e("onFailed", error);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Closes the page tracking opened in onResume, using the same page name.
        TCAgent.onPageEnd(getApplicationContext(), "兑换商品详情");
    }
}
