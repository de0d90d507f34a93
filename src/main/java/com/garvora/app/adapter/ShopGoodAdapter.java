/*
 * Lists a shop's goods, one row each, with image, name, goods_jingle text, counts for likes,
 * views, sales and stock, and action buttons chosen by goods_state. Button taps go to
 * parentHandler as a Message whose what is 1 for up_proc or 2 for down_proc and whose obj is the
 * SIMPLEGOODS, so the owning screen decides what to do. parentHandler must be set before any
 * button is tapped.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.protocol.SIMPLEGOODS;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodAdapter extends BaseAdapter {


    public List<SIMPLEGOODS> list = new ArrayList<SIMPLEGOODS>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * Set by the owner and read only when a button is tapped, with no null check.
     */
    public Handler parentHandler;
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Keeps goodsList by reference; changes show on the next redraw.
     */
    public ShopGoodAdapter(Context context, List<SIMPLEGOODS> goodsList) {
        this.context = context;
        this.list = goodsList;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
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
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        this.context.getResources();
        // Every call inflates a new row and builds a new holder; convertView is never reused, so
        // no state carries over between rows and the holder is never stored as a tag.
        ViewHolder holder = new ViewHolder();

        convertView = inflater.inflate(R.layout.goods_cell, null);
        holder.goods_name = (TextView) convertView.findViewById(R.id.good_name);
        holder.good_state = (TextView) convertView.findViewById(R.id.good_state);
        holder.good_image = (ImageView) convertView.findViewById(R.id.good_image);
        holder.good_desc = (TextView) convertView.findViewById(R.id.good_desc);
        holder.good_collect = (TextView) convertView.findViewById(R.id.good_collect);
        holder.good_views = (TextView) convertView.findViewById(R.id.good_views);
        holder.sales_nums = (TextView) convertView.findViewById(R.id.sales_nums);
        holder.left_nums = (TextView) convertView.findViewById(R.id.left_nums);
        holder.down_proc = (Button) convertView.findViewById(R.id.down_proc);
        holder.up_proc = (Button) convertView.findViewById(R.id.up_proc);
        final SIMPLEGOODS good = list.get(position);
        holder.goods_name.setText(good.name);
        // Loaded through the shared ImageLoader with GarvoRaApp.options.
        imageLoader.displayImage(good.img, holder.good_image,
                GarvoRaApp.options);
        holder.good_desc.setText(good.goods_jingle);
        holder.good_collect.setText("喜欢:" + good.goods_collect);
        holder.good_views.setText("访问量:" + good.goods_click);
        holder.sales_nums.setText("销售:" + good.goods_salenum);
        holder.left_nums.setText("库存:" + good.goods_storage);

        // goods_state is compared as a string. For "0", up_proc keeps its inflated visibility and
        // gets a new background and label, and down_proc is hidden. For "1", up_proc is hidden and
        // down_proc is shown. For "10", up_proc is shown with another label. Any other value
        // leaves the inflated defaults.
        if ("0".equals(good.goods_state)) {
            holder.good_state.setText("下架");
            holder.up_proc.setBackgroundResource(R.color.main_color);
            holder.up_proc.setText("上架");
            holder.down_proc.setVisibility(View.GONE);

            // down_proc is GONE in this state, so only this up_proc listener can fire; it sends
            // what 1.
            holder.up_proc.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = good;
                    // handleMessage is called directly, so the handler runs at once on the tapping
                    // thread instead of through the message queue.
                    parentHandler.handleMessage(msg);
                }
            });
            holder.down_proc.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = good;
                    parentHandler.handleMessage(msg);
                }
            });
        } else if("1".equals(good.goods_state)){
            holder.good_state.setText("在售");
            // Only down_proc is visible here, so a tap sends what 2 with this good.
            holder.up_proc.setVisibility(View.GONE);
            holder.down_proc.setText("下架");
            holder.down_proc.setVisibility(View.VISIBLE);
            holder.up_proc.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = good;
                    parentHandler.handleMessage(msg);
                }
            });
            holder.down_proc.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = good;
                    parentHandler.handleMessage(msg);
                }
            });
        }else if("10".equals(good.goods_state)){
            holder.good_state.setText("违规下架");
            holder.up_proc.setVisibility(View.VISIBLE);
            holder.up_proc.setText("修改");
            holder.down_proc.setVisibility(View.GONE);
            holder.up_proc.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                }
            });
        }

        return convertView;
    }

    /**
     * Built fresh for each row and never kept between calls.
     */
    class ViewHolder {
        private Button up_proc;
        private Button down_proc;
        private TextView goods_name;
        private TextView good_state;
        private ImageView good_image;
        private TextView good_desc;
        private TextView good_collect;
        private TextView good_views;
        private TextView sales_nums;
        private TextView left_nums;
    }

}
