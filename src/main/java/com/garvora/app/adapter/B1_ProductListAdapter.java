/*
 * Fills the BeeBaseAdapter hooks for a goods grid. createCellView inflates gridview_item_big,
 * createCellHolder gathers its four views into a GoodsHolder, and bindData fills them from the
 * SIMPLEGOODS at a given position. Images load through the shared Universal Image Loader instance
 * with GarvoRaApp.options. Tapping a cell opens B2_ProductDetailActivity for that goods.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.BeeFramework.adapter.BeeBaseAdapter;
import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.activity.B2_ProductDetailActivity;
import com.garvora.app.protocol.SIMPLEGOODS;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 商品列表：dataList 为 SIMPLEGOODS，每行一件商品（图、名称、价格），点击打开商品详情。
 */
public class B1_ProductListAdapter extends BeeBaseAdapter {

    /**
     * The library's singleton, shared with the app's other adapters.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public B1_ProductListAdapter(Context context, ArrayList dataList) {
        super(context, dataList);
    }

    @Override
    protected BeeCellHolder createCellHolder(View cellView) {
        GoodsHolder holder = new GoodsHolder();
        holder.item = (FrameLayout) cellView.findViewById(R.id.item_grid);
        holder.image = (ImageView) cellView.findViewById(R.id.title);
        holder.name = (TextView) cellView.findViewById(R.id.title_name);
        holder.price = (TextView) cellView.findViewById(R.id.good_price);
        return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {
        // dataList is a raw list, so each element must be a SIMPLEGOODS or this cast throws
        // ClassCastException.
        final SIMPLEGOODS goods = (SIMPLEGOODS) dataList.get(position);
        GoodsHolder holder = (GoodsHolder) h;
        imageLoader.displayImage(goods.img, holder.image, GarvoRaApp.options);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.name.setText(goods.name);
        holder.price.setText("¥" + goods.shop_price);
        // A new listener is set on every bind. It captures the final goods, so a recycled cell
        // opens the goods it shows now, not the one it showed before.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, B2_ProductDetailActivity.class);
                // The detail screen receives the id under the key "good_id".
                it.putExtra("good_id", goods.goods_id);
                mContext.startActivity(it);
            }
        });
        return cellView;
    }

    @Override
    public View createCellView() {
        // Inflated with a null parent, so the XML root's layout_ attributes are not applied until
        // the list sets its own.
        return mInflater.inflate(R.layout.gridview_item_big, null);
    }

    /**
     * Fields are public so subclasses and bindData can reach them after the cast from
     * BeeCellHolder.
     */
    public class GoodsHolder extends BeeCellHolder {
        public FrameLayout item;
        public ImageView image;
        public TextView name;
        public TextView price;
    }
}
