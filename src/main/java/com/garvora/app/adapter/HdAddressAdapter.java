/*
 * Lists area names from HDADDRESS entries and marks one row with a selected background: the row
 * whose position equals the positionId given at construction. It uses HdAdapter.ViewHolder and
 * fills only its tvHdAddress field. positionId has no setter, so a new selection needs a new
 * adapter.
 */
package com.garvora.app.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.protocol.HDADDRESS;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class HdAddressAdapter extends BaseAdapter {
    public ArrayList<HDADDRESS> hdList = new ArrayList<>();
    public Context context;
    private HdAdapter.ViewHolder holder;
    /**
     * Index of the selected row. A value outside 0 to count-1 leaves every row unselected.
     */
    private int positionId = 0;

    public HdAddressAdapter(Context context, ArrayList<HDADDRESS> hdList, int positionId) {
        this.context = context;
        this.positionId = positionId;
        this.hdList = hdList;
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

    @TargetApi(16)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new HdAdapter.ViewHolder();
            // The inflated view is scaled by AutoUtils only here, when it is created, and the
            // holder is stored as its tag so reuse skips the lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hd_address, null);
            AutoUtils.auto(convertView);
            holder.tvHdAddress = (TextView) convertView.findViewById(R.id.tv_hd_address);
            convertView.setTag(holder);
        } else {
            holder = (HdAdapter.ViewHolder) convertView.getTag();
        }
        holder.tvHdAddress.setText(hdList.get(position).area_name);
        // Only the selected row gets this background. It is cleared for other rows,
        // including reused ones.
        if (positionId == position) {//选中
            holder.tvHdAddress.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_address_true));
        } else {
            holder.tvHdAddress.setBackground(null);
        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView tvHdAddress;
    }
}
