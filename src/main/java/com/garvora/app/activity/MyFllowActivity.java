/*
 * Shows the user's follow list in a pull-to-refresh XListView backed by FllowListModel. onCreate
 * registers this activity as listener and asks for the list. Each list reply rebuilds the adapter
 * from dataModel.fllowList, or shows the null_pager view when the list is empty. A delete arrives
 * from the adapter as a what == 1 message to messageHandler carrying the follow id. The handler
 * calls fllowDelete, and the delete reply triggers a fresh getFllowList, so the screen redraws
 * from a reload. Umeng page tracking runs in onResume and onPause when a key is configured.
 */
package com.garvora.app.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.garvora.app.AppManager;
import com.garvora.app.R;
import com.garvora.app.adapter.MyFllowsAdapter;
import com.garvora.app.model.FllowListModel;
import com.garvora.app.model.ProtocolConst;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注
 *
 */
public class MyFllowActivity extends BaseActivity implements BusinessResponse, XListView.IXListViewListener {
    private ImageView back;
    private TextView title;
    private XListView listView;
    private MyFllowsAdapter fllowsListAdapter;
    FllowListModel dataModel;
    public Handler messageHandler;
    private View null_pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Resources resource = this.getBaseContext().getResources();
        
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.my_fllow_list);
        
        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("我的关注");
        
        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        null_pager = findViewById(R.id.null_pager);

        listView = (XListView) this.findViewById(R.id.msg_listview);
        // Loading more is off, so onLoadMore below is never needed; pull-to-refresh is on and
        // calls onRefresh.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setRefreshTime();
        listView.setXListViewListener(this, 1);

        if (dataModel == null) {
        	dataModel = new FllowListModel(this);
        }
        dataModel.addResponseListener(this);
        // The first load starts here, after addResponseListener, so its reply reaches
        // OnMessageResponse.
        dataModel.getFllowList();
        // Created in onCreate on the main thread, so it runs on the main looper; setContent passes
        // it to each new adapter as parentHandler.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                	// msg.obj must be an Integer: any other type throws ClassCastException, and
                	// null fails on unboxing.
                	final int fllowid = (Integer) msg.obj;
                    dataModel.fllowDelete(fllowid);
                }
            }
        };
        
    }

    public void setContent() {
        // Each non-empty reply builds a fresh adapter instead of updating the old one. On an empty
        // reply, for example after deleting the last follow, only null_pager is shown, and the
        // list view keeps whichever adapter it had.
        if(dataModel.fllowList.size() != 0){
        	null_pager.setVisibility(View.GONE);
            fllowsListAdapter = new MyFllowsAdapter(MyFllowActivity.this, dataModel.fllowList);
            listView.setAdapter(fllowsListAdapter);
            fllowsListAdapter.notifyDataSetChanged();
            // Set after the adapter is built, so deletes from rows of the new adapter post to this
            // activity's handler.
            fllowsListAdapter.parentHandler = messageHandler;
        }else{
        	null_pager.setVisibility(View.VISIBLE);
        }
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the slide animation. Every other key is passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // overridePendingTransition is called right after finish() so the slide animation
            // applies to this exit.
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh(int id) {
        // A pull only reloads the list; the refresh indicator is stopped when the list reply
        // arrives.
        dataModel.getFllowList();
    }

    @Override
    public void onLoadMore(int id) {

    }
    
    protected class TabCellHolder {
        public TextView titleTextView;
        public RelativeLayout tabRelative;
        public View triangleImageView;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Umeng is called only when a key is present; onPageStart here pairs with onPageEnd in
        // onPause under the same "FilterPage" name.
        if (AppManager.getUmengKey(this) != null) {
	        MobclickAgent.onResume(this, AppManager.getUmengKey(this), "");
	        MobclickAgent.onPageStart("FilterPage"); //统计页面
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (AppManager.getUmengKey(this) != null) {
            MobclickAgent.onPageEnd("FilterPage");
            MobclickAgent.onPause(this);
        }
    }

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.endsWith(ProtocolConst.MY_FLLOW_LIST)) {
            // Runs for every list reply, whether it came from onCreate, a pull or a reload after a
            // delete; stopping the refresh there is harmless.
            listView.stopRefresh();
            listView.setRefreshTime();
            setContent();
        }else if (url.endsWith(ProtocolConst.MY_FLLOW_DEL)) {
            // Triggers a reload after a delete; the new list then arrives through the branch above
            // and redraws the screen.
            dataModel.getFllowList();
        }
	}

}
