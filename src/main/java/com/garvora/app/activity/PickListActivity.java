/*
 * Shows a list titled "美文" backed by a SelectModel, with TalkingData page tracking from onCreate
 * to onDestroy. onCreate starts the first fetch when it creates the model, registers this activity
 * for its responses, binds an adapter at once if the model already has cached data, and also asks
 * a ShoppingCartModel for the home cart list, reporting to the same listener. A SELECTDATA
 * response stops the refresh indicator and binds the adapter; pull-to-refresh starts the fetch
 * again. One adapter, holding the model itself, is created and reused across these paths.
 */
package com.garvora.app.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.garvora.app.R;
import com.garvora.app.adapter.H0_SelectAdapter;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.SelectModel;
import com.garvora.app.model.ShoppingCartModel;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import org.json.JSONObject;

public class PickListActivity extends BaseActivity implements BusinessResponse, XListView.IXListViewListener {

    /**
     * Shared universal-image-loader singleton.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    public boolean isActive = false;
    private MyListView mListView;
    private ImageView msg;
    private ImageView back;
    private TextView title;
    private ImageView menu;
    private SelectModel dataModel;
    private H0_SelectAdapter listAdapter;
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.g0_pick);
        // Paired with onPageEnd under the same page name in onDestroy.
        TCAgent.onPageStart(getApplicationContext(),"精选页列表");

        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PickListActivity.this.finish();
            }
        });
        title = (TextView) findViewById(R.id.top_view_text);
        getResources();
        title.setText("美文");
        title.setVisibility(View.VISIBLE);

        // Private "userInfo" preferences, with an editor kept for later writes.
        shared = getSharedPreferences("userInfo", MODE_PRIVATE);
        editor = shared.edit();
        msg = (ImageView) findViewById(R.id.top_view_msg);
        msg.setVisibility(View.GONE);

        menu = (ImageView) findViewById(R.id.top_view_menu);
        menu.setVisibility(View.GONE);

        // The model and its first fetch are created only when dataModel is still null, which is
        // always the case on a fresh onCreate.
        if (dataModel == null) {
            dataModel = new SelectModel(this);
            dataModel.fetchSelect();
        }
        dataModel.addResponseListener(this);

        mListView = (MyListView) findViewById(R.id.home_listview);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        // The id 0 is the value this listener is registered under.
        mListView.setXListViewListener(this, 0);
        mListView.setRefreshTime();
        // Shows cached data right away, if any, before the network response arrives.
        homeSetAdapter();

        //购物车商品数量

        ShoppingCartModel shoppingCartModel = new ShoppingCartModel(this);
        shoppingCartModel.addResponseListener(this);
        shoppingCartModel.homeCartList();


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void homeSetAdapter() {
        // With no cached data no adapter is set, and the list stays empty until the SELECTDATA
        // response.
        if (dataModel.dataCache() != null) {
            // The adapter wraps the model, so once made it is reused and setAdapter re-binds the
            // same instance.
            if (listAdapter == null)
                listAdapter = new H0_SelectAdapter(this, dataModel);
            mListView.setAdapter(listAdapter);
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {
        // Other response URLs, such as the cart list, fall through unhandled.
        if (url.endsWith(ProtocolConst.SELECTDATA)) {
            mListView.stopRefresh();
            mListView.setRefreshTime();
            if (listAdapter == null)
                listAdapter = new H0_SelectAdapter(this, dataModel);
            mListView.setAdapter(listAdapter);
        }
    }

    @Override
    public void onRefresh(int id) {

        // Repeats the fetch; its response comes back through OnMessageResponse, which stops the
        // refresh indicator.
        dataModel.fetchSelect();

    }

    @Override
    public void onLoadMore(int id) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(getApplicationContext(),"精选页列表");
    }

}
