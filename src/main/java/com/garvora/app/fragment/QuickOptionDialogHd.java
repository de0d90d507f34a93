/*
 * Bottom-aligned, full-width dialog with two options and a close icon. Both options read the uid
 * stored in the "userInfo" preferences: an empty uid opens the sign-in screen, and otherwise the
 * option opens HdSendActivity or HdMangerActivity with a scale and fade transition. After any
 * click the optional listener gets the clicked view's id and the dialog closes, and touching the
 * content view outside the options also closes it.
 */
package com.garvora.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.garvora.app.R;
import com.garvora.app.activity.A0_SigninActivity;
import com.garvora.app.activity.HdMangerActivity;
import com.garvora.app.activity.HdSendActivity;
import com.garvora.app.activity.ShopApplyActivity;
import com.garvora.app.activity.TweetActivity;

public class QuickOptionDialogHd extends Dialog implements
		View.OnClickListener {
	/**
	 * Optional; when it is null, clicks are handled here without any callback.
	 */
	private OnQuickOptionformClick mListener;
	private ImageView mClose;
	private SharedPreferences shared;
	private Activity mContext;
	public String isAgree = "";

	/**
	 * Reports the resource id of the view that was clicked, after the dialog's own handling for
	 * that id has run.
	 */
	public interface OnQuickOptionformClick {

		public void onQuickOptionClick( int id);
	}

	@SuppressLint("InflateParams")
	private QuickOptionDialogHd(Context context, int defStyle) {
		super(context, defStyle);

		// A null parent is passed because the view becomes the dialog's content through
		// setContentView below.
		View contentView = getLayoutInflater().inflate(R.layout.dialog_quick_optionhd, null);
		contentView.findViewById(R.id.ly_quick_option_text).setOnClickListener(this);
		// The cast requires an Activity context; any other Context makes it throw
		// ClassCastException.
		mContext = (Activity) context;
		contentView.findViewById(R.id.ly_quick_option_note) .setOnClickListener(this);
		mClose = (ImageView) contentView.findViewById(R.id.iv_close);

		Animation operatingAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.quick_option_close);
		operatingAnim.setInterpolator(new LinearInterpolator());
		// The close icon starts its animation as soon as the dialog is built.
		mClose.startAnimation(operatingAnim);

		shared = getContext().getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);

		mClose.setOnClickListener(this);
		// Must come before setContentView, because a window feature cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the touch; taps on the options and close icon reach
				// their own click listeners instead.
				dismiss();
				return true;
			}
		});
		super.setContentView(contentView);
	}

	/**
	 * Builds only the base dialog, without the inflated content or click handling set up by the
	 * other constructor.
	 */
	private QuickOptionDialogHd(Context context, boolean cancelable,
								DialogInterface.OnCancelListener listener) {
		super(context, cancelable, listener);
	}

	public QuickOptionDialogHd(Context context) {
		// Applies the quick_option_dialog style through the private constructor, which also builds
		// the content.
		this(context, R.style.quick_option_dialog);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Pins the window to the bottom edge and sets its width to the display width, so the
		// dialog spans the screen.
		this.getWindow().setGravity(Gravity.BOTTOM);

		Display display = getWindow().getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams params = getWindow()
				.getAttributes();
		params.width = display.getWidth();
		getWindow().setAttributes(params);
	}

	public void setOnQuickOptionformClickListener(OnQuickOptionformClick lis) {
		mListener = lis;
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {
		case R.id.ly_quick_option_text:
			// An empty uid counts as signed out and opens the sign-in screen; the "store_in" value
			// is read but not used.
			String uid = shared.getString("uid", "");
			shared.getString("store_in", "");
			
			if (uid.equals("")) {
				getContext().startActivity(new Intent(getContext(),
						A0_SigninActivity.class));

			} else {
					// The Activity cast in the constructor is needed here for
					// overridePendingTransition, which only Activity provides.
					mContext.startActivity(new Intent(getContext(),
							HdSendActivity.class));
					mContext.overridePendingTransition(R.anim.my_scale_action,
							R.anim.my_alpha_action);

			}
			break;
		case R.id.ly_quick_option_note:
			String uid1 = shared.getString("uid", "");
			// 如果用户没有登陆则跳到登陆界面
			if (uid1.equals("")) {
				getContext().startActivity(new Intent(getContext(),
						A0_SigninActivity.class));

			} else {

					mContext.startActivity(new Intent(getContext(),
							HdMangerActivity.class));
					mContext.overridePendingTransition(
							R.anim.my_scale_action, R.anim.my_alpha_action);

			}
			break;

		// Closing still passes through the listener callback below, so it is notified with the
		// close icon's id.
		case R.id.iv_close:
			this.dismiss();
			break;
		}
		if (mListener != null) {
			mListener.onQuickOptionClick(id);
		}

		// Runs for every click, so each option closes the dialog after starting its screen.
		this.dismiss();
	}

	/**
	 * Only the exact string "agree" opens ShopApplyActivity and finishes the host Activity; any
	 * other value does nothing, and a null argument throws.
	 */
	public void isAgree(String agreement) {
		if (agreement.equals("agree")) {
			mContext.startActivity(new Intent(getContext(),
					ShopApplyActivity.class));
			mContext.finish();
		}

	}

	/**
	 * Starts TweetActivity as a plain-text ACTION_SEND, with action_type -1 wrapped in a nested
	 * bundle and the page value of SimpleBackPage.TWEET_PUB.
	 */
	private void onClickTweetPub(int id) {
		Intent intent = new Intent(getContext(), TweetActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("action_type", -1);
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(TweetActivity.FROM_KEY, 1);

		intent.putExtra("BUNDLE_KEY_ARGS", bundle);
		intent.putExtra("BUNDLE_KEY_PAGE",
				SimpleBackPage.TWEET_PUB.getValue());

		getContext().startActivity(intent);

	}

}
