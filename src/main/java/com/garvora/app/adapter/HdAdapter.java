/*
 * Fills activity rows from HDLIST entries: the banner, the follow state icon, an official or
 * recommended badge, start date, area, follower count and title. Views are recycled through a
 * ViewHolder kept as the view's tag. The holder field is overwritten on each getView call before
 * it is used. Follow and unfollow taps are not handled here. They post a Message to the supplied
 * Handler, with the activity id in what and arg1 set to 1 to cancel or 0 to follow, so the
 * Handler's owner acts on them. ViewHolder is public and HdAddressAdapter also uses it.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvora.app.R;
import com.garvora.app.model.HomeModel;
import com.garvora.app.protocol.HDLIST;
import com.garvora.app.utils.DownLoadImageService;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class HdAdapter extends BaseAdapter {
    public ArrayList<HDLIST> hdList = new ArrayList<>();
    public Context context;
    private ViewHolder holder;
    private DownLoadImageService service;
    private HomeModel dataModel;
    private Handler handler;

    /**
     * The list is kept by reference, so entries the caller changes show after
     * notifyDataSetChanged.
     */
    public HdAdapter(Context context, ArrayList<HDLIST> hdList, HomeModel dataModel, Handler handler) {
        this.context = context;
        this.hdList = hdList;
        this.dataModel = dataModel;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return hdList.size();
    }

    @Override
    public Object getItem(int position) {
        return hdList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hd, null);
            // AutoUtils scales the dimensions of a newly inflated layout. This runs once per
            // inflation, not on reuse.
            AutoUtils.auto(convertView);
            holder.ivHd = (ImageView) convertView.findViewById(R.id.iv_hd);
            holder.tvHdTime = (TextView) convertView.findViewById(R.id.tv_hd_time);
            holder.tvHdAddress = (TextView) convertView.findViewById(R.id.tv_hd_address);
            holder.tvHdGuanzhu = (TextView) convertView.findViewById(R.id.tv_hd_guanzhu);
            holder.tvHdName = (TextView) convertView.findViewById(R.id.tv_hd_name);
            holder.hd_state = (ImageView) convertView.findViewById(R.id.hd_state);
            holder.hd_send_type = (ImageView) convertView.findViewById(R.id.hd_send_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Asynchronous banner load, with default_image shown as the placeholder and on error.
        Glide.with(context).load(hdList.get(position).activity_banner).error(R.drawable.default_image).placeholder(R.drawable.default_image).into(holder.ivHd);
        try {
            // Then fetches the same banner as a bitmap, blocking on get(); Integer.MIN_VALUE for
            // both sides asks Glide for the original size. Any failure is only printed, and the
            // asynchronous load stays in place.
            Bitmap bitmap = Glide.with(context).load(hdList.get(position).activity_banner).asBitmap().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            if (bitmap != null) {
                holder.ivHd.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Listeners are set again on every bind, so a recycled row sends the id of the activity
        // now at this position.
        holder.ivFaseGuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = hdList.get(position).activity_id;//取消
                message.arg1 = 1;
                handler.sendMessage(message);
            }
        });

        holder.ivTrueGuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = hdList.get(position).activity_id;//关注
                message.arg1 = 0;
                handler.sendMessage(message);
            }
        });

        // isfollow values 0, 1 and 2 choose the add-follow, followed and enrolled icons. Any other
        // value leaves the icon a recycled view last showed.
        if (hdList.get(position).isfollow == 0) {
            holder.hd_state.setImageResource(R.drawable.new_add_flow);
        }
        if (hdList.get(position).isfollow == 1) {
            holder.hd_state.setImageResource(R.drawable.new_has_flow);
        }
        if (hdList.get(position).isfollow == 2) {
            holder.hd_state.setImageResource(R.drawable.new_has_enroll);
        }
        // The official badge wins over the recommended badge; with neither the badge is cleared.
        if (hdList.get(position).is_official == 1) {
            holder.hd_send_type.setImageResource(R.drawable.new_guanfang);
        } else {
            if (hdList.get(position).is_recomment == 1) {
                holder.hd_send_type.setImageResource(R.drawable.new_tuijian);
            } else {
                holder.hd_send_type.setImageDrawable(null);
            }
        }
        holder.tvHdTime.setText(hdList.get(position).activity_start_date);
        holder.tvHdAddress.setText(hdList.get(position).event_areainfo);
        // The follower count is followed by a fixed Chinese suffix meaning "people following",
        // e.g. 12 shows as "12人关注".
        holder.tvHdGuanzhu.setText(hdList.get(position).follow_count + "人关注");
        holder.tvHdName.setText(hdList.get(position).activity_title + "");
        return convertView;
    }

    public static class ViewHolder {
        public ImageView ivHd, ivFaseGuanzhu, ivTrueGuanzhu, ivTrueBaoming;
        public ImageView hd_send_type;
        public ImageView hd_state;
        public TextView tvHdTime, tvHdGuanzhu, tvHdAddress, tvHdName, tvLeftTop, tvLeftBom;
    }
}
