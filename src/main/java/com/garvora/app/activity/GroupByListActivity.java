/*
 * Shows the list of currently running group-buy items. onCreate sets up the header and an
 * XListView with both pull gestures turned off, then asks GroupByModel for the list through
 * groupbuy_ing(). The model answers through OnMessageResponse, which stops any refresh animation
 * and calls setContent to render dataModel.groupbyList. Refresh and load-more both repeat the same
 * request, so this screen keeps no paging state of its own.
 */
package com.garvora.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.garvora.app.R;
import com.garvora.app.adapter.GroupBuyAdapter;
import com.garvora.app.model.GroupByModel;
import com.garvora.app.model.ProtocolConst;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupByListActivity extends BaseActivity implements BusinessResponse, XListView.IXListViewListener
{
    private ImageView back;
    private TextView title;
    /**
     * Public and only created when still null, so a model set from outside before onCreate is
     * reused rather than replaced.
     */
    public GroupByModel dataModel;

    private XListView listView;
    private GroupBuyAdapter salesListAdapter;
    private View null_pager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        getBaseContext().getResources();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupbuy_list);

        title = (TextView)findViewById(R.id.top_view_text);
        title.setText("秒杀活动");
        back = (ImageView)findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });

        null_pager = findViewById(R.id.null_pager);

        listView = (XListView) findViewById(R.id.msg_listview);
        // Both pull gestures are disabled, so onRefresh and onLoadMore only run if the list
        // triggers them some other way.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setRefreshTime();
        // The id 1 given here is the id passed back to onRefresh and onLoadMore, which both ignore
        // it.
        listView.setXListViewListener(this, 1);

        if (dataModel == null)
        {
            dataModel = new GroupByModel(this);
        }

        // The listener must be registered before groupbuy_ing() so the list reply is delivered to
        // this activity.
        dataModel.addResponseListener(this);

        dataModel.groupbuy_ing();
    }
    public void setContent()
    {
        // An empty list only shows the placeholder page. The list view is not touched, so it keeps
        // whatever adapter it had before.
        if (dataModel.groupbyList.size() == 0)
        {
            null_pager.setVisibility(View.VISIBLE);
        }
        else
        {
            null_pager.setVisibility(View.GONE);
            // A fresh adapter is built on every reply, wrapping the model's current list rather
            // than updating an older adapter.
            salesListAdapter = new GroupBuyAdapter(this, dataModel.groupbyList);
            listView.setAdapter(salesListAdapter);
            salesListAdapter.notifyDataSetChanged();
        }




    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back closes the screen with the slide-left animation. Returning false leaves the key
        // unconsumed for the framework.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh(int id)
    {
        dataModel.groupbuy_ing();
    }

    @Override
    public void onLoadMore(int id)
    {
        dataModel.groupbuy_ing();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
    {
        if (url.endsWith(ProtocolConst.GROUPBY_LIST_ING))
        {
            // stopRefresh ends any pull animation and setRefreshTime stamps the header before the
            // content is rebuilt.
            listView.stopRefresh();
            listView.setRefreshTime();
            setContent();
        }
        else if (url.endsWith(ProtocolConst.AREAPHB))
        {

        }    }

    protected class TabCellHolder {
        public TextView titleTextView;
        public RelativeLayout tabRelative;
        public View triangleImageView;
    }
}
