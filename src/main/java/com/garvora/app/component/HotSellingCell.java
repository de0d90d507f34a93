/*
 * Shows one SIMPLEGOODS item as image, name and price, and opens the product detail page when its
 * frame is tapped. Child views are looked up on the first bindData call. Each bind replaces the
 * click listener, so a reused cell always opens the item it currently shows.
 */
package com.garvora.app.component;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.activity.B2_ProductDetailActivity;
import com.garvora.app.protocol.SIMPLEGOODS;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 一件商品（图、名称、价格），点击打开商品详情。子控件与 gridview_item_big 同名。
 */
public class HotSellingCell extends LinearLayout {

    private Context mContext;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private FrameLayout item;
    private ImageView image;
    private TextView name;
    private TextView price;

    public HotSellingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Lookup waits for the first bind because inflated children do not exist yet inside the
     * constructor; item doubles as the already-done flag.
     */
    void init() {
        if (item == null) {
            item = (FrameLayout) findViewById(R.id.item_grid);
            image = (ImageView) findViewById(R.id.title);
            name = (TextView) findViewById(R.id.title_name);
            price = (TextView) findViewById(R.id.good_price);
        }
    }

    public void bindData(final SIMPLEGOODS goods) {
        init();
        imageLoader.displayImage(goods.img, image, GarvoRaApp.options);
        name.setText(goods.name);
        // A shop_price of "12.50" shows as "¥12.50"; the value is printed as given, with no
        // formatting.
        price.setText("¥" + goods.shop_price);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, B2_ProductDetailActivity.class);
                // goods_id is passed in its own type, unlike GroupBuyGoodsCell, which parses its
                // id to int before sending it under the same key.
                it.putExtra("good_id", goods.goods_id);
                mContext.startActivity(it);
            }
        });
    }
}
