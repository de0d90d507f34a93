/*
 * Shows the sign-ups for one activity. onCreate reads the "actId" extra and posts a sign_list
 * request with the session key. On success each entry of the response's "data" array becomes a
 * two-line list row. onFailed has an empty body, so a failed request sets no adapter and the list
 * stays blank.
 */
package com.garvora.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.protocol.SESSION;
import com.braneza.BeeFramework.activity.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报名管理：我发布的活动的报名列表
 */
public class HdSignMangerActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title;
    private ListView signListView;
    private String actId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_sign_manger_activity);
        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("报名管理");
        signListView = (ListView) findViewById(R.id.signListView);
        // getExtras() is read without a check, so this page must be started with an extras bundle
        // that carries "actId".
        actId = getIntent().getExtras().getString("actId");
        getSignList();
    }

    private void getSignList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("act", "event");
        map.put("op", "sign_list");
        // The session's sid is sent as "key" to identify the logged-in user to the server.
        map.put("key", SESSION.getInstance().sid);
        map.put("activity_id", actId);
        HttpUtil.sendPostRequest("https://www.shop.example/mobile/index.php?", map, null, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                try {
                    JSONArray data = new JSONObject(result.toString()).optJSONArray("data");
                    List<Map<String, String>> rows = new ArrayList<>();
                    // A missing or non-array "data" makes optJSONArray return null, which the loop
                    // condition treats as zero rows, so an empty adapter is still set.
                    for (int i = 0; data != null && i < data.length(); i++) {
                        JSONObject sign = data.getJSONObject(i);
                        Map<String, String> row = new HashMap<>();
                        // Example: applicant_name "A", member_mobile "138", member_count "2" gives
                        // "A  138  2人"; any missing key becomes an empty string through optString.
                        row.put("name", sign.optString("applicant_name") + "  " + sign.optString("member_mobile")
                                + "  " + sign.optString("member_count") + "人");
                        row.put("order", "订单号:" + sign.optString("order_sn") + "  " + sign.optString("add_time"));
                        rows.add(row);
                    }
                    // Each successful response installs a fresh adapter, replacing any earlier
                    // one.
                    signListView.setAdapter(new SimpleAdapter(HdSignMangerActivity.this, rows,
                            android.R.layout.simple_list_item_2, new String[]{"name", "order"},
                            new int[]{android.R.id.text1, android.R.id.text2}));
                } catch (JSONException e) {
                    // A malformed response is only logged, and the list keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so any click here closes the page.
        finish();
    }
}
