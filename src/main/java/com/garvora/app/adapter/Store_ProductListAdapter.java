/*
 * Fills the BeeBaseAdapter hooks for a seller's goods rows. createCellView inflates goods_cell,
 * createCellHolder gathers its ten views into a GoodsHolder, and bindData fills them from the
 * SIMPLEGOODS at a given position. Counters are shown with Chinese labels, goods_state maps to a
 * status word, and the row click opens StoreProductDetailActivity with goods_id as a string.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.BeeFramework.adapter.BeeBaseAdapter;
import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.activity.StoreProductDetailActivity;
import com.garvora.app.protocol.SIMPLEGOODS;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 我的产品（出售中 / 仓库中 / 违规下架）：dataList 为 SIMPLEGOODS。点击一行打开店主的商品详情，
 * 上下架在详情页里做，所以行内的上下架按钮不显示。
 */
public class Store_ProductListAdapter extends BeeBaseAdapter {

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public Store_ProductListAdapter(Context context, ArrayList dataList) {
        super(context, dataList);
    }

    @Override
    protected BeeCellHolder createCellHolder(View cellView) {
        GoodsHolder holder = new GoodsHolder();
        holder.name = (TextView) cellView.findViewById(R.id.good_name);
        holder.state = (TextView) cellView.findViewById(R.id.good_state);
        holder.image = (ImageView) cellView.findViewById(R.id.good_image);
        holder.desc = (TextView) cellView.findViewById(R.id.good_desc);
        holder.collect = (TextView) cellView.findViewById(R.id.good_collect);
        holder.views = (TextView) cellView.findViewById(R.id.good_views);
        holder.sales = (TextView) cellView.findViewById(R.id.sales_nums);
        holder.left = (TextView) cellView.findViewById(R.id.left_nums);
        holder.up = (Button) cellView.findViewById(R.id.up_proc);
        holder.down = (Button) cellView.findViewById(R.id.down_proc);
        return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {
        // Each element must be a SIMPLEGOODS, or this cast throws ClassCastException.
        final SIMPLEGOODS good = (SIMPLEGOODS) dataList.get(position);
        GoodsHolder holder = (GoodsHolder) h;
        holder.name.setText(good.name);
        imageLoader.displayImage(good.img, holder.image, GarvoRaApp.options);
        holder.desc.setText(good.goods_jingle);
        // Counters are shown as label plus raw value, e.g. goods_collect 5 gives 喜欢:5.
        holder.collect.setText("喜欢:" + good.goods_collect);
        holder.views.setText("访问量:" + good.goods_click);
        holder.sales.setText("销售:" + good.goods_salenum);
        holder.left.setText("库存:" + good.goods_storage);
        // goods_state is compared as a string: "1" gives 在售, "10" gives 违规下架, and anything else,
        // including null, gives 下架.
        if ("1".equals(good.goods_state)) {
            holder.state.setText("在售");
        } else if ("10".equals(good.goods_state)) {
            holder.state.setText("违规下架");
        } else {
            holder.state.setText("下架");
        }
        // These are hidden on every bind. The two buttons are looked up only so they can be hidden
        // here.
        holder.up.setVisibility(View.GONE);
        holder.down.setVisibility(View.GONE);
        // The listener is replaced on every bind, so a recycled cell opens the goods it shows now.
        cellView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, StoreProductDetailActivity.class);
                // This detail screen reads the key "goods_id", not the "good_id" used by
                // B1_ProductListAdapter.
                it.putExtra("goods_id", String.valueOf(good.goods_id));
                mContext.startActivity(it);
            }
        });
        return cellView;
    }

    @Override
    public View createCellView() {
        // Inflated with a null parent, so the XML root's layout_ attributes are not applied
        // against the list.
        return mInflater.inflate(R.layout.goods_cell, null);
    }

    public class GoodsHolder extends BeeCellHolder {
        public TextView name, state, desc, collect, views, sales, left;
        public ImageView image;
        public Button up, down;
    }
}
