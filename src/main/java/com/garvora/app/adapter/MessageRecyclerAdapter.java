/*
 * RecyclerView adapter over MessageRecyclerItem that reuses hd_comment_item through
 * MessageAdapter.RowHolder. onBindViewHolder writes the title, time and content into the name,
 * date and content views.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvora.app.R;
import com.garvora.app.model.MessageRecyclerItem;

import java.util.ArrayList;

/**
 * 消息通知列表：每项一条系统消息（标题、时间、内容）。
 */
public class MessageRecyclerAdapter extends RecyclerView.Adapter<MessageRecyclerAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * A null list gives zero items.
     */
    private ArrayList<MessageRecyclerItem> dataList;

    public MessageRecyclerAdapter(Context context, ArrayList<MessageRecyclerItem> dataList) {
        this.inflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.hd_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MessageRecyclerItem item = dataList.get(position);
        holder.row.name.setText(item.getTitle());
        holder.row.date.setText(item.getTime());
        holder.row.content.setText(item.getContent());
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Wraps a RowHolder so the recycler's holder reuses the same view lookups and hidden like
     * parts.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        MessageAdapter.RowHolder row;

        MyViewHolder(View itemView) {
            super(itemView);
            row = new MessageAdapter.RowHolder(itemView);
            // The avatar is hidden once per holder, since binding never sets an image or shows it
            // again.
            row.image.setVisibility(View.GONE);
        }
    }
}
