/*
 * Shows VOUCHER entries from the base adapter's dataList in c6_red_envelope_cell rows.
 * createCellHolder looks up the row's views into a RedPacketsHolder. bindData fills four of its
 * text views (state, description, price and spend limit) from the voucher at the given position.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class C6_RedEnvelopeAdapter extends BeeBaseAdapter {
	/**
	 * Starts at -1 and changes only through setSelectedPosition.
	 */
	private int selectedPosition = -1;// 选中的位置
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public C6_RedEnvelopeAdapter(Context context, ArrayList dataList) {
		super(context, dataList);
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		// Looks up the row's views so bindData can reach them through the holder without further
		// lookups.
		RedPacketsHolder cellHolder = new RedPacketsHolder();
		cellHolder.voucher_title = (TextView) cellView
				.findViewById(R.id.voucher_title);
		cellHolder.voucher_code = (TextView) cellView
				.findViewById(R.id.voucher_code);
		cellHolder.voucher_start_date = (TextView) cellView
				.findViewById(R.id.voucher_start_date);
		cellHolder.voucher_state_text = (TextView) cellView
				.findViewById(R.id.voucher_state_text);
		cellHolder.voucher_price = (TextView) cellView
				.findViewById(R.id.voucher_price);
		cellHolder.voucher_limit = (TextView) cellView
				.findViewById(R.id.voucher_limit);
		cellHolder.redPacketCheck = (ImageView) cellView
				.findViewById(R.id.red_packet_check);
		cellHolder.allLay = (ImageView) cellView.findViewById(R.id.all_lay);

		return cellHolder;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			BeeCellHolder cellHolder) {
		// dataList must hold only VOUCHER objects; any other entry fails this cast with
		// ClassCastException.
		VOUCHER data = (VOUCHER) dataList.get(position);
		
		RedPacketsHolder holder = (RedPacketsHolder) cellHolder;
		holder.voucher_start_date.setText(data.voucher_state_text);
		holder.voucher_state_text.setText(data.desc);
		// Example: price 10 and limit 100 show as "10元" and "满¥100可用".
		holder.voucher_price.setText(data.voucher_price+"元");
		holder.voucher_limit.setText("满¥" + data.voucher_limit
				+ "可用");

		// Returns null; the cell's views are changed in place through the holder.
		return null;
	}

	@Override
	public View createCellView() {
		return LayoutInflater.from(mContext).inflate(
				R.layout.c6_red_envelope_cell, null);
	}

	/**
	 * Holds the views of one c6_red_envelope_cell row, found by createCellHolder.
	 */
	public class RedPacketsHolder extends BeeCellHolder {
		public TextView voucher_code, voucher_start_date, voucher_state_text,
				voucher_price, voucher_limit;
		public TextView voucher_title;
		public ImageView redPacketCheck;
		public ImageView allLay;
		
	}
}
