/*
 * Adapter over a raw list of CONSULT_LIST items that borrows MessageAdapter.RowHolder and the
 * hd_comment_item layout, so rows look like message rows with the like controls hidden. Each bind
 * fills the avatar, name, time and a content line of the form 【goods name】text. It also sets a
 * click that opens ConsoleReplyActivity with the consult id.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.activity.ConsoleReplyActivity;
import com.garvora.app.protocol.CONSULT_LIST;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 我的留言：每行一条商品咨询（留言人头像、名字、时间、商品名和留言），点击打开这条咨询的对话。
 */
public class ConsultListAdapter extends BaseAdapter {

    /**
     * Public and replaceable. A null list counts as empty.
     */
    public ArrayList list;
    private Context context;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public ConsultListAdapter(Context context, ArrayList list) {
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
        // RowHolder is package-private and nested in MessageAdapter, so only adapters in this
        // package can share it.
        MessageAdapter.RowHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hd_comment_item, parent, false);
            holder = new MessageAdapter.RowHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageAdapter.RowHolder) convertView.getTag();
        }
        // Each element must be a CONSULT_LIST, or this cast throws ClassCastException.
        final CONSULT_LIST consult = (CONSULT_LIST) list.get(position);
        imageLoader.displayImage(consult.member_img, holder.image, GarvoRaApp.options_head);
        holder.name.setText(consult.member_name);
        holder.date.setText(consult.fowardtime);
        // For example, goods_name Mug and content "in stock?" give 【Mug】in stock?
        holder.content.setText("【" + consult.goods_name + "】" + consult.consult_content);
        // The listener is replaced on every bind, so a recycled row opens the consult it shows
        // now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ConsoleReplyActivity.class);
                intent.putExtra("consult_id", consult.consult_id);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
