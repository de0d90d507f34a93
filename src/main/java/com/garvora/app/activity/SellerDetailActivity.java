/*
 * Shows one member's store profile: a header with avatar, name, area, verified badge and follow
 * button, plus four tabbed grids of goods, collected items, fans and friends. onCreate reads
 * member_id from the launching intent and uid from the "userInfo" preferences, then asks
 * StoreModel for the store info. Every server reply comes back through OnMessageResponse, which
 * routes it by URL suffix. A store-info reply fills the header through setWeView. A tab-detail
 * reply rebuilds the adapter of the grid named by the shared field flag. A successful follow reply
 * fetches the store info again.
 */
package com.garvora.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.garvora.app.AppManager;
import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.adapter.FansGrideViewAdapter;
import com.garvora.app.adapter.FavGrideViewAdapter;
import com.garvora.app.adapter.FriednGrideViewAdapter;
import com.garvora.app.adapter.GoodsGrideViewAdapter;
import com.garvora.app.model.GoodDetailDraft;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.StoreModel;
import com.garvora.app.protocol.STATUS;
import com.garvora.app.widget.NoScrollGridView;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料
 */
public class SellerDetailActivity extends BaseActivity implements BusinessResponse, XListView.IXListViewListener {
	/**
	 * The list carries only the inflated header, which holds all the content, so it is used for
	 * pull-to-refresh rather than for rows.
	 */
	private XListView xlistView;
	private Timer timer;
	private Dialog dialog;

	private View headView;
	ImageView verifiedBadge;
	/**
	 * One grid per tab, indexed 0 to 3 in the same order as the tab holders and adapters;
	 * selectedTab shows exactly one of them.
	 */
	private NoScrollGridView webOne;
	private NoScrollGridView webTwo;
	private NoScrollGridView webThree;
	private NoScrollGridView webFour;

	/**
	 * Created in setWeView only when still null, and replaced by a fresh instance on each
	 * tab-detail reply for their tab.
	 */
	private GoodsGrideViewAdapter adapterOne;
	private FavGrideViewAdapter adapterTwo;
	private FansGrideViewAdapter adapterThree;
	private FriednGrideViewAdapter adapterFour;

	ImageView hView;
	TextView nameView;
	TextView insView;
	ImageView back;
	TextView fllow;
	TextView privatemsg;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public static final int DETAIL = 0;
	public static final int CREATE = 1;
	public static final int RECORD = 2;
	public static final int NEEDKNOW = 3;

	/**
	 * Index of the tab whose detail reply is expected. OnMessageResponse reads it, not the index
	 * sent with the request, to decide which grid gets the new adapter.
	 */
	private int flag = 0;
	TabCellHolder tabOneCellHolder;
	TabCellHolder tabTwoCellHolder;
	TabCellHolder tabThreeCellHolder;
	TabCellHolder tabFourCellHolder;

	public StoreModel dataModel;

