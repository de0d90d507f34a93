/*
 * Shows a grid of cities and returns the one the user picks to the calling screen. initView reads
 * the caller's selected index and installs the item-click handler. initData asks HdAddressModel
 * for the list. When the model replies, OnMessageResponse copies the model's list into hdList and
 * builds the adapter with the selected index. Tapping a cell returns area_name, addressId and the
 * tapped index with result code 1, then closes the screen.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.R;
import com.garvora.app.adapter.HdAddressAdapter;
import com.garvora.app.model.ConfigModel;
import com.garvora.app.model.HdAddressModel;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.protocol.HDADDRESS;
import com.garvora.app.utils.Logger;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HdFabuAddressActivity extends BaseActivity implements BusinessResponse {
    /**
     * 返回按钮
     */
    @BindView(R.id.top_view_back)
    ImageView topViewBack;
    /**
     * 标题
     */
    @BindView(R.id.top_view_text)
    TextView topViewText;
    /**
     * 地址列表
     */
    @BindView(R.id.gv_hd_address)
    GridView gvHdAddress;
    HdAddressModel hdAddressModel;
    HdAddressAdapter hdAddressAdapter;
    /**
     * 全局区域列表
     */
    public ArrayList<HDADDRESS> hdList = new ArrayList<HDADDRESS>();

    /**
     * Defaults to 7 both here and when the launching intent lacks the extra. The value is handed
     * to HdAddressAdapter when the list arrives.
     */
    private int position = 7;//上级界面传入的选中位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd_address);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initData() {
        if (hdAddressModel == null) {
            //创建model 链接数据
            hdAddressModel = new HdAddressModel(this);
            hdAddressModel.getAddressInfo();
        }
        // A null instance means no config is held yet, so one is requested here.
        if (ConfigModel.getInstance() == null){
            ConfigModel configModel = new ConfigModel(this);
            configModel.getConfig();
        }
        // Registers this activity so the model's replies reach OnMessageResponse.
        hdAddressModel.addResponseListener(this);//解析
        hdAddressModel.getAddressInfo();
    }

    private void initView() {
        topViewText.setText("选择城市");
        gvHdAddress.setSelector(new ColorDrawable(Color.TRANSPARENT));
        position = getIntent().getIntExtra("position", 7);
        Log.e("poi", position + "");

        gvHdAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The grid has no adapter until the response arrives, so taps can only happen once
                // hdList is filled.
                intent.putExtra("area_name", hdList.get(position).area_name);
                intent.putExtra("addressId", hdList.get(position).event_cityid);
                intent.putExtra("position", position);
                setResult(1, intent);
                finish();
            }
        });
    }

    @OnClick(R.id.top_view_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_view_back:
                finish();
                break;
        }
    }

    /**
     * 处理城市列表数据返回
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Only replies whose url ends with the HDADDRESS path are handled. Any other reply
        // reaching this listener is ignored.
        if (url.endsWith(ProtocolConst.HDADDRESS)) {
            Logger.json("ZXC", jo + "");
            // Clearing first makes a repeated response replace the list rather than append
            // duplicates.
            hdList.clear();
            for (int i = 0; i < hdAddressModel.hdAddress.size(); i++) {
                hdList.add(hdAddressModel.hdAddress.get(i));
            }
            // A fresh adapter is built on every response, using the caller's selected index.
            hdAddressAdapter = new HdAddressAdapter(this, hdList, position);
            gvHdAddress.setAdapter(hdAddressAdapter);
            hdAddressAdapter.notifyDataSetChanged();
        }
    }
}
