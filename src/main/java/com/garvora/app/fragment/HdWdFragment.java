/*
 * Shows a list of activities from HomeModel and opens HdActDetail when a row is tapped. Unlike the
 * category fragments, it takes no address, and its init only creates the model, loads
 * configuration if needed and registers the fragment as listener. This class sends no hdData
 * request of its own, so rows appear only when the model reports an HDDATA response. Handler
 * messages call hdGuanZhu but do not reload the list.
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

public class HdWdFragment extends Fragment implements BusinessResponse, AdapterView.OnItemClickListener {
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
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false so that the fragment manager can add the view to the container.
        view = inflater.inflate(R.layout.fragment_hd_wd, container, false);
        AutoUtils.auto(view);
        lvHd = (NoScrollviewListview) view.findViewById(R.id.lv_hd);
        lvHd.setOnItemClickListener(this);
        init();
        return view;
    }

    private void init() {


        // The model is created once per fragment instance and reused when the view is recreated.
        if (dataModel == null) {
            dataModel = new HomeModel(getActivity());
        }

        // Configuration is fetched only if no ConfigModel instance exists yet.
        if (ConfigModel.getInstance() == null) {
            ConfigModel configModel = new ConfigModel(getActivity());
            configModel.getConfig();
        }
        dataModel.addResponseListener(this);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // The URL suffix separates list responses, which rebuild the rows, from hdGuanZhu
        // responses, which only redraw them.
        if (url.endsWith(ProtocolConst.HDDATA)) {
            initData(jo);
        }
        if (url.endsWith(ProtocolConst.HDGUANZHU)){
            // An hdGuanZhu response that arrives before any list response finds hdAdapter still
            // unset, since only initData assigns it.
            hdAdapter.notifyDataSetChanged();

        }
    }

    private void initData(JSONObject jo) {
        // Clearing before copying keeps hdList equal to the model's current list, so row positions
        // line up with onItemClick.
        hdList.clear();

        for (int i = 0; i < dataModel.hdList.size(); i++) {
            hdList.add(dataModel.hdList.get(i));
        }
        // Handing the handler to the adapter lets its rows post messages that reach handleMessage.
        hdAdapter = new HdAdapter(getActivity(), hdList,dataModel,handler);
        lvHd.setAdapter(hdAdapter);
        hdAdapter.notifyDataSetChanged();
    }
    /**
     * For example, what=3 with arg1=1 calls hdGuanZhu(3, "1"), arg1=0 calls hdGuanZhu(3, "0"), and
     * any other arg1 does nothing. No list request follows, so the rows change only through the
     * hdGuanZhu response's notifyDataSetChanged.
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

        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity() , HdActDetail.class);
        Bundle bundle = new Bundle();
        // The tapped row's activity_id is sent to HdActDetail under the key "id".
        bundle.putInt("id", hdList.get(position).activity_id);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
