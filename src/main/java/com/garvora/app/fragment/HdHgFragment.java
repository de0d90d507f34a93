/*
 * Shows the activities that HomeModel returns for hdData category 3, narrowed by an address
 * supplied through setAddress before the view exists. init creates the model, registers this
 * fragment for its responses and requests the list. When the list response arrives, the model's
 * entries are copied into hdList and a new HdAdapter is bound. Messages the adapter posts to the
 * handler call hdGuanZhu and trigger a reload, and a row tap opens HdActDetail.
 */
package com.garvora.app.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.R;
import com.garvora.app.activity.HdActDetail;
import com.garvora.app.adapter.HdAdapter;
import com.garvora.app.adapter.HdBannerAdapter;
import com.garvora.app.model.ConfigModel;
import com.garvora.app.model.HomeModel;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.protocol.HDLIST;
import com.garvora.app.utils.DownLoadImageService;
import com.garvora.app.utils.NoScrollviewListview;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HdHgFragment extends Fragment implements BusinessResponse, AdapterView.OnItemClickListener {
    private View view;
    private Context context;
    private ImageView img;
    private NoScrollviewListview lvHd;
    private HdBannerAdapter mainAdapter;
    public DownLoadImageService service;
    public ArrayList<Bitmap> bitmapList = new ArrayList<>();
    public ArrayList<String> urlList = new ArrayList<String>();
    public ArrayList<HDLIST> hdList = new ArrayList<HDLIST>();
    private HomeModel dataModel;
    private HdAdapter hdAdapter;
    private String address = "";

    public String getAddress(){
        return address;
    }
    /**
     * The value is read in init, so it must be set before onCreateView runs; if it is never set,
     * an empty string is requested.
     */
    public void setAddress(String address){
        this.address=address;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // manager.
        view = inflater.inflate(R.layout.fragment_hd_hg, container, false);
        AutoUtils.auto(view);
        lvHd = (NoScrollviewListview) view.findViewById(R.id.lv_hd);
        lvHd.setOnItemClickListener(this);
        init();
        return view;
    }

    private void init() {
        address = getAddress();
        // On first creation the model requests category 3 here and once more at the end of init;
        // later view creations reuse the model and send only the final request.
        if (dataModel == null) {
            dataModel = new HomeModel(getActivity());
            dataModel.hdData(3,address);
        }
        // Fetches the configuration only when no shared ConfigModel instance exists.
        if (ConfigModel.getInstance() == null) {
            ConfigModel configModel = new ConfigModel(getActivity());
            configModel.getConfig();
        }
        dataModel.addResponseListener(this);
        dataModel.hdData(3,address);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Responses are told apart by URL suffix: the list response rebuilds the rows, and the
        // hdGuanZhu response only redraws them.
        if (url.endsWith(ProtocolConst.HDDATA)) {
            initData(jo);
        }
        if (url.endsWith(ProtocolConst.HDGUANZHU)){
            // Throws if an hdGuanZhu response comes before any list response, because hdAdapter is
            // assigned only in initData.
            hdAdapter.notifyDataSetChanged();

        }
    }

    private void initData(JSONObject jo) {
        // Emptying the list before copying keeps old entries from accumulating across reloads, so
        // positions match the model's current list.
        hdList.clear();

        for (int i = 0; i < dataModel.hdList.size(); i++) {
            hdList.add(dataModel.hdList.get(i));

        }
        // The adapter receives the model and this handler, so row actions are reported back
        // through handleMessage.
        hdAdapter = new HdAdapter(getActivity(), hdList,dataModel,handler);
        lvHd.setAdapter(hdAdapter);
        hdAdapter.notifyDataSetChanged();

    }
    /**
     * arg1 picks the call: with what=12, arg1=1 sends hdGuanZhu(12, "1"), arg1=0 sends
     * hdGuanZhu(12, "0"), and any other value sends nothing. Either way the category 3 list is
     * requested again, and its response rebuilds the rows.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.arg1==1){
                dataModel.hdGuanZhu(msg.what,""+msg.arg1);

            }
            if(msg.arg1==0){
                dataModel.hdGuanZhu(msg.what,""+msg.arg1);

            }
            dataModel.hdData(3,address);

        }
    };
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity() , HdActDetail.class);
        Bundle bundle = new Bundle();
        // Row positions map directly into hdList since the adapter was built from that same list;
        // the entry's activity_id is sent as the "id" extra.
        bundle.putInt("id", hdList.get(position).activity_id);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
