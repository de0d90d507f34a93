/*
 * Lets the user pick an event tag and returns it to the caller. The tag list is fetched once with
 * tag_id "0" and bound to HdTableListAdapter. The adapter's OnTabClick callback records the picked
 * id and name, and the save area returns them with result code 2 before finishing. If nothing was
 * picked, both come back as empty strings. The back arrow finishes without setting a result.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.adapter.HdTableListAdapter;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.model.HdTableModel;
import com.garvora.app.protocol.SESSION;
import com.braneza.BeeFramework.activity.BaseActivity;

import java.util.HashMap;

/**
 * 标签列表页面
 * */
public class HdTableActivity extends BaseActivity implements View.OnClickListener,HdTableListAdapter.OnTabClick{
    private HdTableListAdapter adapter;
    private ListView tabListView;
    private ImageView back;
    private TextView title,save;
    private HdTableModel hdTableModel;
    private LinearLayout saveLayout;
    /**
     * Latest tag picked in the adapter. Each tap overwrites both values, so only the last pick is
     * returned.
     */
    private String tagId = "",tagName = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_table_activity);
        initView();
        initData();
    }
    private void initView(){
        tabListView = (ListView) findViewById(R.id.HdTableListView);
        adapter = new HdTableListAdapter(this);
        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("活动标签");
        back = (ImageView) findViewById(R.id.top_view_back);
        saveLayout = (LinearLayout) findViewById(R.id.ll_hd_fabu);
        // The shared header's save area is made visible, relabelled, and used as this screen's
        // confirm button.
        saveLayout.setVisibility(View.VISIBLE);
        save = (TextView) findViewById(R.id.tv_hd_fabu);
        save.setText("保存");
        back.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        adapter.setOnTabClick(this);
    }

    private void initData(){
        TabHttp();
    }

    private void TabHttp(){
        HashMap<String,Object> paramMap = new HashMap<>();
        paramMap.put("act","event");
        paramMap.put("op","tag_list");
        paramMap.put("key", SESSION.getInstance().sid);
        paramMap.put("tag_id","0");
        HttpUtil.sendPostRequest("https://www.shop.example/mobile/index.php?",paramMap,
                HdTableModel.class, new HttpUtil.HttpBack() {
                    @Override
                    public void onSucceed(Object object) {
                        hdTableModel = (HdTableModel) object;
                        adapter.setDataBean(hdTableModel.getData());
                        // The adapter is attached only after the tag data arrives, so the list
                        // stays empty until then or if the request fails.
                        tabListView.setAdapter(adapter);
                    }

                    @Override
                    public void onFailed(String error) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_view_back:
                finish();
                break;
            case R.id.ll_hd_fabu:
                Intent intent1 = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("tagId",tagId);
                bundle.putString("tagName",tagName);
                intent1.putExtras(bundle);
                // The caller must test for result code 2 and read the "tagId" and "tagName"
                // extras.
                setResult(2,intent1);
                finish();
                break;
        }
    }

    @Override
    public void onClick(String tagId,String tagName) {
        this.tagId = tagId;
        this.tagName = tagName;
    }
}
