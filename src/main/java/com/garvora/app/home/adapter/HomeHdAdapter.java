/*
 * Lists the event entries of a HomeFragmentModel.DataBean as square image tiles with a title.
 * setList stores the data and refreshes. getCount returns zero until a DataBean with an event list
 * is set, and getView reads that event list by position.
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
import com.garvora.app.home.model.HomeFragmentModel;
import com.garvora.app.newutils.ScreenUtil;

public class HomeHdAdapter extends BaseAdapter {

    private HomeFragmentModel.DataBean list;

    private Context context;
    private LayoutInflater inflater;

    public HomeHdAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setList(HomeFragmentModel.DataBean list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero when no DataBean is set or its event list is null, so the adapter can be attached
        // early.
        return list != null && list.getEvent_list() != null ?list.getEvent_list().size():0;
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
        HomeHdViewHolder holder;
        // New rows are inflated and get a holder in their tag. Recycled rows reuse the stored
        // holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_hd_item, parent, false);
            holder = new HomeHdViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomeHdViewHolder) convertView.getTag();
        }

        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
        // Worked example: with a screen width of 1080 and dip2px returning 90, wi is 990, so each
        // tile is 330 by 330, one third of the width left after the margin.
        int wi = ScreenUtil.getScreenWidth(context)-ScreenUtil.dip2px(context,30);
        params.width = wi/3;
        params.height = wi/3;
        holder.imageView.setLayoutParams(params);



        holder.homeHdItemTitle.setText(list.getEvent_list().get(position).getActivity_title());

        // The image URL comes from getActivity_desc for this row. Glide replaces any earlier
        // request on the same recycled ImageView.
        Glide.with(context).load(list.getEvent_list().get(position).getActivity_desc()).into(holder.imageView);
        return convertView;
    }

    class HomeHdViewHolder {
        ImageView imageView;
        TextView homeHdItemTitle;

        public HomeHdViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.homeHdItemImage);
            homeHdItemTitle = (TextView) view.findViewById(R.id.homeHdItemTitle);
        }
    }
}
