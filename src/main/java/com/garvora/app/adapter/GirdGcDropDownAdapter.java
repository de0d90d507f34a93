/*
 * Feeds a drop-down list of category rows, each from a map holding "level" and "name" keys, and
 * reuses row views through a ViewHolder stored as the view tag. fillValue picks one of three text,
 * divider and background styles from the level. It then marks the row at checkItemPosition, which
 * setCheckItem changes before asking the list to redraw.
 */
package com.garvora.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvora.app.R;

import java.util.HashMap;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class GirdGcDropDownAdapter extends BaseAdapter {
	private Context context;
	private List<HashMap<String, String>> list;
	/**
	 * Starts at 0, so the first row is marked before any selection is made. A value of -1 skips
	 * the marking step entirely.
	 */
	private int checkItemPosition = 0;
	public GirdGcDropDownAdapter(Context context, List<HashMap<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * A position that matches no row leaves every row unmarked on the redraw.
	 */
	public void setCheckItem(int position) {
		checkItemPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size() ;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled view already carries its ViewHolder as its tag, so findViewById runs only
		// when a row is first inflated.
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}

		fillValue(position, viewHolder);

		return convertView;
	}

	@SuppressLint("ResourceAsColor")
	private void fillValue(int position, ViewHolder viewHolder) {
		HashMap<String, String> tMap=list.get(position);
		String level=tMap.get("level");
		// Level "1" uses the first text and divider, "2" the second, and any other value the
		// third, a missing level included. Each branch sets every text, divider and background, so
		// a recycled row from another level is fully reset.
		if ("1".equals(level)) {
			viewHolder.mText.setText(tMap.get("name"));
			viewHolder.gc_lay.setBackgroundResource(R.drawable.tab_bg_selector);
			viewHolder.line.setVisibility(View.VISIBLE);
			viewHolder.line2.setVisibility(View.GONE);
			viewHolder.line3.setVisibility(View.GONE);
			viewHolder.mText.setVisibility(View.VISIBLE);
			viewHolder.mText2.setVisibility(View.GONE);
			viewHolder.mText3.setVisibility(View.GONE);
			
		}else if ("2".equals(level)) {
			viewHolder.mText2.setText(tMap.get("name"));
			viewHolder.line.setVisibility(View.GONE);
			viewHolder.line2.setVisibility(View.VISIBLE);
			viewHolder.line3.setVisibility(View.GONE);
			viewHolder.mText.setVisibility(View.GONE);
			viewHolder.mText2.setVisibility(View.VISIBLE);
			viewHolder.mText3.setVisibility(View.GONE);
			viewHolder.gc_lay.setBackgroundResource(R.color.filter_level_a);
		}else {
			viewHolder.mText3.setText(tMap.get("name"));
			viewHolder.gc_lay.setBackgroundResource(R.color.filter_level_b);
			viewHolder.line.setVisibility(View.GONE);
			viewHolder.line2.setVisibility(View.GONE);
			viewHolder.line3.setVisibility(View.VISIBLE);
			viewHolder.mText.setVisibility(View.GONE);
			viewHolder.mText2.setVisibility(View.GONE);
			viewHolder.mText3.setVisibility(View.VISIBLE);
		}

		// Only the first text view's color follows the selection. On level 2 and 3 rows that view
		// is hidden, so the check icon alone shows the state.
		if (checkItemPosition != -1) {
			if (checkItemPosition == position) {
				viewHolder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_selected));
				viewHolder.checked.setVisibility(View.VISIBLE);
			} else {
				viewHolder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
				viewHolder.checked.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Static, so it holds no reference to the adapter; it looks up the views once for each
	 * inflated row.
	 */
	static class ViewHolder {
		TextView mText,mText2,mText3;
		LinearLayout gc_lay;
		ImageView checked;
		View line,line2,line3;

		ViewHolder(View view) {
			mText = (TextView) view.findViewById(R.id.text);
			mText2 = (TextView) view.findViewById(R.id.text2);
			mText3 = (TextView) view.findViewById(R.id.text3);
			gc_lay = (LinearLayout) view.findViewById(R.id.gc_lay);
			
			checked = (ImageView) view.findViewById(R.id.cheched);
			line = view.findViewById(R.id.line_bottom);
			line2 = view.findViewById(R.id.line_bottom2);
			line3 = view.findViewById(R.id.line_bottom3);
		}
		
	}

}
