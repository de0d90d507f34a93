/*
 * Shows one of four goods lists in a single XListView, switched by four tabs (SALES, AREA, SCHOOL,
 * RENQI), with the data held by GoodsListModel. Each tab click stores the tab in flag and then
 * calls selectedTab, which highlights that tab, dims the other three and asks the model for that
 * tab's list. The model answers through OnMessageResponse, which, for any of the four list URLs,
 * stops the refresh indicator and calls setContent. setContent reads flag, not the URL, to pick
 * the list and adapter, so flag is always set before the fetch starts.
 */
package com.garvora.app.activity;

import android.content.res.ColorStateList;
import android.content.res.Resources;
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
import com.garvora.app.adapter.FllowsAdapter;
import com.garvora.app.adapter.OrderByAdapter;
import com.garvora.app.adapter.phbAdapter;
import com.garvora.app.model.GoodsListModel;
import com.garvora.app.model.ProtocolConst;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class PhbActivity extends BaseActivity implements BusinessResponse, XListView.IXListViewListener
{

    /**
     * One model holds four separate lists, one per tab, and serves every fetch on this screen.
     */
    public GoodsListModel dataModel;

    public static final int SALES = 0;
    public static final int AREA = 1;
    public static final int SCHOOL = 2;
    public static final int RENQI = 3;
    /**
     * Current tab, starting at SALES; setContent reads it when a response arrives to decide which
     * list to show.
     */
    private int flag = 0;

    private boolean isSetAdapter = true;


    /**
     * One adapter field per tab; each is replaced by a new adapter on every non-empty response for
     * its tab. AREA and SCHOOL both use OrderByAdapter and pass flag along with the list.
     */
    private phbAdapter salesListAdapter;
    private OrderByAdapter areaListAdapter;
    private OrderByAdapter schoolListAdapter;
    private FllowsAdapter fllowsListAdapter;
    private TextView title;
    private ImageView back;
    private XListView listView;
    /**
     * Groups a tab's clickable container, its title, whose color marks selection, and its
     * triangle, whose visibility marks selection.
     */
    protected class TabCellHolder
    {
        public RelativeLayout tabRelative;
        public TextView titleTextView;
        public View triangleImageView;
    }
    /**
     * Filled in onCreate before any call to selectedTab, which changes all four holders on every
     * call.
     */
    TabCellHolder tabOneCellHolder, tabTwoCellHolder, tabThreeCellHolder, tabFourCellHolder;
    private View null_pager;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getBaseContext().getResources();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phb_list);

        title = (TextView)findViewById(R.id.top_view_text);
        title.setText("排行榜");
        back = (ImageView)findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });
        null_pager = findViewById(R.id.null_pager);

        listView = (XListView)findViewById(R.id.msg_listview);
        // Pull-to-load is off here, while pull-to-refresh stays on.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setRefreshTime();
        listView.setXListViewListener(this, 1);

        tabOneCellHolder = new TabCellHolder();
        tabTwoCellHolder = new TabCellHolder();
        tabThreeCellHolder = new TabCellHolder();
        tabFourCellHolder = new TabCellHolder();

        tabOneCellHolder.titleTextView = (TextView)findViewById(R.id.filter_title_tabone);
        tabOneCellHolder.triangleImageView = findViewById(R.id.filter_triangle_tabone);
        tabOneCellHolder.tabRelative = (RelativeLayout)findViewById(R.id.tabOne);
        // Each tab listener sets flag first, so setContent later matches the list that this click
        // fetches.
        tabOneCellHolder.tabRelative.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                flag = SALES;
                selectedTab(SALES);
            }
        });

        tabTwoCellHolder.titleTextView = (TextView)findViewById(R.id.filter_title_tabtwo);
        tabTwoCellHolder.triangleImageView = findViewById(R.id.filter_triangle_tabtwo);
        tabTwoCellHolder.tabRelative = (RelativeLayout)findViewById(R.id.tabTwo);
        tabTwoCellHolder.tabRelative.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                flag = AREA;
                selectedTab(AREA);
            }
        });

        tabThreeCellHolder.titleTextView = (TextView)findViewById(R.id.filter_title_tabthree);
        tabThreeCellHolder.triangleImageView = findViewById(R.id.filter_triangle_tabthree);
        tabThreeCellHolder.tabRelative = (RelativeLayout)findViewById(R.id.tabThree);
        tabThreeCellHolder.tabRelative.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                flag = SCHOOL;
                selectedTab(SCHOOL);
            }
        });

        tabFourCellHolder.titleTextView = (TextView)findViewById(R.id.filter_title_tabfour);
        tabFourCellHolder.triangleImageView = findViewById(R.id.filter_triangle_tabfour);
        tabFourCellHolder.tabRelative = (RelativeLayout)findViewById(R.id.tabFour);
        tabFourCellHolder.tabRelative.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                flag = RENQI;
                selectedTab(RENQI);
            }
        });

        // The listener is registered before the first selectedTab call so the SALES response
        // reaches OnMessageResponse; flag already equals SALES from its initializer.
        if (dataModel == null) {
            dataModel = new GoodsListModel(this);
        }
        dataModel.addResponseListener(this);
        selectedTab(SALES);
    }

    /**
     * Marks the chosen tab as selected and the other three as unselected, then starts that tab's
     * fetch. For example, selectedTab(AREA) shows tab two's triangle, gives its title
     * selectedColor, hides the other triangles, dims their titles and calls dataModel.areaPhb().
     * An index outside 0 to 3 changes nothing and fetches nothing. Callers set flag themselves;
     * this method does not change it.
     */
    void selectedTab(int index)
    {
        isSetAdapter = true;
        Resources resource = getBaseContext().getResources();
        // Color state lists for the tab titles, loaded again on each call.
        ColorStateList selectedColor = resource.getColorStateList(R.color.tab_select);
        ColorStateList unselectedColor = resource.getColorStateList(R.color.tab_unselect);

        if (index == SALES) {
            tabOneCellHolder.triangleImageView.setVisibility(View.VISIBLE);
            tabOneCellHolder.titleTextView.setTextColor(selectedColor);

            tabTwoCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
            tabTwoCellHolder.titleTextView.setTextColor(unselectedColor);

            tabThreeCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
            tabThreeCellHolder.titleTextView.setTextColor(unselectedColor);

            tabFourCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
            tabFourCellHolder.titleTextView.setTextColor(unselectedColor);
            dataModel.salesPhb();
        } else if (index == AREA) {
            tabOneCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
            tabOneCellHolder.titleTextView.setTextColor(unselectedColor);

            tabTwoCellHolder.triangleImageView.setVisibility(View.VISIBLE);
            tabTwoCellHolder.titleTextView.setTextColor(selectedColor);

            tabThreeCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
            tabThreeCellHolder.titleTextView.setTextColor(unselectedColor);

            tabFourCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
            tabFourCellHolder.titleTextView.setTextColor(unselectedColor);
            dataModel.areaPhb();
        } else if (index == SCHOOL) {
            tabOneCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
            tabOneCellHolder.titleTextView.setTextColor(unselectedColor);

            tabTwoCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
            tabTwoCellHolder.titleTextView.setTextColor(unselectedColor);

            tabThreeCellHolder.triangleImageView.setVisibility(View.VISIBLE);
            tabThreeCellHolder.titleTextView.setTextColor(selectedColor);

            tabFourCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
            tabFourCellHolder.titleTextView.setTextColor(unselectedColor);
            dataModel.schoolPhb();
        } else if (index == RENQI) {
            tabFourCellHolder.triangleImageView.setVisibility(View.VISIBLE);
            tabFourCellHolder.titleTextView.setTextColor(selectedColor);

            tabOneCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
            tabOneCellHolder.titleTextView.setTextColor(unselectedColor);

            tabTwoCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
            tabTwoCellHolder.titleTextView.setTextColor(unselectedColor);

            tabThreeCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
            tabThreeCellHolder.titleTextView.setTextColor(unselectedColor);
            dataModel.fllowssPhb();
        }
    }

    /**
     * For the current flag, an empty model list shows null_pager and leaves the list view with
     * whatever adapter it already had. A non-empty list hides null_pager and installs a new
     * adapter built on that list. For example, after SALES shows three items, switching to AREA
     * with an empty areaList makes null_pager visible while salesListAdapter stays set on the list
     * view.
     */
    public void setContent()
    {
        if (flag == SALES) {
            if (dataModel.phbgoodsList.size() == 0) {
                null_pager.setVisibility(View.VISIBLE);
            } else {
                null_pager.setVisibility(View.GONE);
                salesListAdapter = new phbAdapter(this, dataModel.phbgoodsList);
                listView.setAdapter(salesListAdapter);

                salesListAdapter.notifyDataSetChanged();
            }
        } else if (flag == AREA) {
            if (dataModel.areaList.size() == 0) {
                null_pager.setVisibility(View.VISIBLE);
            } else {
                null_pager.setVisibility(View.GONE);
                areaListAdapter = new OrderByAdapter(this, dataModel.areaList, flag);
                listView.setAdapter(areaListAdapter);
                areaListAdapter.notifyDataSetChanged();
            }
        } else if (flag == SCHOOL) {
            if (dataModel.schoolList.size() == 0) {
                null_pager.setVisibility(View.VISIBLE);
            } else {
                null_pager.setVisibility(View.GONE);
                schoolListAdapter = new OrderByAdapter(this, dataModel.schoolList, flag);
                listView.setAdapter(schoolListAdapter);
                schoolListAdapter.notifyDataSetChanged();
            }
        }else if (flag == RENQI) {
            if (dataModel.phbfllowssList.size() == 0) {
                null_pager.setVisibility(View.VISIBLE);
            } else {
                null_pager.setVisibility(View.GONE);
                fllowsListAdapter = new FllowsAdapter(this, dataModel.phbfllowssList, flag);
                listView.setAdapter(fllowsListAdapter);
                fllowsListAdapter.notifyDataSetChanged();

            }
        }

    }
    /**
     * Back closes the screen with the push-left animation; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            return false;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Refresh and load-more start no fetch here; new data comes only from tab clicks, and the next
     * list response stops the refresh indicator.
     */
    @Override
    public void onRefresh(int id) {
    }

    @Override
    public void onLoadMore(int id) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics run only when a key is configured and report this screen under the page name
        // "FilterPage"; onPause checks the same key so the start and end calls stay paired.
        if (AppManager.getUmengKey(this) != null) {
            MobclickAgent.onResume(this, AppManager.getUmengKey(this), "");
            MobclickAgent.onPageStart("FilterPage");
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

    /**
     * All four list URLs are handled the same way, and responses for any other URL are ignored.
     * Since setContent picks its list by flag, the branch taken here does not decide what is
     * shown.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if(url.endsWith(ProtocolConst.SALESPHB))
        {
            listView.stopRefresh();
            listView.setRefreshTime();

            setContent();
        }
        else if(url.endsWith(ProtocolConst.AREAPHB))
        {
            listView.stopRefresh();
            listView.setRefreshTime();

            setContent();
        }
        else if(url.endsWith(ProtocolConst.SCHOOLPHB))
        {
            listView.stopRefresh();
            listView.setRefreshTime();

            setContent();
        }
        else if(url.endsWith(ProtocolConst.FLLOWPHB))
        {
            listView.stopRefresh();
            listView.setRefreshTime();

            setContent();
        }
    }
}
