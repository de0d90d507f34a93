/*
 * Shows one product's detail to a buyer and drives the favourite, add-to-cart and buy-now actions.
 * onCreate binds the views, resets the shared GoodDetailDraft, requests the detail by good_id and
 * paints the cart badge. Every server reply comes back through OnMessageResponse, which branches
 * on the URL suffix. Adding to the cart reads the chosen specifications and quantity from the
 * draft. Its reply either opens checkout (buy now) or refreshes the cart list, and that list's
 * reply repaints the badge. The draft is cleared again when the screen is destroyed.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.adapter.NewDetailAdapter;
import com.garvora.app.model.GoodDetailDraft;
import com.garvora.app.model.GoodDetailModel;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.ShoppingCartModel;
import com.garvora.app.protocol.PROPERTY;
import com.garvora.app.protocol.SPECIFICATION_VALUE;
import com.garvora.app.protocol.STATUS;
import com.garvora.app.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情（买家）：intent 的 "good_id"。图、价格、属性、店铺、评价；咨询、收藏、加入购物车、立即购买，
 * 右上角购物车（角标为购物车行数）。
 */
public class B2_ProductDetailActivity extends BaseActivity implements BusinessResponse {

    /**
     * Serves the detail, favourite and cart-create requests and holds their results: goodDetail
     * after the detail reply, and cart after a cart-create reply.
     */
    private GoodDetailModel dataModel;
    /**
     * Used only to reload the cart list after a plain add-to-cart, so that its CARTLIST reply can
     * refresh the badge.
     */
    private ShoppingCartModel shoppingCartModel;
    private TextView title;
    private ImageView goodImage;
    private TextView goodPrice;
    private TextView goodShortDesc;
    private TextView goodProperty;
    private ImageView storeImage;
    private TextView storeSeller;
    private TextView leftNums;
    private TextView cartNum;
    private ListView commentList;
    private NewDetailAdapter adapter;
    /** 这次加入购物车是"立即购买" */
    private boolean buyNow;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b2_product_detail);

        title = (TextView) findViewById(R.id.top_view_text);
        title.setText(R.string.gooddetail_product);
        findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        goodImage = (ImageView) findViewById(R.id.good_image);
        goodPrice = (TextView) findViewById(R.id.good_price);
        goodShortDesc = (TextView) findViewById(R.id.goods_shotrdesc);
        goodProperty = (TextView) findViewById(R.id.good_property);
        storeImage = (ImageView) findViewById(R.id.store_image);
        storeSeller = (TextView) findViewById(R.id.store_seller);
        leftNums = (TextView) findViewById(R.id.left_nums);
        cartNum = (TextView) findViewById(R.id.good_detail_shopping_cart_num);
        commentList = (ListView) findViewById(R.id.productCommentListView);
        adapter = new NewDetailAdapter(this);

        dataModel = new GoodDetailModel(this);
        dataModel.addResponseListener(this);
        // A missing extra gives 0, and that id is still sent to the detail request.
        dataModel.goodId = getIntent().getIntExtra("good_id", 0);
        // The shared draft is reset before the fetch and again in onDestroy, so this screen begins
        // and ends with it cleared; addToCart later reads the specifications and quantity from it.
        GoodDetailDraft.getInstance().clear();
        dataModel.fetchGoodDetail(dataModel.goodId);

        shoppingCartModel = new ShoppingCartModel(this);
        shoppingCartModel.addResponseListener(this);
        // Paints the badge from whatever the ShoppingCartModel singleton already holds, before any
        // reply has arrived.
        setCartNum();

        findViewById(R.id.store_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the detail reply has arrived and included a store.
                if (dataModel.goodDetail != null && dataModel.goodDetail.store != null) {
                    Intent it = new Intent(B2_ProductDetailActivity.this, SellerDetailActivity.class);
                    it.putExtra("member_id", dataModel.goodDetail.store.member_id);
                    startActivity(it);
                }
            }
        });
        findViewById(R.id.good_consult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(B2_ProductDetailActivity.this, B5_ProductReplyActivity.class);
                it.putExtra("id", dataModel.goodId);
                startActivity(it);
            }
        });
        findViewById(R.id.good_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signIn()) {
                    dataModel.collectCreate(dataModel.goodId);
                }
            }
        });
        findViewById(R.id.good_detail_shopping_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signIn()) {
                    Intent it = new Intent(B2_ProductDetailActivity.this, C0_ShoppingCartActivity.class);
                    it.putExtra("where", "goods");
                    // Request code 7 pairs with the check in onActivityResult: the badge is
                    // repainted only when the cart screen also returns result code 7.
                    startActivityForResult(it, 7);
                }
            }
        });
        findViewById(R.id.add_to_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart(false);
            }
        });
        findViewById(R.id.buy_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart(true);
            }
        });
    }

    /** 未登录时去登录并返回 false */
    private boolean signIn() {
        // An empty loginUid counts as signed out; the sign-in screen slides up and the caller must
        // stop.
        if (loginUid.equals("")) {
            startActivity(new Intent(this, A0_SigninActivity.class));
            overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
            toast(getString(R.string.no_login));
            return false;
        }
        return true;
    }

    private void addToCart(boolean now) {
        // The null check comes first, so taps made before the detail has loaded return quietly
        // without sending the user to sign in.
        if (dataModel.goodDetail == null || !signIn()) {
            return;
        }
        // Remembered for the CARTCREATE reply, which runs later and decides between opening
        // checkout and showing a toast.
        buyNow = now;
        ArrayList<Integer> specIds = new ArrayList<Integer>();
        for (SPECIFICATION_VALUE value : GoodDetailDraft.getInstance().selectedSpecification) {
            specIds.add(Integer.valueOf(value.id));
        }
        // The result is handled in the CARTCREATE branch of OnMessageResponse, where
        // dataModel.cart supplies the rec_id used for buy now.
        dataModel.cartCreate(dataModel.goodId, specIds, GoodDetailDraft.getInstance().goodQuantity);
    }

    private void setCartNum() {
        // Reads the count from the singleton, not from the shoppingCartModel field. For example,
        // goods_num 3 shows "3", while 0 hides the badge entirely.
        int num = ShoppingCartModel.getInstance().goods_num;
        cartNum.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
        cartNum.setText(num + "");
    }

    private void toast(String text) {
        ToastUtil.showToast(this, text);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(ProtocolConst.GOODSDETAIL)) {
            // Copies the loaded detail into the shared draft so that code reading the draft sees
            // the same product.
            GoodDetailDraft.getInstance().goodDetail = dataModel.goodDetail;
            title.setText(dataModel.goodDetail.goods_name);
            // Uses the first gallery picture, and falls back to the single img field when the
            // gallery is empty.
            imageLoader.displayImage(dataModel.goodDetail.pictures.isEmpty() ? dataModel.goodDetail.img
                    : dataModel.goodDetail.pictures.get(0), goodImage, GarvoRaApp.options);
            goodPrice.setText("¥" + dataModel.goodDetail.shop_price);
            goodShortDesc.setText(dataModel.goodDetail.good_shortdesc);
            // A freight above zero is shown with its price, otherwise as free shipping. For
            // example, freight "12.00", stock 5 and one property 颜色/红 give
            // "运费：¥12.00\n库存：5\n颜色：红".
            String property = Double.valueOf(dataModel.goodDetail.goods_freight) > 0
                    ? "运费：¥" + dataModel.goodDetail.goods_freight : "包邮";
            property += "\n库存：" + dataModel.goodDetail.goods_number;
            for (PROPERTY p : dataModel.goodDetail.properties) {
                property += "\n" + p.name + "：" + p.value;
            }
            goodProperty.setText(property);
            if (dataModel.goodDetail.store != null) {
                storeSeller.setText(dataModel.goodDetail.store.member_name);
                leftNums.setText(dataModel.goodDetail.store.goods_count + "件产品");
                imageLoader.displayImage(dataModel.goodDetail.store.avatar, storeImage, GarvoRaApp.options_head);
            }
            // The adapter gets the model only after the detail is in, so the comment list is built
            // from loaded data.
            adapter.setModel(dataModel);
            commentList.setAdapter(adapter);
        } else if (url.endsWith(ProtocolConst.CARTCREATE)) {
            // A non-1 succeed shows the server's error text and neither opens checkout nor
            // refreshes the cart.
            STATUS s = STATUS.fromJson(jo.optJSONObject("status"));
            if (s.succeed != 1) {
                toast(s.error_desc);
            } else if (buyNow) {
                Intent it = new Intent(this, C1_CheckOutActivity.class);
                // Checkout expects "rec_id|quantity"; for example, rec_id 88 and quantity 2 give
                // "88|2". ifcart false makes checkout send "0" for this single item.
                it.putExtra("cartIds", dataModel.cart.rec_id + "|" + GoodDetailDraft.getInstance().goodQuantity);
                it.putExtra("ifcart", false);
                startActivity(it);
            } else {
                toast(getString(R.string.goods_added_to_cart));
                // The CARTLIST reply to this call reaches the last branch below and repaints the
                // badge.
                shoppingCartModel.homeCartList();
            }
        } else if (url.endsWith(ProtocolConst.COLLECTION_CREATE)) {
            STATUS s = STATUS.fromJson(jo.optJSONObject("status"));
            toast(s.succeed == 1 ? getString(R.string.goods_collect_success) : s.error_desc);
        } else if (url.endsWith(ProtocolConst.CARTLIST)) {
            setCartNum();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 7.
        if (requestCode == 7 && resultCode == 7) {
            setCartNum();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GoodDetailDraft.getInstance().clear();
    }
}
