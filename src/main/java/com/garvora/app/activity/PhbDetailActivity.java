/*
 * Shows a detail list of goods for either an area or a school, as chosen by the "type" extra ("1"
 * or "2"), for the id passed in the "ids" extra. onCreate sets the title from the "title" extra,
 * sets up a pull-to-refresh list, registers this activity as listener on a GoodsListModel and
 * starts the matching detail request. When the model reports a response for either detail URL,
 * OnMessageResponse stops the refresh indicator and setContent binds a fresh adapter over
 * dataModel.detailgoods. The type is kept in flag so the request and the later display take the
 * same branch.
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
import com.garvora.app.AppManager;
import com.garvora.app.R;
import com.garvora.app.adapter.phbAdapter;
import com.garvora.app.model.GoodsListModel;
import com.garvora.app.model.ProtocolConst;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class PhbDetailActivity extends BaseActivity implements BusinessResponse, XListView.IXListViewListener
{
    /**
     * Created in onCreate only if still null; its detailgoods list is what setContent shows after
     * a response.
     */
    public GoodsListModel dataModel;
    protected class TabCellHolder{
        public RelativeLayout tabRelative;
        public TextView titleTextView;
        public View triangleImageView;
    }
    //列表
    private XListView listView;
    private ImageView back;
    private TextView title;
    private phbAdapter salesListAdapter;
    /**
     * Copy of the "type" extra; it stays null if the extra is missing, and then neither the
     * request nor setContent's branches run.
     */
    String flag = "";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        getBaseContext().getResources();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phb_detail_list);
        title = (TextView) findViewById(R.id.top_view_text);
        // A missing extra gives null here; a null title leaves the header empty and a null type
        // starts no request.
        String titles = getIntent().getStringExtra("title");
        String sid = getIntent().getStringExtra("ids");
        String type = getIntent().getStringExtra("type");
        flag = type;
        title.setText(titles);

        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });

        listView = (XListView)findViewById(R.id.msg_listview);
        // Only pull-to-refresh is offered; the bottom load-more footer stays disabled.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setRefreshTime();
        // The id 1 is the value this listener is registered under.
        listView.setXListViewListener(this, 1);

        if (dataModel == null)
        {
            dataModel = new GoodsListModel(this);
        }
        // The listener is registered before the request below so its response reaches
        // OnMessageResponse.
        dataModel.addResponseListener(this);
        // Constant-first equals keeps a null type from throwing; any value other than "1" or "2"
        // starts no request.
        if ("1".equals(type)){
            dataModel.salesAreaDetail(sid);
        }else if ("2".equals(type)){
            dataModel.salesSchoolDetail(sid);
        }

    }


    //设置列表内容
    public void setContent()
    {
        if ("1".equals(flag)){
            // An empty result leaves the list as it was, so on the first load it stays blank.
            if (dataModel.detailgoods.size()!=0){
                // A new adapter is built on each response rather than updating the old one, and
                // setAdapter swaps it in.
                salesListAdapter = new phbAdapter(this, dataModel.detailgoods);
                listView.setAdapter(salesListAdapter);
                salesListAdapter.notifyDataSetChanged();
            }
        }else if ("2".equals(flag)){
            if (dataModel.detailgoods.size()!=0){
                salesListAdapter = new phbAdapter(this, dataModel.detailgoods);
                listView.setAdapter(salesListAdapter);
                salesListAdapter.notifyDataSetChanged();
            }

        }

    }
    //返回
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back finishes with the push-left animation and returns false. Every other key goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            return false;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRefresh(int id) {
    }

    @Override
    public void onLoadMore(int id) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session and page tracking run only when a key is configured; onPause ends the same
        // page under the same check, so start and end stay paired.
        if(AppManager.getUmengKey(PhbDetailActivity.this)!=null){
            MobclickAgent.onResume(this, AppManager.getUmengKey(PhbDetailActivity.this), "");
            MobclickAgent.onPageStart("FilterPage"); //统计页面
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(AppManager.getUmengKey(PhbDetailActivity.this)!=null){
            MobclickAgent.onPageEnd("FilterPage"); //统计页面
            MobclickAgent.onPause(this);
        }

    }


    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        // Responses are told apart by URL suffix; both detail URLs get the same handling, and
        // other URLs from the model are ignored.
        if(url.endsWith(ProtocolConst.AREADETAILPHB)){
            listView.stopRefresh();
            listView.setRefreshTime();
            setContent();
        }else if(url.endsWith(ProtocolConst.SCHOOLDETAILPHB)){
            listView.stopRefresh();
            listView.setRefreshTime();
            setContent();
        }
    }
}
