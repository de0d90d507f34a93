/*
 * Hosts the explore screen inflated from fragment_explore and opens one of four screens depending
 * on which row's id a click carries, timing the page as Explore from onResume to onPause.
 */
package com.garvora.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvora.app.R;
import com.garvora.app.activity.ActiveListActivity;
import com.garvora.app.activity.PickListActivity;
import com.garvora.app.activity.SellerListActivity;
import com.garvora.app.activity.TraceActivity;
import com.braneza.BeeFramework.fragment.BaseFragment;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.umeng.analytics.MobclickAgent;

public class ExploreFragment extends BaseFragment implements View.OnClickListener, BusinessResponse {
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
	
		View view = inflater.inflate(R.layout.fragment_explore, null);
		initView(view);
		return view;
	}
	
	/**
	 * Matches the clicked view id to the screen to open and starts it from the host activity; an
	 * id with no case does nothing.
	 */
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
	
	
	public void initView(View view) {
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
