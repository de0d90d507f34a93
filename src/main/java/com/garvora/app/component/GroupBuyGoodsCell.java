/*
 * Binds one GROUPBUY item onto child views found by id, then wires the buy button to the order
 * page. Views are looked up on the first bindData call. Every later bind overwrites the text, the
 * image and the click listener, so the cell can be reused for other items.
 */
package com.garvora.app.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.activity.GroupBuyOrderActivity;
import com.garvora.app.protocol.GROUPBUY;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 秒杀列表一格：商品图、名称、秒杀价和原价、店名、倒计时文字和购买按钮。按钮打开下单页
 * （GroupBuyOrderActivity，goods_id 作 int 的 "good_id"）。子控件与 tui_jian_item 同名。
 */
public class GroupBuyGoodsCell extends LinearLayout {

    private Context mContext;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageView goodImage;
    private TextView goodName;
    private TextView goodPrice;
    private TextView nowBuy;
    private ImageView shopImage;
    private TextView shopText;

    public GroupBuyGoodsCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Called from bindData rather than the constructor, because a view inflated from XML gets its
     * children only after this constructor runs; goodImage being null marks the first call.
     */
    void init() {
        if (goodImage == null) {
            goodImage = (ImageView) findViewById(R.id.goodImage);
            goodName = (TextView) findViewById(R.id.goodName);
            goodPrice = (TextView) findViewById(R.id.goodPrice);
            nowBuy = (TextView) findViewById(R.id.nowBuy);
            shopImage = (ImageView) findViewById(R.id.shopImage);
            shopText = (TextView) findViewById(R.id.shopText);
        }
    }

    public void bindData(final GROUPBUY item, int position) {
        init();
        imageLoader.displayImage(item.groupbuy_image, goodImage, GarvoRaApp.options);
        // groupbuy_name wins; goods_name is shown only when groupbuy_name is null or empty.
        goodName.setText(TextUtils.isEmpty(item.groupbuy_name) ? item.goods_name : item.groupbuy_name);
        // For groupbuy_price "9.9" and goods_price "19.9" this shows "¥9.9  原价¥19.9"; a null field
        // is printed as "null".
        goodPrice.setText("¥" + item.groupbuy_price + "  原价¥" + item.goods_price);
        shopImage.setVisibility(View.GONE);
        // count_down_text takes precedence over groupbuy_state_text; if both are empty, the next
        // line shows only the store name.
        String state = TextUtils.isEmpty(item.count_down_text) ? item.groupbuy_state_text : item.count_down_text;
        shopText.setText(TextUtils.isEmpty(state) ? item.store_name : item.store_name + "  " + state);
        nowBuy.setText(TextUtils.isEmpty(item.button_text) ? "立即抢购" : item.button_text);
        nowBuy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GroupBuyOrderActivity.class);
                // Integer.parseInt throws NumberFormatException when goods_id is null or not a
                // whole number, so the tap reaches the order page only for numeric ids.
                intent.putExtra("good_id", Integer.parseInt(item.goods_id));
                mContext.startActivity(intent);
            }
        });
    }
}
