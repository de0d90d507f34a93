/*
 * List row view that shows one ACTIVE record and, when tapped, opens ActiveDetailActivity with
 * that record as JSON. bindData stores the record and schedules bindDataDelay through a handler 30
 * ms later. bindDataDelay looks up the child views once through init, then copies the record's
 * image, title, class name, short title and publish time into them.
 */
package com.garvora.app.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.activity.ActiveDetailActivity;
import com.garvora.app.protocol.ACTIVE;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;

public class ActiveCell extends LinearLayout {

	Context mContext;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	Handler mHandler;
	ACTIVE cellData = new ACTIVE();
	private LinearLayout cell;
	private ImageView img;
	private TextView title;
	private TextView type;
	private TextView desc;
	private TextView time;
	public ActiveCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// The callback ignores the message's contents and rebinds whatever cellData holds when it
		// fires.
		mHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				bindDataDelay();
				return false;
			}
		});

	}
	
	void init() {
		if (cell == null) {
			cell = (LinearLayout) findViewById(R.id.active_lay_item_view);
			// The listener reads cellData at click time, so after a rebind it opens the newest
			// record, not the one bound when init first ran.
			cell.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ActiveDetailActivity.class);
					try {
						intent.putExtra("active", cellData.toJson().toString());
						mContext.startActivity(intent);
						((Activity)mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

		}
		if (img == null) {
			img = (ImageView) findViewById(R.id.active_item_image);
		}
		if (title == null) {
			title = (TextView) findViewById(R.id.active_item_title);
		}
		if (type == null) {
			type = (TextView) findViewById(R.id.active_item_type);
		}
		if (desc == null) {
			desc = (TextView) findViewById(R.id.active_item_desc);
		}
		if (time == null) {
			time = (TextView) findViewById(R.id.active_item_time);
		}
		
	}

	public void bindDataDelay() {
		init();
		if (cellData != null) {
			final ACTIVE active = cellData;
			imageLoader.displayImage(active.article_image, img, GarvoRaApp.options);
			title.setText(active.article_title);
			type.setText(active.class_name);
			desc.setText(active.article_title_short);
			time.setText(active.article_publish_time);
		}
		
	}

	public void bindData(ACTIVE active) {
		cellData = null;
		cellData = active;
		// Removing any pending message first makes rapid rebinds, such as during fast scrolling,
		// collapse into one view update for the last record.
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageDelayed(0, 30);
	}
}
