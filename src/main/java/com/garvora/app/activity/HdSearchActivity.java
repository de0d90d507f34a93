/*
 * Event search screen. On start it fetches hot tags into a TagFlowLayout. Tapping a tag searches
 * by tag id, and the keyboard's search action searches by trimmed keyword, each clearing the other
 * criterion. searchHttp hides the hot-tag area and fills the ListView from the reply, and clearing
 * the text brings the tags back. keyWords and tagId keep the last query, so a follow toggle from
 * the adapter can rerun it to refresh the list. A row tap opens the event detail for that row's
 * activity id.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.adapter.HdSearchListAdapter;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.model.HdHotLabelModel;
import com.garvora.app.model.HdSearchModel;
import com.garvora.app.newutils.ScreenUtil;
import com.garvora.app.protocol.SESSION;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.view.ToastView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;

/**
 * 活动 搜索页面
 * */
public class HdSearchActivity extends BaseActivity implements TagFlowLayout.OnTagClickListener,
        View.OnClickListener,TextView.OnEditorActionListener,TextWatcher,AdapterView.OnItemClickListener,HdSearchListAdapter.OnFollowClick{
    private TextView cancel,hotTextView;
    private ImageView delete;
    private TagFlowLayout mFlowLayout;
    /**
     * Hot-tag reply. A tag's position in the flow layout indexes directly into its data list.
     */
    private HdHotLabelModel hotModel;
    private EditText search;
    private ListView searchListView;
    private HdSearchListAdapter listAdapter;
    /**
     * Last search reply. onItemClick indexes its content list, so row taps rely on a search having
     * succeeded.
     */
    private HdSearchModel searchModel;
    /**
     * Last query criteria. After a tag search only tagId is set, and after a keyword search only
     * keyWords is set.
     */
    private String keyWords = "";
    private String tagId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_search_activity);
        initView();
        initData();
    }
    private void initView(){
        search = (EditText) findViewById(R.id.hotSearchInPut);
        cancel = (TextView) findViewById(R.id.cancelText);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.HotTagLayout);
        delete = (ImageView) findViewById(R.id.iv_delete);
        hotTextView = (TextView) findViewById(R.id.hotTextView);
        search.addTextChangedListener(this);
        mFlowLayout.setOnTagClickListener(this);
        searchListView = (ListView) findViewById(R.id.searchHdList);
        // The adapter is created here but attached to the list only when the first search result
        // arrives.
        listAdapter = new HdSearchListAdapter(this);

        cancel.setOnClickListener(this);
        search.setOnEditorActionListener(this);
        delete.setOnClickListener(this);
        searchListView.setOnItemClickListener(this);

        listAdapter.setOnFollowClick(this);
    }
    private void initData(){
        getHotLabel();
    }

    private void getHotLabel(){
        HashMap<String,Object> paramMap = new HashMap<>();
        paramMap.put("act","event");
        paramMap.put("op","hot_tag_list");
        paramMap.put("key", SESSION.getInstance().sid);
        HttpUtil.sendGetRequest("https://www.shop.example/mobile/index.php?",paramMap, HdHotLabelModel.class, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object object) {
                hotModel = (HdHotLabelModel) object;
                // Each tag view is inflated from hot_search_item without attaching it to the
                // parent. The flow layout adds it itself, and the view gets the unselected tab
                // colour.
                mFlowLayout.setAdapter(new TagAdapter(hotModel.getData()) {
                    @Override
                    public View getView(FlowLayout parent, int position, Object o) {
                        TextView tv = (TextView) LayoutInflater.from(HdSearchActivity.this)
                                .inflate(R.layout.hot_search_item, mFlowLayout, false);
                        tv.setText(hotModel.getData().get(position).getTag_name());
                        tv.setTextColor(ContextCompat.getColor(HdSearchActivity.this,R.color.tab_unselect));
                        return tv;
                    }
                });
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancelText:
                ScreenUtil.hide(v,this);
                finish();
                break;
            // Empties the box and the result list, and shows the hot tags again if a search had
            // hidden them.
            case R.id.iv_delete:
                search.setText("");
                listAdapter.Clean();
                if (mFlowLayout.getVisibility() == View.GONE){
                    mFlowLayout.setVisibility(View.VISIBLE);
                    hotTextView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        ScreenUtil.hide(view,this);
        // Setting the text also fires afterTextChanged, which reveals the clear icon.
        search.setText(hotModel.getData().get(position).getTag_name());
        tagId = hotModel.getData().get(position).getTag_id();
        // The keyword is reset so that the search filters by tag only.
        keyWords = "";
        searchHttp(keyWords,tagId);
        return true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reacts to the IME search action or an Enter key event. The event is null for plain IME
        // actions, hence the null check.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // Empty input only shows a toast and falls through to return true. A search returns
            // false instead.
            if (search.getText().toString().trim().isEmpty()) {
                ToastView toastView = new ToastView(HdSearchActivity.this,"搜索关键字不能为空");
                toastView.setGravity(Gravity.CENTER,0,0);
                toastView.show();
            } else {
                // The tag is cleared so the search filters by keyword only.
                tagId = "";
                keyWords = search.getText().toString().trim();
                searchHttp(keyWords,tagId);
                return false;
            }
        }
        return true;
    }

    private void searchHttp(String searchName,String searchTag){
        // The hot-tag area is hidden before the request and stays hidden even if it fails, until
        // the clear button restores it.
        mFlowLayout.setVisibility(View.GONE);
        hotTextView.setVisibility(View.GONE);
        HashMap<String,Object> paramMap = new HashMap<>();
        paramMap.put("act","event");
        paramMap.put("op","get_search_keywords");
        paramMap.put("key", SESSION.getInstance().sid);
        paramMap.put("keywords",searchName);
        paramMap.put("tag_id",searchTag);
        HttpUtil.sendPostRequest("https://www.shop.example/mobile/index.php?",paramMap,HdSearchModel.class,
                new HttpUtil.HttpBack() {
                    @Override
                    public void onSucceed(Object object) {
                        searchModel = (HdSearchModel) object;
                        // The adapter is reattached after each result so the list rebinds to the
                        // new data.
                        listAdapter.setData(searchModel.getData());
                        searchListView.setAdapter(listAdapter);
                    }

                    @Override
                    public void onFailed(String error) {

                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checks the untrimmed text, so a box holding only spaces still shows the clear icon.
        if (s.toString().isEmpty()){
            delete.setVisibility(View.GONE);
        }else {
            delete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,HdActDetail.class);
        Bundle bundle = new Bundle();
        // The row's activity_id string is parsed to an int for the "id" extra, so it must be
        // numeric text.
        bundle.putInt("id",Integer.valueOf(searchModel.getData().getContent().get(position).getActivity_id()));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void click(int position,String type,String actId) {
        HashMap<String,Object> paramMap = new HashMap<>();
        paramMap.put("key", SESSION.getInstance().sid);
        paramMap.put("type",type);
        paramMap.put("activity_id",actId);
        paramMap.put("act","event");
        paramMap.put("op","event_follow");
        HttpUtil.sendPostRequest("https://www.shop.example/mobile/index.php?",paramMap,null, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object object) {
                searchHttp(keyWords,tagId);
            }

            @Override
            public void onFailed(String error) {
                ToastView toastView = new ToastView(HdSearchActivity.this,"操作失败");
                toastView.setGravity(Gravity.CENTER,0,0);
                toastView.show();
            }
        });
    }
}
