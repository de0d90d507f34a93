/*
 * Binds a list of VOUCHER records to voucher rows through the BeeBaseAdapter hooks. createCellView
 * inflates the row layout, createCellHolder looks up the row's text and image views once, and
 * bindData fills them from the voucher at the given position. Apart from the data list, the
 * adapter keeps one field, selectedPosition, which bindData reads to choose the single row that
 * shows the check mark.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.protocol.VOUCHER;
import com.braneza.BeeFramework.adapter.BeeBaseAdapter;

import java.util.ArrayList;

public class C7_VocherListAdapter extends BeeBaseAdapter
{
    /**
     * Caches a row's views so bindData can fill them without lookups. bindData casts the holder
     * back to this type, so createCellHolder must keep returning it.
     */
    public class RedPacketsHolder extends BeeCellHolder

    {
        public TextView voucher_title;
        public TextView voucher_code;
        public TextView voucher_start_date;


        public TextView voucher_state_text;
        public TextView voucher_price;
        public TextView voucher_limit;
        public ImageView redPacketCheck;
    }

    /**
     * Holds the selected row plus one, because bindData compares selectedPosition - 1 with the row
     * position. The initial -1 gives -2, which matches no row, so no check mark shows until a
     * position is set.
     */
    private int selectedPosition = -1;

    public C7_VocherListAdapter(Context c, ArrayList dataList)
    {
        super(c, dataList);
    }

    @Override
    protected BeeCellHolder createCellHolder(View cellView)
    {
        RedPacketsHolder cellHolder = new RedPacketsHolder();
        cellHolder.voucher_title = (TextView) cellView.findViewById(R.id.voucher_title);
        cellHolder.voucher_code = (TextView) cellView.findViewById(R.id.voucher_code);
        cellHolder.voucher_start_date = (TextView) cellView.findViewById(R.id.voucher_start_date);


        cellHolder.voucher_state_text = (TextView) cellView.findViewById(R.id.voucher_state_text);
        cellHolder.voucher_price = (TextView) cellView.findViewById(R.id.voucher_price);

        cellHolder.voucher_limit = (TextView) cellView.findViewById(R.id.voucher_limit);
        cellHolder.redPacketCheck = (ImageView)cellView.findViewById(R.id.red_packet_check);
        return cellHolder;
    }
    /**
     * Takes effect only when rows are bound again. Example: passing 3 puts the check mark on the
     * row at position 2, and passing 0 shows none.
     */
    public void setSelectedPosition(int position)
    {
        selectedPosition = position;
    }
    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder cellHolder)
    {
        VOUCHER bonus = (VOUCHER) dataList.get(position);
        RedPacketsHolder holder = (RedPacketsHolder) cellHolder;
        holder.voucher_title.setText(bonus.voucher_title);
        holder.voucher_code.setText(bonus.voucher_code);


        holder.voucher_start_date.setText(bonus.voucher_start_date);

        holder.voucher_state_text.setText(bonus.voucher_state_text);
        holder.voucher_price.setText(bonus.voucher_price);

        // Wraps the minimum-spend amount between a fixed currency prefix and suffix.
        holder.voucher_limit.setText("满¥" + bonus.voucher_limit + "可用");
        // Each binding sets the check state explicitly, visible or GONE, so no row keeps a value
        // from an earlier binding.
        if(selectedPosition-1==position)
        {
            holder.redPacketCheck.setVisibility(View.VISIBLE);
        } else
        {
            holder.redPacketCheck.setVisibility(View.GONE);
        }
        return null;
    }

    @Override
    public View createCellView()
    {
        return LayoutInflater.from(mContext).inflate(R.layout.c6_red_envelope_cell, null);
    }
}
