/*
 * List adapter over MSG rows on the shared hd_comment_item layout, with view lookups cached in
 * RowHolder. The flag fixed at construction decides, for every row, between a title-only header
 * for system messages and an avatar plus sender name for the others. Time and body are always
 * shown. ConsultListAdapter and MessageRecyclerAdapter also use RowHolder, so changing its ids or
 * its hidden parts changes those lists too.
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
import com.garvora.app.protocol.MSG;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 消息列表（我的留言 / 买家 / 系统 / 售后 / 卖家消息）。flag 是消息类别，2 = 系统消息：
 * 系统消息没有发送人，行首显示消息标题而不是发送人。
 */
public class MessageAdapter extends BaseAdapter {

    /**
     * Compared with flag in getView. Any other value takes the sender branch.
     */
    public static final int SYS = 2;

    public ArrayList<MSG> list;
    private Context context;
    /**
     * Public and not final. A new value affects rows bound after the next redraw.
     */
    public int flag;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public MessageAdapter(Context context, ArrayList<MSG> list, int flag) {
        this.context = context;
        this.list = list;
        this.flag = flag;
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
        RowHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hd_comment_item, parent, false);
            holder = new RowHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        MSG msg = list.get(position);
        // Visibility is set in both branches because a recycled row keeps whatever the last bind
        // left. A system row reused for a sender message would otherwise keep its avatar hidden.
        if (flag == SYS) {
            holder.image.setVisibility(View.GONE);
            holder.name.setText(msg.message_title);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            // options_head is the display profile for avatars, as ConsultListAdapter and
            // MyFllowsAdapter also use it.
            imageLoader.displayImage(msg.from_member_img, holder.image, GarvoRaApp.options_head);
            holder.name.setText(msg.from_member_name);
        }
        holder.date.setText(msg.message_time);
        holder.content.setText(msg.message_body);
        return convertView;
    }

    /**
     * 一行消息（头像、名字、时间、内容），用 hd_comment_item 的这四个控件，其余的点赞部件隐藏。
     * 留言列表和消息通知也用它。
     */
    static class RowHolder {
        ImageView image;
        TextView name, date, content;

        /**
         * Hiding happens once, when the row is inflated. No bind in these adapters shows those
         * parts again, so later binds do not need to repeat it.
         */
        RowHolder(View view) {
            image = (ImageView) view.findViewById(R.id.commentManImage);
            name = (TextView) view.findViewById(R.id.commentManName);
            date = (TextView) view.findViewById(R.id.commentManDate);
            content = (TextView) view.findViewById(R.id.commentManContent);
            view.findViewById(R.id.commentLikeLayout).setVisibility(View.GONE);
            view.findViewById(R.id.commentUnLikeLayout).setVisibility(View.GONE);
            view.findViewById(R.id.likeCount).setVisibility(View.GONE);
            view.findViewById(R.id.likeImage).setVisibility(View.GONE);
            view.findViewById(R.id.unLikeCount).setVisibility(View.GONE);
            view.findViewById(R.id.unLikeImage).setVisibility(View.GONE);
            view.findViewById(R.id.v).setVisibility(View.GONE);
        }
    }
}
