/*
 * Adapter over a fixed list of BuyOrderGoodsItem rows. It inflates trade_body and caches its four
 * views in a ViewHolder kept in the tag. Each bind loads the image through Universal Image Loader
 * and writes the name, price and quantity with Chinese labels.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.model.BuyOrderGoodsItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 买家订单详情里的商品行：图、名称、单价（调用方已带 ¥）、数量。点击由订单详情页处理。
 */
public class BuyOrderGoodsAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is kept by reference, not copied, so the caller's changes show after
     * notifyDataSetChanged.
     */
    private ArrayList<BuyOrderGoodsItem> list;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public BuyOrderGoodsAdapter(Context context, ArrayList<BuyOrderGoodsItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list must be non-null or size() throws
        // NullPointerException.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the XML root's layout_ attributes are not applied
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.trade_body, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.trade_body_image);
            holder.name = (TextView) convertView.findViewById(R.id.trade_body_text);
            holder.price = (TextView) convertView.findViewById(R.id.trade_body_total);
            holder.num = (TextView) convertView.findViewById(R.id.trade_body_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BuyOrderGoodsItem item = list.get(position);
        imageLoader.displayImage(item.getImg(), holder.image, GarvoRaApp.options);
        holder.name.setText(item.getName());
        // The price string is used as given, e.g. ¥30 gives 价格：¥30. A quantity of 2 gives 数量：X 2.
        holder.price.setText("价格：" + item.getPrice());
        holder.num.setText("数量：X " + item.getNum());
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        ImageView image;
        TextView name, price, num;
    }
}
