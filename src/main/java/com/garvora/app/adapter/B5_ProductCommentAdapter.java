/*
 * Shows CONSULT entries as two-sided message rows: the left side holds the member's question with
 * avatar, name and add time, and the right side holds the store's reply with the seller avatar,
 * store name and a relative reply time. The right side is hidden when there is no reply. getView
 * inflates list_cell_message only for new rows and caches the child views in a ViewHolder kept as
 * the view's tag. On every call it sets the left fields from the current entry, so a recycled row
 * shows the right entry. Avatars load through the shared ImageLoader with GarvoRaApp.options_head.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.protocol.CONSULT;
import com.braneza.BeeFramework.Utils.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品咨询
 * 
 */
public class B5_ProductCommentAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * getCount, getItem and getView read this list directly, so the caller can change it and then
	 * call notifyDataSetChanged to refresh the rows.
	 */
	public List<CONSULT> list;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public B5_ProductCommentAdapter(Context context, List<CONSULT> list) {

		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);

	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches one row's child views so findViewById runs only when a row is inflated; the left
	 * fields belong to the question and the right fields to the reply.
	 */
	class ViewHolder {
		private RelativeLayout leftLay;
		private ImageView leftImg;
		private TextView leftcontent;
		private TextView lefttime;
		private TextView leftName;
		private RelativeLayout rightLay;
		private ImageView rightImg;
		private TextView rightcontent;
		private TextView righttime;
		private TextView rightName;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_cell_message, null);

			holder.leftLay = (RelativeLayout) convertView
					.findViewById(R.id.left_lay);
			holder.leftImg = (ImageView) convertView
					.findViewById(R.id.iv_avatar_left);
			holder.leftcontent = (TextView) convertView
					.findViewById(R.id.tv_content_left);
			holder.lefttime = (TextView) convertView
					.findViewById(R.id.tv_time_left);
			holder.leftName = (TextView) convertView
					.findViewById(R.id.tv_left_name);

			holder.rightLay = (RelativeLayout) convertView
					.findViewById(R.id.right_lay);
			holder.rightImg = (ImageView) convertView
					.findViewById(R.id.iv_avatar_right);
			holder.rightcontent = (TextView) convertView
					.findViewById(R.id.tv_content_right);
			holder.righttime = (TextView) convertView
					.findViewById(R.id.tv_time_right);
			holder.rightName = (TextView) convertView
					.findViewById(R.id.tv_right_name);

			convertView.setTag(holder);
		} else {

			// Rows are only created in the branch above, so a recycled view carries the ViewHolder
			// tag set there.
			holder = (ViewHolder) convertView.getTag();
		}

		CONSULT comments = list.get(position);
		holder.leftcontent.setText(comments.consult_content);
		imageLoader.displayImage(comments.member_img, holder.leftImg, GarvoRaApp.options_head);
		holder.leftName.setText(comments.member_name);
		// An empty or null time clears the text, so a recycled cell does not keep the time of
		// the row it showed before.
		if (comments.consult_addtime != null
				&& !comments.consult_addtime.equals("")) {
			holder.lefttime.setText(comments.consult_addtime);
		} else {
			holder.lefttime.setText("");
		}

		if (comments.consult_reply == null
				|| comments.consult_reply.equals("")) {
			// Only the container is hidden; its child views keep the previous entry's values until
			// a reply is bound again.
			holder.rightLay.setVisibility(View.GONE);
		} else {
			// a recycled cell may have hidden the reply area
			holder.rightLay.setVisibility(View.VISIBLE);
			// A colon is appended to the reply, so "ok" shows as "ok:".
			holder.rightcontent.setText(comments.consult_reply + ":");
			
			imageLoader.displayImage(comments.seller_img, holder.rightImg, GarvoRaApp.options_head);
			holder.rightName.setText(comments.store_name);
			// The reply time is shown relative to now. If it is empty, the text is cleared, the
			// same as the left time.
			if (comments.consult_reply_time != null
					&& !comments.consult_reply_time.equals("")) {
				holder.righttime.setText(TimeUtil.timeAgo(comments.consult_reply_time));
			} else {
				holder.righttime.setText("");
			}
		}

		return convertView;
	}

}
