/*
 * List adapter over FLLOW entries that reuses the xin_dian_item shop row, hiding its time and
 * goods parts once at inflation. Each bind fills the avatar, name and verified badge, then sets up
 * the follow button from parentHandler. With no handler the button is hidden, and with one it
 * becomes an unfollow button that reports to the handler. Tapping the whole row opens
 * SellerDetailActivity with the followed member's id as a string. FllowsAdapter reuses all of this
 * without a handler.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.activity.SellerDetailActivity;
import com.garvora.app.protocol.FLLOW;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 关注的原创人：头像、名字、认证标记。点击一行打开他的主页；设了 parentHandler 时每行带
 * “取消关注”，点它发 what = 1、obj = friend_tomid（Integer）给 parentHandler。
 */
public class MyFllowsAdapter extends BaseAdapter {

    /**
     * Set by the owner after construction and checked on every bind, so setting it later takes
     * effect on the next redraw.
     */
    public Handler parentHandler;
    protected Context context;
    /**
     * Raw and protected so FllowsAdapter shares it. Elements must be FLLOW, or the cast in getView
     * throws.
     */
    protected ArrayList list;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public MyFllowsAdapter(Context context, ArrayList<FLLOW> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.xin_dian_item, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.shopImage);
            holder.name = (TextView) convertView.findViewById(R.id.shopName);
            holder.verifiedBadge = (ImageView) convertView.findViewById(R.id.shopV);
            holder.follow = (TextView) convertView.findViewById(R.id.follow);
            // These are hidden only at inflation. Recycled rows keep them hidden because no bind
            // shows them.
            convertView.findViewById(R.id.shopTime).setVisibility(View.GONE);
            convertView.findViewById(R.id.goodList).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FLLOW fllow = (FLLOW) list.get(position);
        imageLoader.displayImage(fllow.friend_tomavatar, holder.image, GarvoRaApp.options_head);
        holder.name.setText(fllow.friend_tomname);
        // Only the exact string "1" shows the badge, and null or any other value hides it. Both
        // cases set visibility, so a recycled row never keeps an old badge.
        holder.verifiedBadge.setVisibility("1".equals(fllow.is_verify) ? View.VISIBLE : View.GONE);
        // Visibility, text, colour and listener are reset on every bind because rows are recycled.
        if (parentHandler == null) {
            holder.follow.setVisibility(View.GONE);
        } else {
            holder.follow.setVisibility(View.VISIBLE);
            holder.follow.setText("取消关注");
            holder.follow.setBackgroundColor(ContextCompat.getColor(context, R.color.line_background));
            holder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = Integer.valueOf(fllow.friend_tomid);
                    // handleMessage is called directly rather than through sendMessage, so the
                    // owner's code runs at once on the click's thread instead of going through the
                    // message queue.
                    parentHandler.handleMessage(msg);
                }
            });
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, SellerDetailActivity.class);
                // The id is sent as a string, e.g. 42 becomes "42".
                it.putExtra("member_id", String.valueOf(fllow.friend_tomid));
                context.startActivity(it);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView image, verifiedBadge;
        TextView name, follow;
    }
}
