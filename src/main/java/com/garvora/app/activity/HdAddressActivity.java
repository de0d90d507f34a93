/*
 * Walks the user through a three-step region choice in one list, province then city then district,
 * and returns the joined names plus the city and district ids. The type field holds the current
 * step. Each tap stores the picked name or id, advances type and calls initData with the picked
 * area id, which reloads the list from the server's area_list operation. A failed load steps type
 * back and restores the name text to what it was before the last pick, while the list keeps
 * showing the previous level. The last pick sets result code 1 and finishes.
 */
package com.garvora.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvora.app.R;
import com.garvora.app.adapter.HdAddAdapter;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.model.HdAddModel;
import com.garvora.app.protocol.SESSION;

import java.util.HashMap;

//活动添加地址页面
public class HdAddressActivity extends Activity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private HdAddAdapter addAdapter;
    private TextView title;
    /**
     * Current step: 1 province, 2 city, 3 district; initData and onItemClick handle only these
     * three values.
     */
    private int type = 1;
    /**
     * Latest level that loaded successfully; onItemClick indexes into it, so a tapped position
     * refers to the list on screen.
     */
    private HdAddModel hdAddModel;
    private String cityId = "";
    /**
     * Display text built up pick by pick; each level appends its name plus two spaces, and the
     * last level appends its name without them.
     */
    private String address = "";
    /**
     * Text as it stood before the city pick, used to undo the city's name if the district list
     * fails to load.
     */
    private String lastAddress = "";
    private String areaId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.f3_region_pick);

        // Centres the window on screen.
        getWindow().setGravity(Gravity.CENTER);

        initView();

        // Area id "0" is what the code sends for the first step, the province list.
        initData("0");
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.address_list);
        title = (TextView) findViewById(R.id.address_title);
        title.setText("选择省");
        // The adapter is attached to the list only after a load succeeds.
        addAdapter = new HdAddAdapter(this);
        listView.setOnItemClickListener(this);
    }

    private void initData(String area_id) {
        switch (type) {
            case 1:
                title.setText("选择省");
                break;
            case 2:
                title.setText("选择市");
                break;
            case 3:
                title.setText("选择区");
                break;
        }

        String path = "https://www.app-backend.example/mobile/index.php?";
        HashMap<String, Object> map = new HashMap<>();
        map.put("act", "member_address");
        map.put("op", "area_list");
        map.put("key", SESSION.getInstance().sid);
        map.put("area_id", area_id);
        HttpUtil.sendPostRequest(path, map, HdAddModel.class, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                hdAddModel = (HdAddModel) result;
                // Each response replaces the adapter's data and re-attaches it, so the list jumps
                // to the new level.
                addAdapter.setDataBean(hdAddModel.getData());
                listView.setAdapter(addAdapter);
            }

            @Override
            public void onFailed(String error) {
                // Undoes the step advanced before this request. Example: after picking province P,
                // address is "P  "; if the city list fails, type returns to 1 and address becomes
                // lastAddress, which is still empty.
                if (type > 1) {
                    type -= 1;
                    address = lastAddress;
                    title.setText(type == 1 ? "选择省" : "选择市");
                }
                Toast.makeText(HdAddressActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (type) {
            case 1:
                // The province step starts the text afresh, so picking a province again after a
                // failure does not stack names.
                address = hdAddModel.getData().getArea_list().get(position).getArea_name() + "  ";
                type += 1;
                initData(hdAddModel.getData().getArea_list().get(position).getArea_id());
                break;
            case 2:
                // City id is kept for the result; lastAddress saves the text before the city name
                // is appended.
                cityId = hdAddModel.getData().getArea_list().get(position).getArea_id();
                lastAddress = address;
                address += hdAddModel.getData().getArea_list().get(position).getArea_name() + "  ";
                type += 1;
                initData(hdAddModel.getData().getArea_list().get(position).getArea_id());
                break;
            case 3:
                areaId = hdAddModel.getData().getArea_list().get(position).getArea_id();
                // Example: picks P, C and D give "P  C  D", with cityId and areaId taken from the
                // last two picks.
                address += hdAddModel.getData().getArea_list().get(position).getArea_name();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("address", address);
                bundle.putString("cityId", cityId);
                bundle.putString("areaId", areaId);
                intent.putExtras(bundle);
                setResult(1, intent);
                // Resets the step before finishing.
                type = 1;
                finish();
                break;
        }
    }
}
