/*
 * Drives a five-tab bottom bar. Each tab selection swaps the fragment shown in
 * R.id.fragment_container and repaints every tab's icon, background marker and label colour to
 * mark the chosen tab. Taps on tabs one, three, four and five go through the static
 * GarvoRaApp.tab*Selected flags, so a repeated tap on the active tab does nothing. The click
 * handlers, OnTabSelected and onActivityResult all reset the other tabs' flags. Tabs four and five
 * need a non-empty "uid" in the "userInfo" preferences; without it they open the sign-in activity
 * for a result, and onActivityResult completes the switch. Other code can also jump to the shop
 * tab through the callback stored in CommonInterface.forShop.
 */
package com.garvora.app.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.activity.A0_SigninActivity;
import com.garvora.app.new_home.NewHomeFragment;
import com.garvora.app.newutils.CommonInterface;

@SuppressLint("ResourceAsColor")
public class TabsFragment extends Fragment {

	/**
	 * Opened on the "userInfo" preferences in onCreateView, and read by the tab four and five
	 * branches to test for a signed-in uid.
	 */
	private SharedPreferences shared;
	private Editor editor;

	private String buyOrder = "";
	/**
	 * Each tab has an icon, a marker image that is visible only for the active tab, and a label;
	 * tab three has no label view, so no branch sets a text colour for it.
	 */
	ImageView tab_one, tab_two, tab_three, tab_four, tab_five;
	TextView tab_one_tx, tab_two_tx, tab_four_tx, tab_five_tx;
	ImageView tab_onebg, tab_twobg, tab_threebg, tab_fourbg, tab_fivebg;
	/**
	 * homeFragment is created once and then reused by tab one. OnTabSelected builds the shop,
	 * tweets and profile fragments anew on every selection, while onActivityResult reuses
	 * tweetsFragment and profileFragment when they are already set.
	 */
	NewHomeFragment homeFragment;
	ShopFragment shopFragment;
	TweetsViewPagerFragment tweetsFragment;
	F0_PulishFragment publishFragment;
	ExploreFragment exploreFragment;
	E0_ProfileFragment profileFragment;
	C0_ShoppingCartFragment shoppingCartFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater
				.inflate(R.layout.toolbar, container, false);
		// init runs before shared is assigned, so the only tab init may select is tab one, whose
		// branch does not read shared.
		init(mainView);
		shared = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		return mainView;
	}

	@TargetApi(11)
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 设置setRetainInstance(true)后，
		// 如果是横竖屏的转换，Activity会被切换，但是Fragment并没有被频繁销毁，
		setRetainInstance(true);

		// Stores a static callback so other code can switch to the shop tab. Each
		// onActivityCreated replaces it, and the anonymous classes keep a reference to this
		// fragment and its views.
		CommonInterface.forShop = new CommonInterface.ForShop() {

			@Override
			public void to() {
				// new Handler() binds to the looper of the thread that calls to(), so the switch
				// runs 500 ms later on that thread instead of inside the caller.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						GarvoRaApp.tabOneSelected = 0;
						GarvoRaApp.tabThreeSelected = 0;
						GarvoRaApp.tabFourSelected = 0;
						GarvoRaApp.tabFiveSelected = 0;
						
						// Does the same work as OnTabSelected("tab_two"), repeated inline; like
						// that branch, it always builds a new ShopFragment.
						shopFragment = new ShopFragment();
						FragmentTransaction localFragmentTransaction = TabsFragment.this
								.getFragmentManager().beginTransaction();
						localFragmentTransaction.replace(R.id.fragment_container, shopFragment, "tab_two");
						localFragmentTransaction.commit();
						
						tab_one.setImageResource(R.drawable.shop_index);
						tab_two.setImageResource(R.drawable.widget_bar_news_over);
						tab_three.setImageResource(R.drawable.btn_quickoption_nor);
						tab_four.setImageResource(R.drawable.widget_bar_explore_nor);
						tab_five.setImageResource(R.drawable.widget_bar_me_nor);
						tab_onebg.setVisibility(View.INVISIBLE);
						tab_twobg.setVisibility(View.VISIBLE);
						tab_threebg.setVisibility(View.INVISIBLE);
						tab_fourbg.setVisibility(View.INVISIBLE);
						tab_fivebg.setVisibility(View.INVISIBLE);
						tab_one_tx.setTextColor(Color.rgb(81, 89, 809));
						tab_two_tx.setTextColor(Color.rgb(234, 85, 65));
						tab_four_tx.setTextColor(Color.rgb(81, 89, 809));
						tab_five_tx.setTextColor(Color.rgb(81, 89, 809));
					}

				}, 500);
			}

		};

	}

	void init(View mainView) {
		tab_one = (ImageView) mainView.findViewById(R.id.toolbar_tabone);
		tab_onebg = (ImageView) mainView.findViewById(R.id.toolbar_tabonebg);
		tab_one_tx = (TextView) mainView.findViewById(R.id.toolbar_tabonetx);
		tab_one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the other tabs' flags first, so whichever of those tabs is tapped next
				// will react.
				GarvoRaApp.tabTwoSelected = 0;
				GarvoRaApp.tabThreeSelected = 0;
				GarvoRaApp.tabFourSelected = 0;
				GarvoRaApp.tabFiveSelected = 0;
				// A repeat tap is ignored while GarvoRaApp.tabOneSelected is 1. Another tab's handler has to
				// reset it to 0 before tab one reacts again.
				if (GarvoRaApp.tabOneSelected == 0) {
					OnTabSelected("tab_one");
				}
				GarvoRaApp.tabOneSelected = 1;

			}
		});

		tab_two = (ImageView) mainView.findViewById(R.id.toolbar_tabtwo);
		tab_twobg = (ImageView) mainView.findViewById(R.id.toolbar_tabtwobg);
		tab_two_tx = (TextView) mainView.findViewById(R.id.toolbar_tabtwotx);
		tab_two.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tab two has no repeat guard, so every tap builds a fresh ShopFragment and
				// commits a new replace.
				OnTabSelected("tab_two");
			}
		});
		tab_three = (ImageView) mainView.findViewById(R.id.toolbar_tabthree);
		tab_threebg = (ImageView) mainView.findViewById(R.id.toolbar_tabthreebg);
		tab_three.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GarvoRaApp.tabOneSelected = 0;
				GarvoRaApp.tabTwoSelected = 0;
				GarvoRaApp.tabFourSelected = 0;
				GarvoRaApp.tabFiveSelected = 0;
				// Tab three only repaints the bar, because its branch in OnTabSelected commits no
				// fragment and the previous content stays on screen.
				if (GarvoRaApp.tabThreeSelected == 0) {
					OnTabSelected("tab_three");
				}
				GarvoRaApp.tabThreeSelected = 1;
			}
		});
		tab_four = (ImageView) mainView.findViewById(R.id.toolbar_tabfour);
		tab_fourbg = (ImageView) mainView.findViewById(R.id.toolbar_tabfourbg);
		tab_four_tx = (TextView) mainView.findViewById(R.id.toolbar_tabfourtx);
		tab_four.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GarvoRaApp.tabOneSelected = 0;
				GarvoRaApp.tabTwoSelected = 0;
				GarvoRaApp.tabThreeSelected = 0;
				GarvoRaApp.tabFiveSelected = 0;
				// tabFourSelected is set to 1 even when sign-in was opened instead of switching. Result code 1
				// resets it when sign-in is cancelled, so tab four responds again.
				if (GarvoRaApp.tabFourSelected == 0) {
					OnTabSelected("tab_four");
				}
				GarvoRaApp.tabFourSelected = 1;
			}
		});
		tab_five = (ImageView) mainView.findViewById(R.id.toolbar_tabfive);
		tab_fivebg = (ImageView) mainView.findViewById(R.id.toolbar_tabfivebg);
		tab_five_tx = (TextView) mainView.findViewById(R.id.toolbar_tabfivetx);
		tab_five.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GarvoRaApp.tabFourSelected = 0;
				GarvoRaApp.tabThreeSelected = 0;
				GarvoRaApp.tabTwoSelected = 0;
				GarvoRaApp.tabOneSelected = 0;
				// Logs the flag before the guard; for example, "0aaaa" means this tap will reach
				// OnTabSelected.
				Log.i("DSA", GarvoRaApp.tabFiveSelected + "aaaa");
				// tabFiveSelected is set to 1 even when sign-in was opened instead, and result code 2 resets it
				// when sign-in is cancelled.
				if (GarvoRaApp.tabFiveSelected == 0) {
					OnTabSelected("tab_five");
				}
				GarvoRaApp.tabFiveSelected = 1;
			}
		});

		// Starts on tab one. Because init runs in every onCreateView, a rebuilt view also comes
		// back on tab one.
		OnTabSelected("tab_one");
	}

	/**
	 * Shows the named tab by committing a replace into fragment_container, tagged with the tab
	 * name, and then repainting the bar. Names are compared with ==, so callers pass the same
	 * string literals used here; a name that matches no branch changes nothing.
	 */
	@SuppressLint("ResourceAsColor")
	void OnTabSelected(String tabName) {

		if (tabName == "tab_one") {
			GarvoRaApp.tabTwoSelected = 0;
			GarvoRaApp.tabThreeSelected = 0;
			GarvoRaApp.tabFourSelected = 0;
			GarvoRaApp.tabFiveSelected = 0;
			// Only the home fragment is cached, so a second tab-one selection replaces the
			// container with the same instance.
			if (homeFragment == null) {
				homeFragment = new NewHomeFragment();
			}
			FragmentTransaction localFragmentTransaction = getFragmentManager()
					.beginTransaction();
			localFragmentTransaction.replace(R.id.fragment_container, homeFragment,
					"tab_one");
			localFragmentTransaction.commit();

			tab_one.setImageResource(R.drawable.shop_index_select);
			tab_two.setImageResource(R.drawable.widget_bar_news_nor);
			tab_three.setImageResource(R.drawable.btn_quickoption_nor);
			tab_four.setImageResource(R.drawable.widget_bar_explore_nor);
			tab_five.setImageResource(R.drawable.widget_bar_me_nor);
			tab_onebg.setVisibility(View.VISIBLE);
			tab_twobg.setVisibility(View.INVISIBLE);
			tab_threebg.setVisibility(View.INVISIBLE);
			tab_fourbg.setVisibility(View.INVISIBLE);
			tab_fivebg.setVisibility(View.INVISIBLE);
			// The selected label gets rgb(234, 85, 65), and the other labels get the shared
			// unselected colour.
			tab_one_tx.setTextColor(Color.rgb(234, 85, 65));
			tab_two_tx.setTextColor(Color.rgb(81, 89, 809));
			tab_four_tx.setTextColor(Color.rgb(81, 89, 809));
			tab_five_tx.setTextColor(Color.rgb(81, 89, 809));
		} else if (tabName == "tab_two") {
			GarvoRaApp.tabOneSelected = 0;
			GarvoRaApp.tabThreeSelected = 0;
			GarvoRaApp.tabFourSelected = 0;
			GarvoRaApp.tabFiveSelected = 0;
			shopFragment = new ShopFragment();
			FragmentTransaction localFragmentTransaction = getFragmentManager()
					.beginTransaction();
			localFragmentTransaction.replace(R.id.fragment_container, shopFragment,
					"tab_two");
			localFragmentTransaction.commit();

			tab_one.setImageResource(R.drawable.shop_index);
			tab_two.setImageResource(R.drawable.widget_bar_news_over);
			tab_three.setImageResource(R.drawable.btn_quickoption_nor);
			tab_four.setImageResource(R.drawable.widget_bar_explore_nor);
			tab_five.setImageResource(R.drawable.widget_bar_me_nor);
			tab_onebg.setVisibility(View.INVISIBLE);
			tab_twobg.setVisibility(View.VISIBLE);
			tab_threebg.setVisibility(View.INVISIBLE);
			tab_fourbg.setVisibility(View.INVISIBLE);
			tab_fivebg.setVisibility(View.INVISIBLE);
			tab_one_tx.setTextColor(Color.rgb(81, 89, 809));
			tab_two_tx.setTextColor(Color.rgb(234, 85, 65));
			tab_four_tx.setTextColor(Color.rgb(81, 89, 809));
			tab_five_tx.setTextColor(Color.rgb(81, 89, 809));
		} else if (tabName == "tab_three") {
			GarvoRaApp.tabOneSelected = 0;
			GarvoRaApp.tabTwoSelected = 0;
			GarvoRaApp.tabFourSelected = 0;
			GarvoRaApp.tabFiveSelected = 0;
			// Moves only the marker: no transaction, no label colours, and tab three's icon stays
			// btn_quickoption_nor here as in every other branch.
			tab_one.setImageResource(R.drawable.shop_index);
			tab_two.setImageResource(R.drawable.widget_bar_news_nor);
			tab_three.setImageResource(R.drawable.btn_quickoption_nor);
			tab_four.setImageResource(R.drawable.widget_bar_explore_nor);
			tab_five.setImageResource(R.drawable.widget_bar_me_nor);
			tab_onebg.setVisibility(View.INVISIBLE);
			tab_twobg.setVisibility(View.INVISIBLE);
			tab_threebg.setVisibility(View.VISIBLE);
			tab_fourbg.setVisibility(View.INVISIBLE);
			tab_fivebg.setVisibility(View.INVISIBLE);
		} else if (tabName == "tab_four") {
			GarvoRaApp.tabOneSelected = 0;
			GarvoRaApp.tabTwoSelected = 0;
			GarvoRaApp.tabThreeSelected = 0;
			GarvoRaApp.tabFiveSelected = 0;
			// An empty or missing uid counts as signed out. Sign-in is started from this fragment,
			// so its result comes back to onActivityResult with request code 1, and the bar stays
			// as it was until then.
			if (shared.getString("uid", "").equals("")) {
				startActivityForResult(new Intent(getActivity(),
						A0_SigninActivity.class), 1);
				// Custom enter and exit animations for the sign-in screen; they take effect only
				// when called right after starting the activity.
				getActivity().overridePendingTransition(R.anim.push_buttom_in,
						R.anim.push_buttom_out);
			} else {
				tweetsFragment = new TweetsViewPagerFragment();
				FragmentTransaction localFragmentTransaction = getFragmentManager()
						.beginTransaction();
				localFragmentTransaction.replace(R.id.fragment_container,
						tweetsFragment, "tab_four");
				localFragmentTransaction.commit();

				tab_one.setImageResource(R.drawable.shop_index);
				tab_two.setImageResource(R.drawable.widget_bar_news_nor);
				tab_three.setImageResource(R.drawable.btn_quickoption_nor);
				tab_four.setImageResource(R.drawable.widget_bar_explore_over);
				tab_five.setImageResource(R.drawable.widget_bar_me_nor);
				tab_onebg.setVisibility(View.INVISIBLE);
				tab_twobg.setVisibility(View.INVISIBLE);
				tab_threebg.setVisibility(View.INVISIBLE);
				tab_fourbg.setVisibility(View.VISIBLE);
				tab_fivebg.setVisibility(View.INVISIBLE);
				tab_one_tx.setTextColor(Color.rgb(81, 89, 809));
				tab_two_tx.setTextColor(Color.rgb(81, 89, 809));
				tab_four_tx.setTextColor(Color.rgb(234, 85, 65));
				tab_five_tx.setTextColor(Color.rgb(81, 89, 809));
			}

		} else if (tabName == "tab_five") {
			GarvoRaApp.tabFourSelected = 0;
			GarvoRaApp.tabThreeSelected = 0;
			GarvoRaApp.tabTwoSelected = 0;
			GarvoRaApp.tabOneSelected = 0;
			// Same sign-in gate as tab four, with request code 2 sending the result to the profile
			// branch of onActivityResult.
			if (shared.getString("uid", "").equals("")) {
				startActivityForResult(new Intent(getActivity(),
						A0_SigninActivity.class), 2);
				getActivity().overridePendingTransition(R.anim.push_buttom_in,
						R.anim.push_buttom_out);
			} else {
				profileFragment = new E0_ProfileFragment();
				FragmentTransaction localFragmentTransaction = getFragmentManager()
						.beginTransaction();
				localFragmentTransaction.replace(R.id.fragment_container,
						profileFragment, "tab_five");
				localFragmentTransaction.commit();

				tab_one.setImageResource(R.drawable.shop_index);
				tab_two.setImageResource(R.drawable.widget_bar_news_nor);
				tab_three.setImageResource(R.drawable.btn_quickoption_nor);
				tab_four.setImageResource(R.drawable.widget_bar_explore_nor);
				tab_five.setImageResource(R.drawable.widget_bar_me_over);
				tab_onebg.setVisibility(View.INVISIBLE);
				tab_twobg.setVisibility(View.INVISIBLE);
				tab_threebg.setVisibility(View.INVISIBLE);
				tab_fourbg.setVisibility(View.INVISIBLE);
				tab_fivebg.setVisibility(View.VISIBLE);
				tab_one_tx.setTextColor(Color.rgb(81, 89, 809));
				tab_two_tx.setTextColor(Color.rgb(81, 89, 809));
				tab_four_tx.setTextColor(Color.rgb(81, 89, 809));
				tab_five_tx.setTextColor(Color.rgb(234, 85, 65));
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 ends a tab-four sign-in and 2 ends a tab-five sign-in. Success is judged
		// by whether data is non-null, not by resultCode. With null data, the pending tab's flag
		// is cleared so that tab can be tapped again, and the bar keeps the tab shown before
		// sign-in.
		if (requestCode == 1) {
			GarvoRaApp.tabOneSelected = 0;
			GarvoRaApp.tabTwoSelected = 0;
			GarvoRaApp.tabThreeSelected = 0;
			GarvoRaApp.tabFiveSelected = 0;
			if (data == null) {
				GarvoRaApp.tabFourSelected = 0;
			}
			if (data != null) {
				// Unlike OnTabSelected, this reuses an earlier TweetsViewPagerFragment if one
				// exists. tabFourSelected keeps the 1 set by the tap, so further tab-four taps are
				// ignored until another tab clears it.
				if (tweetsFragment == null) {
					tweetsFragment = new TweetsViewPagerFragment();
				}
				FragmentTransaction localFragmentTransaction = getFragmentManager()
						.beginTransaction();
				localFragmentTransaction.replace(R.id.fragment_container,
						tweetsFragment, "tab_four");
				localFragmentTransaction.commit();

				tab_one.setImageResource(R.drawable.shop_index);
				tab_two.setImageResource(R.drawable.widget_bar_news_nor);
				tab_three.setImageResource(R.drawable.btn_quickoption_nor);
				tab_four.setImageResource(R.drawable.widget_bar_explore_over);
				tab_five.setImageResource(R.drawable.widget_bar_me_nor);
				tab_onebg.setVisibility(View.INVISIBLE);
				tab_twobg.setVisibility(View.INVISIBLE);
				tab_threebg.setVisibility(View.INVISIBLE);
				tab_fourbg.setVisibility(View.VISIBLE);
				tab_fivebg.setVisibility(View.INVISIBLE);
				tab_one_tx.setTextColor(Color.rgb(81, 89, 809));
				tab_two_tx.setTextColor(Color.rgb(81, 89, 809));
				tab_four_tx.setTextColor(Color.rgb(234, 85, 65));
				tab_five_tx.setTextColor(Color.rgb(81, 89, 809));
			}

		} else if (requestCode == 2) {
			GarvoRaApp.tabFourSelected = 0;
			GarvoRaApp.tabThreeSelected = 0;
			GarvoRaApp.tabTwoSelected = 0;
			GarvoRaApp.tabOneSelected = 0;
			if (data == null) {
				GarvoRaApp.tabFiveSelected = 0;
			}
			if (data != null) {
				// Reuses profileFragment if it is set. tabFiveSelected keeps the 1 set by the tap,
				// so repeat taps on tab five are ignored.
				if (profileFragment == null) {
					profileFragment = new E0_ProfileFragment();
				}
				FragmentTransaction localFragmentTransaction = getFragmentManager()
						.beginTransaction();
				localFragmentTransaction.replace(R.id.fragment_container,
						profileFragment, "tab_five");
				localFragmentTransaction.commit();

				tab_one.setImageResource(R.drawable.shop_index);
				tab_two.setImageResource(R.drawable.widget_bar_news_nor);
				tab_three.setImageResource(R.drawable.btn_quickoption_nor);
				tab_four.setImageResource(R.drawable.widget_bar_explore_nor);
				tab_five.setImageResource(R.drawable.widget_bar_me_over);
				tab_onebg.setVisibility(View.INVISIBLE);
				tab_twobg.setVisibility(View.INVISIBLE);
				tab_threebg.setVisibility(View.INVISIBLE);
				tab_fourbg.setVisibility(View.INVISIBLE);
				tab_fivebg.setVisibility(View.VISIBLE);
				tab_one_tx.setTextColor(Color.rgb(81, 89, 809));
				tab_two_tx.setTextColor(Color.rgb(81, 89, 809));
				tab_four_tx.setTextColor(Color.rgb(81, 89, 809));
				tab_five_tx.setTextColor(Color.rgb(234, 85, 65));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// While the shared marker equals "BuyOrder", every resume returns to the home tab, because
		// nothing here clears the marker.
		if (GarvoRaApp.BUYER_ORDER.equals("BuyOrder")) {
			OnTabSelected("tab_one");
		}
	}

	private void showQuickOption() {
		QuickOptionDialog dialog = new QuickOptionDialog(getActivity());
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