	TextView title;
	TextView tvLiuyan;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seller_detail_profile);
		// The loader must be initialised before setWeView calls displayImage on the avatar.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();
		xlistView = (XListView) findViewById(R.id.profile_list);
		// Inflated with no parent so it can be added as a list header; the grids and tab cells
		// below are all looked up inside it.
		headView = LayoutInflater.from(this).inflate(R.layout.seller_profile_head, null);
		 verifiedBadge=(ImageView)headView.findViewById(R.id.v);
		xlistView.addHeaderView(headView);
		// Loading more is off, which is why onLoadMore is empty; only pull-to-refresh reaches this
		// activity through onRefresh.
		xlistView.setPullLoadEnable(false);
		xlistView.setRefreshTime();
		xlistView.setXListViewListener(this, 1);
		// A null adapter leaves the list with no rows, so only the header is shown.
		xlistView.setAdapter(null);

		hView = (ImageView) headView.findViewById(R.id.profile_head_photo);
		nameView = (TextView) headView.findViewById(R.id.profile_head_name);
		fllow = (TextView) headView.findViewById(R.id.tv_follow_user);
		insView = (TextView) headView.findViewById(R.id.profile_head_name_txr);
		LinearLayout llButton = (LinearLayout) findViewById(R.id.top_pri_msg_button);
		llButton.setVisibility(View.GONE);
		privatemsg = (TextView) findViewById(R.id.tv_private_message);
		privatemsg.setText("咨询");
		dataModel = new StoreModel(this);
		dataModel.addResponseListener(this);
		// Null when the launching intent carries no "member_id" extra; every later request reuses
		// this value.
		dataModel.member_id = getIntent().getStringExtra("member_id");
		// An empty string stands for a user who is not signed in.
		String uid = shared.getString("uid", "");
		// Its reply arrives in OnMessageResponse under STOREINFO and triggers setWeView.
		dataModel.getStoreInfoL(dataModel.member_id,uid);

		title = (TextView) findViewById(R.id.top_view_text);
		 tvLiuyan = (TextView) findViewById(R.id.tv_liuyan);
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		

		webOne = (NoScrollGridView) headView.findViewById(R.id.tab_web_one);
		webTwo = (NoScrollGridView) headView.findViewById(R.id.tab_web_two);
		webThree = (NoScrollGridView) headView.findViewById(R.id.tab_web_three);
		webFour = (NoScrollGridView) headView.findViewById(R.id.tab_web_four);

		tabOneCellHolder = new TabCellHolder();
		tabTwoCellHolder = new TabCellHolder();
		tabThreeCellHolder = new TabCellHolder();
		tabFourCellHolder = new TabCellHolder();

		tabOneCellHolder.titleTextView = (TextView) headView.findViewById(R.id.filter_title_tabone);
		tabOneCellHolder.triangleImageView = headView.findViewById(R.id.filter_triangle_tabone);
		tabOneCellHolder.tabRelative = (RelativeLayout) headView.findViewById(R.id.tabOne);
		tabOneCellHolder.tabRelative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flag = 0;
				selectedTab(0);
			}
		});

		tabTwoCellHolder.titleTextView = (TextView) headView.findViewById(R.id.filter_title_tabtwo);
		tabTwoCellHolder.triangleImageView = headView.findViewById(R.id.filter_triangle_tabtwo);
		tabTwoCellHolder.tabRelative = (RelativeLayout) headView.findViewById(R.id.tabTwo);
		tabTwoCellHolder.tabRelative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flag = 1;
				selectedTab(1);
			}
		});

		tabThreeCellHolder.titleTextView = (TextView) headView.findViewById(R.id.filter_title_tabthree);
		tabThreeCellHolder.triangleImageView = headView.findViewById(R.id.filter_triangle_tabthree);
		tabThreeCellHolder.tabRelative = (RelativeLayout) headView.findViewById(R.id.tabThree);
		tabThreeCellHolder.tabRelative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flag = 2;
				selectedTab(2);
			}
		});

		tabFourCellHolder.titleTextView = (TextView) headView.findViewById(R.id.filter_title_tabfour);
		tabFourCellHolder.triangleImageView = headView.findViewById(R.id.filter_triangle_tabfore);
		tabFourCellHolder.tabRelative = (RelativeLayout) headView.findViewById(R.id.tabFour);
		tabFourCellHolder.tabRelative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flag = 3;
				selectedTab(3);
			}
		});

		// Requests tab 0 detail before the store info has arrived; if that reply comes first,
		// OnMessageResponse creates adapterOne itself. flag is already 0 here, so the order of
		// these two lines does not affect routing.
		selectedTab(0);
		flag = 0;
	}

	private boolean isSetAdapter = true;
	
	/**
	 * Runs on every store-info reply: the first load, each pull-to-refresh and each successful
	 * follow. Listeners are re-set each time, and existing adapters are kept.
	 */
	public void setWeView() {
		title.setText("原创人主页");
		tvLiuyan.setText("咨询");
		nameView.setText(dataModel.store.member_name);
		insView.setText(dataModel.store.area_info);
		try {
			imageLoader.displayImage(dataModel.store.avatar, hView, GarvoRaApp.options_head);
		} catch (Exception e) {

		}
		
		// Only the exact value "1" shows the badge; any other value hides it.
		if(dataModel.store.is_verify.equals("1")) {
			//认证用户
			verifiedBadge.setVisibility(View.VISIBLE);
		} else {
			verifiedBadge.setVisibility(View.GONE);
		}
		
		// "1" means the viewer already follows this member, so the button offers 取消关注 (unfollow);
		// otherwise it offers 关注 (follow).
		if("1".equals(dataModel.store.is_flow)){
			fllow.setText("取消关注");
		}else{
			fllow.setText("关注");
		}
		fllow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The uid is read at click time, so signing in after this page opened takes effect
				// without reloading it.
				String uid = shared.getString("uid", "");
				if (uid.equals("")) {
					Intent intent = new Intent(SellerDetailActivity.this, A0_SigninActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);

				} else {
					// The reply is handled in the FLLOW branch of OnMessageResponse, which reloads
					// the store info so the button label updates.
					dataModel.Fllow(dataModel.store.member_id);
				}
				
			}
		});
		// Unlike the follow button, this handler does not check for sign-in before opening the
		// chat.
		tvLiuyan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
					
					Intent intent = new Intent(SellerDetailActivity.this,
							ChatActivity.class);
					// The contact is keyed by member_mobile in contactList, the same value passed
					// to the chat screen as "userId", with the store's avatar and name attached.
					EaseUser user1 = new EaseUser(dataModel.store.member_mobile);
					user1.setAvatar(dataModel.store.avatar);
					user1.setNick(dataModel.store.member_name);
					GarvoRaApp.contactList.put(dataModel.store.member_mobile.toString(), user1);

					intent.putExtra("userId", dataModel.store.member_mobile);
					intent.putExtra("chatType", EMMessage.ChatType.Chat);

					startActivity(intent);
			}
		});

		privatemsg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Signed-out users go to sign-in; signed-in users only get a centred 功能正在开发中
				// ("feature in development") toast.
				String uid = shared.getString("uid", "");
				if (uid.equals("")) {
					Intent intent = new Intent(SellerDetailActivity.this, A0_SigninActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);

				} else {
					ToastView toast = new ToastView(SellerDetailActivity.this, "功能正在开发中");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}

				
			}
		});


		// The adapters take the model's current lists. Reusing an existing adapter keeps whatever
		// list it was built with.
		if(adapterOne == null) {
			adapterOne = new GoodsGrideViewAdapter(R.layout.gridview_item_big,dataModel.goodsList,this);
		}
		webOne.setAdapter(adapterOne);

		if(adapterTwo == null) {
			adapterTwo = new FavGrideViewAdapter(R.layout.gridview_item_big,dataModel.collect,this);
		}
		webTwo.setAdapter(adapterTwo);

		if(adapterThree == null ) {
			adapterThree = new FansGrideViewAdapter(R.layout.gridview_item,dataModel.fansList,this);
		}
		webThree.setAdapter(adapterThree);

		if(adapterFour == null) {
			adapterFour = new FriednGrideViewAdapter(R.layout.gridview_item,dataModel.friendsList,this);
		}
		webFour.setAdapter(adapterFour);

		// Every store-info reply returns the page to tab 0 and requests its detail again, so a
		// refresh or a follow switches away from any other tab the user had open.
		flag = 0;
		selectedTab(0);
	}

	protected class TabCellHolder {
		public TextView titleTextView;
		public View triangleImageView;
		public RelativeLayout tabRelative;
	}

	/**
	 * Any index other than 0, 1 or 2 falls into the last branch and shows tab four. For example 3
	 * shows it, and so would 7.
	 */
	void selectedTab(int index) {
		Resources resource = getBaseContext().getResources();
		// selectedTextColor holds tab_select for the chosen tab; unselectedTextColor holds
		// tab_unselect for the other three.
		ColorStateList selectedTextColor = resource.getColorStateList(R.color.tab_select);
		ColorStateList unselectedTextColor = resource.getColorStateList(R.color.tab_unselect);

		if (index == 0) {
			 webOne.setVisibility(View.VISIBLE);
			 webTwo.setVisibility(View.GONE);
			 webThree.setVisibility(View.GONE);
			 webFour.setVisibility(View.GONE);

			tabOneCellHolder.triangleImageView.setVisibility(View.VISIBLE);
			tabOneCellHolder.titleTextView.setTextColor(selectedTextColor);
			tabTwoCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabTwoCellHolder.titleTextView.setTextColor(unselectedTextColor);
			tabThreeCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabThreeCellHolder.titleTextView.setTextColor(unselectedTextColor);
			tabFourCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabFourCellHolder.titleTextView.setTextColor(unselectedTextColor);

		} else if (index == 1) {
			 webOne.setVisibility(View.GONE);
			 webTwo.setVisibility(View.VISIBLE);
			 webThree.setVisibility(View.GONE);
			 webFour.setVisibility(View.GONE);

			tabOneCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabOneCellHolder.titleTextView.setTextColor(unselectedTextColor);
			tabTwoCellHolder.triangleImageView.setVisibility(View.VISIBLE);
			tabTwoCellHolder.titleTextView.setTextColor(selectedTextColor);
			tabThreeCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabThreeCellHolder.titleTextView.setTextColor(unselectedTextColor);
			tabFourCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabFourCellHolder.titleTextView.setTextColor(unselectedTextColor);

		} else if (index == 2) {
			 webOne.setVisibility(View.GONE);
			 webTwo.setVisibility(View.GONE);
			 webThree.setVisibility(View.VISIBLE);
			 webFour.setVisibility(View.GONE);

			tabOneCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabOneCellHolder.titleTextView.setTextColor(unselectedTextColor);
			tabTwoCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabTwoCellHolder.titleTextView.setTextColor(unselectedTextColor);
			tabThreeCellHolder.triangleImageView.setVisibility(View.VISIBLE);
			tabThreeCellHolder.titleTextView.setTextColor(selectedTextColor);
			tabFourCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabFourCellHolder.titleTextView.setTextColor(unselectedTextColor);

		}else{
			
			 webOne.setVisibility(View.GONE);
			 webTwo.setVisibility(View.GONE);
			 webThree.setVisibility(View.GONE);
			 webFour.setVisibility(View.VISIBLE);

			tabOneCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabOneCellHolder.titleTextView.setTextColor(unselectedTextColor);
			tabTwoCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabTwoCellHolder.titleTextView.setTextColor(unselectedTextColor);
			tabThreeCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabThreeCellHolder.titleTextView.setTextColor(unselectedTextColor);
			tabFourCellHolder.triangleImageView.setVisibility(View.VISIBLE);
			tabFourCellHolder.titleTextView.setTextColor(selectedTextColor);
		}
		// Requests detail for the chosen tab. The reply is routed by flag, so callers set flag to
		// the same index before calling, as the tab listeners do.
		dataModel.getStoreDetaiLtab(dataModel.member_id, index);
	}

	/**
	 * Adds nothing to the base behaviour; touch events are passed straight through.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * Back closes with the left-slide animation and returns false. Every other key is passed to
	 * the base class.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Placed after finish() so the slide-out animation replaces the default exit
			// transition.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Called for every reply, whatever the URL, so the pull-to-refresh indicator always stops.
		xlistView.stopRefresh();
		// Matching on the URL suffix lets one callback serve the store-info, tab-detail and follow
		// requests made through dataModel.
		if (url.endsWith(ProtocolConst.STOREINFO)) {
			setWeView();
		}else if (url.endsWith(ProtocolConst.STOREDETAIL)) {
			// A flag outside 0 to 3 matches no branch and the reply is dropped. Each matching
			// branch builds a new adapter over the list the model has just filled.
			if(flag == 0) {
				 adapterOne = new GoodsGrideViewAdapter(R.layout.gridview_item_big,dataModel.goodsList,this);
				 webOne.setAdapter(adapterOne);
			}else if(flag == 1) {
				adapterTwo = new FavGrideViewAdapter(R.layout.gridview_item_big,dataModel.collect,this);
				webTwo.setAdapter(adapterTwo);
			}else if(flag == 2) {
				adapterThree = new FansGrideViewAdapter(R.layout.gridview_item,dataModel.fansList,this);
				webThree.setAdapter(adapterThree);
			}else if(flag == 3) {
				adapterFour = new FriednGrideViewAdapter(R.layout.gridview_item,dataModel.friendsList,this);
				webFour.setAdapter(adapterFour);
			}
		} else if (url.endsWith(ProtocolConst.FLLOW)) {
			// Only succeed == 1 reloads the store info. On failure the button keeps its old label
			// and nothing is shown.
			STATUS status1 = STATUS.fromJson(jo.optJSONObject("status"));
			if (status1.succeed == 1) {
				String uid = shared.getString("uid", "");
				dataModel.getStoreInfoL(dataModel.member_id,uid);
			}

		}
	}

	protected void onResume() {
		super.onResume();
		// Analytics run only when a key is configured. The page name "sellDetail" here is paired
		// with onPageEnd in onPause.
		if (AppManager.getUmengKey(this) != null) {
			MobclickAgent.onPageStart("sellDetail"); // 统计页面
			MobclickAgent.onResume(this, AppManager.getUmengKey(this), ""); // 统计时长
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared GoodDetailDraft singleton whenever this screen is destroyed.
		GoodDetailDraft.getInstance().clear();
	}

	@Override
	public void onRefresh(int id) {
		// Re-reads the uid so a sign-in made since the page opened is sent with the refresh. The
		// reply goes through setWeView, which also resets to tab 0.
		String uid = shared.getString("uid", "");


		dataModel.getStoreInfoL(dataModel.member_id,uid);
	}

	@Override
	public void onLoadMore(int id) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	protected void onPause() {
		super.onPause();
		if (AppManager.getUmengKey(this) != null) {
			MobclickAgent.onPageEnd("sellDetail");
			MobclickAgent.onPause(this);
		}
	}

	/**
	 * Returns the shorter side of the display, so the result is the same in either orientation.
	 * For example, 1080×1920 portrait and 1920×1080 landscape both give 1080.
	 */
	public int getDisplayMetricsWidth() {
		int w = getWindowManager().getDefaultDisplay().getWidth();
		int h = getWindowManager().getDefaultDisplay().getHeight();
		return Math.min(w, h);
	}
}
