/*
 * Home screen for exchanging golds. On each resume it posts an invite/index request with the
 * session key, and the parsed HomeExchangeModel fills in the gold count, banner, running log text,
 * featured goods and the horizontal HomeExchangeAdapter list. Taps open detail, rule, list and
 * product screens. Four of these taps read the cached model, so they do nothing until the first
 * load succeeds. A tap on a list item comes back through click(), which opens
 * ExchangeDetailActivity with that item's id.
 */
package com.garvora.app.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvora.app.R;
import com.garvora.app.activity.B2_ProductDetailActivity;
import com.garvora.app.exchange.address.AddAddressActivity;
import com.garvora.app.exchange.detail.ExchangeDetailActivity;
import com.garvora.app.exchange.more.MoreExchangeActicity;
import com.garvora.app.exchange.web.BDetailActivity;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.newbase.NewBaseActivity;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.widget.TitleView;
import com.sina.weibo.sdk.utils.LogUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public class HomeExchangeActivity extends NewBaseActivity implements View.OnClickListener,HomeExchangeAdapter.OnDetaiClick {
    private TextView count, detail, my,moregoods, more,guize;
    private ImageView image,tuiJian,goods_image;
    private TextView runText,goods_title,goods_desc;
    private RecyclerView recyclerView;
    private HomeExchangeAdapter adapter;
    /**
     * Holds the last successful response. It is null before the first load, and each resumed load
     * replaces it.
     */
    private HomeExchangeModel model;
    private TitleView title;
    private RelativeLayout desc_layout;

    @Override
    public int getLayout() {
        return R.layout.activity_exchange_home;
    }

    @Override
    public void initView() {
        LogUtil.e("", "initView");
        desc_layout= (RelativeLayout) findViewById(R.id.desc_layout);
        desc_layout.setOnClickListener(this);
        goods_image= (ImageView) findViewById(R.id.goods_image);
        goods_title= (TextView) findViewById(R.id.goods_title);
        goods_desc= (TextView) findViewById(R.id.goods_desc);
        image = (ImageView) findViewById(R.id.image);
        tuiJian = (ImageView) findViewById(R.id.tuiJian);
        count = (TextView) findViewById(R.id.count);
        detail = (TextView) findViewById(R.id.detail);
        my = (TextView) findViewById(R.id.my);
        more = (TextView) findViewById(R.id.more);
        guize= (TextView) findViewById(R.id.guize);
        guize.setOnClickListener(this);
        moregoods= (TextView) findViewById(R.id.moregoods);
        moregoods.setOnClickListener(this);
        tuiJian.setOnClickListener(this);
        my.setOnClickListener(this);
        more.setOnClickListener(this);
        detail.setOnClickListener(this);
        runText = (TextView) findViewById(R.id.runText);
        recyclerView = (RecyclerView) findViewById(R.id.exchangeList);
        adapter = new HomeExchangeAdapter(this);
        // Registering this activity as the item callback routes list taps to click().
        adapter.setOnDetaiClick(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the exchange goods out in one row that scrolls sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);


        recyclerView.setAdapter(adapter);
        title = (TitleView) findViewById(R.id.title);
        // Back finishes the screen, rightImage opens AddAddressActivity, and rightText is left
        // empty, so that title action does nothing here.
        title.setOnTitleViewBack(new TitleView.OnTitleViewBack() {
            @Override
            public void back() {
                HomeExchangeActivity.this.finish();
            }

            @Override
            public void rightText() {

            }

            @Override
            public void rightImage() {
                startActivity(new Intent(HomeExchangeActivity.this,AddAddressActivity.class));
            }
        });

        // Created once here and reused for every tuiJian tap, so its scale settings are applied
        // before any show().
        shareDialog = new ShareDialog(this);
        shareDialog.setScaleWidth(1);
        shareDialog.setScaleHeight(1);

    }
    private ShareDialog shareDialog;
    /**
     * Nothing is fetched here. Loading happens in get(), which runs on every resume.
     */
    @Override
    public void initData() {

    }

    /**
     * Posts act=invite, op=index and the session sid as key. HomeExchangeModel.class is passed as
     * the target type, and onSucceed casts the result back to it.
     */
    private void get() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("act", "invite");
        map.put("op", "index");
        map.put("key", SESSION.getInstance().sid);
        HttpUtil.sendPostRequest("https://www.shop.example/mobile/index.php?", map, HomeExchangeModel.class, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object data) {
                // The model is stored first so the click handlers that read it see the new data.
                model = (HomeExchangeModel) data;
                // The adapter rebinds its whole list from the same model.
                adapter.setHomeExchangeModel(model);

                // The gold count gets a "×" prefix, so golds of 120 show as "×120".
                count.setText("×" + model.getData().getMember_golds());
                // asBitmap() makes Glide decode the banner as a single Bitmap, so an animated
                // image shows only one frame.
                Glide.with(HomeExchangeActivity.this).load(model.getData().getBanner()).asBitmap().into(image);
                runText.setText(model.getData().getExchange_log_list());
                Glide.with(HomeExchangeActivity.this).load(model.getData().getGoods().getImg()).asBitmap().into(goods_image);
                goods_desc.setText(model.getData().getGoods().getDesc());
                goods_title.setText(model.getData().getGoods().getTitle());
                LogUtil.e("", data.toString());
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail:
                // detail and guize open the same BDetailActivity and differ only in the id extra.
                startActivity(new Intent(HomeExchangeActivity.this, BDetailActivity.class).putExtra("id", "detail"));
                break;
            case R.id.my:
                // There is no gold count to pass without a loaded model, so the tap is dropped.
                if (model == null) break;
                // The type extra ("my" or "more") is the only difference between the my, more and
                // moregoods taps. All three pass the member golds as count.
                startActivity(new Intent(HomeExchangeActivity.this, MoreExchangeActicity.class).putExtra("type","my").putExtra("count",model.getData().getMember_golds()));
                break;
            case R.id.more:
                if (model == null) break;
                startActivity(new Intent(HomeExchangeActivity.this, MoreExchangeActicity.class).putExtra("type","more").putExtra("count",model.getData().getMember_golds()));
                break;
            case R.id.tuiJian:
                shareDialog.show();
                break;
            case R.id.guize:
                startActivity(new Intent(HomeExchangeActivity.this, BDetailActivity.class).putExtra("id", "guize"));
                break;

            // Opens exactly the same screen with the same extras as the more tap.
            case R.id.moregoods:
                if (model == null) break;
                startActivity(new Intent(HomeExchangeActivity.this, MoreExchangeActicity.class).putExtra("type","more").putExtra("count",model.getData().getMember_golds()));
                break;
            case R.id.desc_layout:
               // Any exception is swallowed, for example a null model before the first load or a
               // goods id that is not an integer, so the tap then does nothing.
               try{
                   Intent intent = new Intent(this, B2_ProductDetailActivity.class);
                   // The goods id is a string here but is put as an int extra. "42" becomes 42,
                   // while "abc" throws and lands in the catch.
                   intent.putExtra("good_id", Integer.parseInt(model.getData().getGoods().getGoods_id()));
                   startActivity(intent);
               }catch (Exception e){
               }

                break;
        }
    }

    @Override
    public void click(String id) {

        Intent intent = new Intent(this, ExchangeDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Each resume re-fetches through get(), so the gold count and lists refresh after returning
     * from any screen opened from here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        get();
        // Page tracking starts on every resume and ends on every pause.
        TCAgent.onPageStart(getApplicationContext(),"积分兑换");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(),"积分兑换");
    }

    /**
     * This override and onRestart only call super and add no behavior.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
