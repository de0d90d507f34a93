/*
 * Lists the user's events for management under a two-way title switch: the left side loads type
 * "1" and the right side loads type "0". Each switch clears the adapter, sets type and posts a
 * request. The reply is kept in hdMangerModel, which item taps index into. A tap opens
 * HdOrderDetail for type "1" or HdToChangeActivity for type "0", each with the activity id as
 * "actId".
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvora.app.R;
import com.garvora.app.adapter.HdMangerAdapter;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.model.HdMangerModel;
import com.garvora.app.newutils.weight.SingleSelectTitleView;
import com.garvora.app.protocol.SESSION;
import com.braneza.BeeFramework.activity.BaseActivity;

import java.util.HashMap;

public class HdMangerActivity extends BaseActivity implements View.OnClickListener, SingleSelectTitleView.OnViewClickLisListener, AdapterView.OnItemClickListener {
    private SingleSelectTitleView singleSelect;
    private ImageView back;
    private TextView title;
    private HdMangerAdapter adapter;
    private ListView hdManListView;
    private HdMangerModel hdMangerModel;
    /**
     * Current list type, read when a request is built, when a reply arrives and when an item is
     * tapped. initData's first load requests "1".
     */
    private String type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_manger_activity);
        initView();
        initData();
    }

    private void initView() {
        hdManListView = (ListView) findViewById(R.id.hdManListView);
        adapter = new HdMangerAdapter(this);
        singleSelect = (SingleSelectTitleView) findViewById(R.id.singleSelect);
        back = (ImageView) findViewById(R.id.top_view_back);
        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("活动管理");
        back.setOnClickListener(this);
        singleSelect.setOnViewClickLisListener(this);
        hdManListView.setOnItemClickListener(this);
    }

    private void initData() {
        getHdMangerList();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener, so any click here closes the screen.
        finish();
    }

    @Override
    public void left(View view) {
        // Both switch handlers set type before calling getHdMangerList, which reads it when
        // building the request; the order of Clean and the assignment makes no difference.
        adapter.Clean();
        type = "1";
        getHdMangerList();
    }

    @Override
    public void right(View view) {
        type = "0";
        adapter.Clean();
        getHdMangerList();
    }

    private void getHdMangerList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("act", "event");
        map.put("op", "manage_event");
        map.put("key", SESSION.getInstance().sid);
        map.put("type", type);
        // Captures the type this request was sent for, so a reply is dropped if the user switched
        // before it arrived. For example, tap left and then right quickly: a "1" reply that lands
        // after type became "0" is ignored and cannot replace the "0" list. Failure toasts are
        // filtered the same way.
        final String reqType = type;
        HttpUtil.sendPostRequest("https://www.app-host.example/mobile/index.php?", map, HdMangerModel.class, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                if (!reqType.equals(type)) {
                    return;
                }
                hdMangerModel = (HdMangerModel) result;
                adapter.setDataBean(hdMangerModel, type);
                hdManListView.setAdapter(adapter);
            }

            @Override
            public void onFailed(String error) {
                if (reqType.equals(type)) {
                    Toast.makeText(HdMangerActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Routes by the type now shown. position indexes the data list of the last reply that was
        // accepted.
        switch (type) {
            case "1":
                Intent intent_0 = new Intent(this, HdOrderDetail.class);
                Bundle bundle_0 = new Bundle();
                bundle_0.putString("actId", hdMangerModel.getData().get(position).getActivity_id());
                intent_0.putExtras(bundle_0);
                startActivity(intent_0);
                break;
            case "0":
                Intent intent = new Intent(this, HdToChangeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("actId", hdMangerModel.getData().get(position).getActivity_id());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getHdMangerList();
    }
}
