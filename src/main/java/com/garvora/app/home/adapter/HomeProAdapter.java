/*
 * Lists the products of a HomeProductModel as rows with a square image, a name and a click count.
 * setList stores the model and refreshes. getCount stays at zero until data is present, and
 * getView sizes the image from the screen width before binding the product at that position.
 */
package com.garvora.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvora.app.R;
import com.garvora.app.home.model.HomeProductModel;
import com.garvora.app.newutils.ScreenUtil;

public class HomeProAdapter extends BaseAdapter {

    private HomeProductModel list;

    private Context context;
    private LayoutInflater inflater;

    public HomeProAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setList(HomeProductModel list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero when no model or no data list is set, so the list can be shown empty before loading
        // completes.
        return list != null && list.getData() != null ? list.getData().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeProViewHolder holder;
        // New rows are inflated with a holder saved in the tag. Recycled rows skip the view
        // lookups by reading that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_pro_item, parent, false);
            holder = new HomeProViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomeProViewHolder) convertView.getTag();
        }

        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
        // Uses the same 30 margin as HomeHdAdapter but a quarter of the remaining width. Worked
        // example: a screen width of 1080 with dip2px returning 90 gives wi 990 and a 247 by 247
        // image.
        int wi = ScreenUtil.getScreenWidth(context)-ScreenUtil.dip2px(context,30);
        params.width = wi/4;
        params.height = wi/4;
        holder.imageView.setLayoutParams(params);


        // The image comes from getGoods_image_url. Glide replaces whatever request the recycled
        // ImageView held before.
        Glide.with(context).load(list.getData().get(position).getGoods_image_url()).into(holder.imageView);
        holder.homeProItemTitle.setText(list.getData().get(position).getGoods_name());
        holder.homeProItemCount.setText(list.getData().get(position).getGoods_click());
        return convertView;
    }

    /**
     * Holds the image and the two text views found once per inflated row.
     */
    class HomeProViewHolder {
        ImageView imageView;
        TextView homeProItemTitle, homeProItemCount;

        public HomeProViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.homeProItemImage);
            homeProItemCount = (TextView) view.findViewById(R.id.homeProItemCount);
            homeProItemTitle = (TextView) view.findViewById(R.id.homeProItemTitle);
        }
    }
}
