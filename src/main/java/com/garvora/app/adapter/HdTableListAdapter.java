/*
 * Lists tag groups from HdTableModel.DataBean, each row showing the group name above a nested grid
 * of its child tags. Selection is single across the whole list: a cell tap clears isCheck on every
 * child of every group, sets it on the tapped one, redraws so each grid rebuilds from the flags,
 * and only then reports the tag's id and name through OnTabClick.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.model.HdTableModel;

public class HdTableListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private HdTableModel.DataBean dataBean;
    private OnTabClick onTabClick;
    private Context mContext;

    public void setOnTabClick(OnTabClick onTabClick) {
        this.onTabClick = onTabClick;
    }

    public void setDataBean(HdTableModel.DataBean dataBean) {
        this.dataBean = dataBean;
        notifyDataSetChanged();
    }

    public HdTableListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        // Empty until setDataBean supplies data.
        return dataBean == null ? 0 : dataBean.getShow_tag_list().size();
    }

    @Override
    public Object getItem(int i) {
        return dataBean.getShow_tag_list().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        HDTabViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.hd_table_list_item, viewGroup, false);
            viewHolder = new HDTabViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (HDTabViewHolder) view.getTag();
        }
        viewHolder.tab.setText(dataBean.getShow_tag_list().get(position).getTag_name());
        // A fresh grid adapter is built on every bind for this row's group, which is how a redraw
        // after a selection change picks up the new flags in each nested grid.
        viewHolder.tabGrid.setAdapter(new HdTableGridAdapter(mContext, dataBean.getShow_tag_list().get(position), new HdTableGridAdapter.OnTabGet() {
            @Override
            public void get(int cellPosition, String id, String tab) {
                // Clearing every group first leaves exactly one tag checked after the tap, even
                // when the previous selection was in another row.
                for (int i = 0; i < dataBean.getShow_tag_list().size(); i++) {
                    for (int j = 0; j < dataBean.getShow_tag_list().get(i).getCh().size(); j++) {
                        dataBean.getShow_tag_list().get(i).getCh().get(j).setIsCheck(false);
                    }
                }
                // position is the outer row and cellPosition is the cell within that row's grid.
                dataBean.getShow_tag_list().get(position).getCh().get(cellPosition).setIsCheck(true);
                // Redraws every row so each nested grid is rebuilt; for example, tapping the third
                // cell of the second row leaves only group 1, child 2 checked.
                notifyDataSetChanged();
                // The listener hears the choice after the visual update and receives no row or
                // cell index, only the tag's id and name.
                if (onTabClick != null) {
                    onTabClick.onClick(id, tab);
                }
            }
        }));
        return view;
    }

    class HDTabViewHolder {

        TextView tab;
        GridView tabGrid;

        public HDTabViewHolder(View view) {
            tab = (TextView) view.findViewById(R.id.HotTab);
            tabGrid = (GridView) view.findViewById(R.id.hotTabGrid);
        }
    }

    public interface OnTabClick {
        void onClick(String id, String tab);
    }
}
