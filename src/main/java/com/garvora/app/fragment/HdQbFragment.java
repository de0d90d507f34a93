/*
 * Lists the activities HomeModel returns for hdData category 1, filtered by an address that
 * callers may set directly or through setAddress. init logs the address, registers this fragment
 * as the model's response listener and requests the list. Each list response replaces hdList with
 * the model's entries and binds a new HdAdapter that shares the handler. Handler messages call
 * hdGuanZhu and reload the list, and tapping a row opens HdActDetail.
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
import com.garvora.app.utils.Logger;
import com.garvora.app.utils.NoScrollviewListview;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HdQbFragment extends Fragment implements BusinessResponse, AdapterView.OnItemClickListener {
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
    /**
     * Public as well as reachable through setAddress; either way it must hold its value before
     * onCreateView, because init sends it with the request.
     */
    public String address = "";

    public String getAddress(){
        return address;
    }
    public void setAddress(String address){
        this.address=address;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.fragment_hd_qb, container, false);
        AutoUtils.auto(view);
        lvHd = (NoScrollviewListview) view.findViewById(R.id.lv_hd);
        lvHd.setOnItemClickListener(this);
        init();
        return view;
    }

    private void init() {
        address = getAddress();
        Logger.i("QWE",address+"quanbu");
        // On the first pass the new model requests category 1 here and again after the listener is
        // added, so two requests go out; later passes send one.
        if (dataModel == null) {
            dataModel = new HomeModel(getActivity());
            dataModel.hdData(1,address);
        }

        // Configuration is fetched only when no ConfigModel instance has been created.
        if (ConfigModel.getInstance() == null) {
            ConfigModel configModel = new ConfigModel(getActivity());
            configModel.getConfig();
        }
        dataModel.addResponseListener(this);
        dataModel.hdData(1,address);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Both response types arrive through this single callback, separated by the URL suffix.
        if (url.endsWith(ProtocolConst.HDDATA)) {
            initData(jo);
        }
        // Depends on a list response having been handled first, since that is the only place
        // hdAdapter is set.
        if (url.endsWith(ProtocolConst.HDGUANZHU)){
            hdAdapter.notifyDataSetChanged();

        }
    }

    private void initData(JSONObject jo) {
        // Clearing before the copy means hdList holds only the latest response, in the model's
        // order, which keeps row positions valid for onItemClick.
        hdList.clear();

        for (int i = 0; i < dataModel.hdList.size(); i++) {
            hdList.add(dataModel.hdList.get(i));

        }
        // Each response binds a new adapter, giving it the model and the handler so its rows can
        // post messages back.
        hdAdapter = new HdAdapter(getActivity(), hdList,dataModel,handler);
        lvHd.setAdapter(hdAdapter);
        hdAdapter.notifyDataSetChanged();

    }
    /**
     * For example, what=8 with arg1=1 leads to hdGuanZhu(8, "1"), and arg1=0 to hdGuanZhu(8, "0"),
     * while other arg1 values skip the call. The category 1 list is always requested again
     * afterwards with the current address.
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
            dataModel.hdData(1,address);

        }
    };
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity() , HdActDetail.class);
        Bundle bundle = new Bundle();
        // The position is an index into hdList, which the adapter shows in the same order;
        // activity_id travels under the key "id".
        bundle.putInt("id", hdList.get(position).activity_id);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
