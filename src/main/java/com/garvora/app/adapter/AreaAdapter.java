/*
 * Adapter over an AreaModel that setModel swaps in whole. Every count, item and row lookup walks
 * model.getData().getGoods_list(). getView reuses rows through a ViewHolder kept in the view's tag
 * and loads each goods image with Glide, showing the default image while loading and when loading
 * fails.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvora.app.R;
import com.garvora.app.model.AreaModel;

/**
 * 专区商品格子：AreaModel.getData().getGoods_list() 每项一格（图、名称、价格）。
 * 点击由 AreaActivity 的 OnItemClickListener 处理。
 */
public class AreaAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private AreaModel model;

    public AreaAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the model and redraws the list. Passing null empties the list because getCount then
     * returns 0.
     */
    public void setModel(AreaModel model) {
        this.model = model;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Any null link in the chain gives an empty list rather than a crash. getItem and getView
        // do no checks of their own and rely on the list asking only for positions below this
        // count.
        if (model == null || model.getData() == null || model.getData().getGoods_list() == null) {
            return 0;
        }
        return model.getData().getGoods_list().size();
    }

    @Override
    public Object getItem(int position) {
        return model.getData().getGoods_list().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_area_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AreaModel.DataBean.GoodsListBean goods = model.getData().getGoods_list().get(position);
        // asBitmap decodes the image as a still bitmap. The placeholder shows while it loads, and
        // the error image shows if the load fails.
        Glide.with(context)
                .load(goods.getGoods_image_url())
                .asBitmap()
                .error(R.drawable.default_image)
                .placeholder(R.drawable.default_image)
                .into(holder.image);
        holder.name.setText(goods.getGoods_name());
        // The price is shown as is, after a yen sign, e.g. 12.5 becomes ¥12.5.
        holder.price.setText("¥" + goods.getGoods_price());
        return convertView;
    }

    /**
     * Caches the three views found at inflation, so a recycled row skips findViewById.
     */
    class ViewHolder {
        ImageView image;
        TextView name, price;

        ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.homeAreaImage);
            name = (TextView) view.findViewById(R.id.homeAreaName);
            // The price text goes into the view with id homeAreaTitle.
            price = (TextView) view.findViewById(R.id.homeAreaTitle);
        }
    }
}
