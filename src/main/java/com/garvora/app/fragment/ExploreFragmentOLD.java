/*
 * Shows the explore screen from fragment_explore with its top bar set up and opens the screen
 * chosen by the clicked row. onCreateView inflates the layout and calls initView, which hides the
 * back button, sets the title from tab_cycle and makes this fragment the click listener of five
 * rows. onClick then starts the screen that matches the row id, and page timing runs as Explore
 * from onResume to onPause.
 */
package com.garvora.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.activity.ActiveListActivity;
import com.garvora.app.activity.PickListActivity;
import com.garvora.app.activity.SellerListActivity;
import com.garvora.app.activity.TraceActivity;
import com.braneza.BeeFramework.fragment.BaseFragment;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.umeng.analytics.MobclickAgent;

/**
 * The view fields keep the rows found in initView, each with this fragment as its click listener.
 */
public class ExploreFragmentOLD extends BaseFragment implements View.OnClickListener, BusinessResponse {
	private ImageView back;
	private TextView title;
	
	private View mRlActive;
	private View mFindOSCer;
	private View mCity;
	private View mActivities;
	private View mfind;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
	
		View view = inflater.inflate(R.layout.fragment_explore, null);
		initView(view);
		return view;
	}
	
	@Override
	public void onClick(View v) {
		int vid = v.getId();
		switch (vid) {
			case R.id.rl_active:
				getActivity().startActivity(new Intent(getActivity(), TraceActivity.class));
				break;
			case R.id.rl_find:
				getActivity().startActivity(new Intent(getActivity(), PickListActivity.class));
				break;
			case R.id.rl_find_osc:
				getActivity().startActivity(new Intent(getActivity(), SellerListActivity.class));
				break;
			case R.id.rl_activities:
				getActivity().startActivity(new Intent(getActivity(), ActiveListActivity.class));
				break;
		
		}
	}
	
	
	/**
	 * Lookups are used without null checks, so the inflated layout must contain the top bar and
	 * all five row ids.
	 */
	public void initView(View view) {
		back = (ImageView) view.findViewById(R.id.top_view_back);
		//隐藏返回按钮
		back.setVisibility(View.GONE);
		title = (TextView) view.findViewById(R.id.top_view_text);
		title.setText(getResources().getString(R.string.tab_cycle));
		title.setVisibility(View.VISIBLE);
		
		// Each row passes its clicks to onClick, which opens a screen chosen by the row's id.
		mRlActive = view.findViewById(R.id.rl_active);
		mRlActive.setOnClickListener(this);
		
		mFindOSCer = view.findViewById(R.id.rl_find_osc);
		mFindOSCer.setOnClickListener(this);
		
		mCity = view.findViewById(R.id.rl_city);
		mCity.setOnClickListener(this);
		
		mActivities = view.findViewById(R.id.rl_activities);
		mActivities.setOnClickListener(this);
		
		mfind = view.findViewById(R.id.rl_find);
		mfind.setOnClickListener(this);
		
	}
	
	public void initData() {
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page timing started here is ended in onPause under the same page name.
		MobclickAgent.onPageStart("Explore");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Explore");
	}
	
}
