/*
 * Renders one tag group's child tags as grid cells whose background shows whether each tag's
 * isCheck flag is set. The selection lives in the model objects rather than in the adapter, so
 * whoever flips those flags and rebinds decides which cell looks selected. A cell tap itself
 * changes nothing and only reports the cell position, tag id and tag name through OnTabGet.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.model.HdTableModel;

public class HdTableGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private HdTableModel.DataBean.ShowTagListBean data;
    private OnTabGet onTabGet;
    private Context mContext;


    /**
     * Data and listener are fixed for the instance's life; there is no setter, so showing another
     * group takes a new adapter.
     */
    public HdTableGridAdapter(Context context, HdTableModel.DataBean.ShowTagListBean data, OnTabGet onTabGet) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.onTabGet = onTabGet;
        mContext = context;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null group yields an empty grid.
        return data == null ? 0 : data.getCh().size();
    }

    @Override
    public Object getItem(int i) {
        return data.getCh().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        GridViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_hd_address, viewGroup, false);
            viewHolder = new GridViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GridViewHolder) view.getTag();
        }
        viewHolder.textView.setText(data.getCh().get(position).getTag_name());
        // The listener is rebound on each bind so a recycled cell reports its current position.
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTabGet != null) {
                    onTabGet.get(position, data.getCh().get(position).getTag_id(), data.getCh().get(position).getTag_name());
                }
            }
        });
        // Both states set a drawable so a recycled cell never keeps the previous tag's selection
        // look.
        if (data.getCh().get(position).isCheck()) {
            viewHolder.textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_address_true_new));
        } else {
            viewHolder.textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_address_false));
        }
        return view;
    }

    class GridViewHolder {

        TextView textView;

        public GridViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.tv_hd_address);
        }
    }

    public interface OnTabGet {
        /**
         * position is the cell index within this grid; id and tab are that tag's id and name.
         */
        void get(int position, String id, String tab);
    }
}
