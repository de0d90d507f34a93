/*
 * Lists activities returned by HomeModel's hdData request for category 2, filtered by an address
 * that must be set before the view is built. onCreateView inflates the list and calls init, which
 * registers this fragment as the model's response listener and sends the request.
 * OnMessageResponse then copies the model's hdList into this fragment's own list and binds a fresh
 * HdAdapter. The adapter is handed the handler, whose messages call hdGuanZhu and then reload the
 * list, and tapping a row opens HdActDetail for that entry.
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

public class HdBzFragment extends Fragment implements BusinessResponse, AdapterView.OnItemClickListener {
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

    /**
     * Only takes effect for the first request if called before onCreateView; otherwise the empty
     * default is sent as the address.
     */
    public void setAddress(String address ) {
        this.address = address;

    }

    public String getAddress( ) {
        return address;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hd_bz, container, false);
        // Rescales the inflated layout's dimensions to the current screen before any child view is
        // looked up.
        AutoUtils.auto(view);
        lvHd = (NoScrollviewListview) view.findViewById(R.id.lv_hd);
        lvHd.setOnItemClickListener(this);

        init();
        return view;
    }

    private void init() {
        address = getAddress();
        Logger.i("QWE",address+"benzou");
        // A newly created model sends hdData here and again at the end of init, so the first view
        // creation issues two requests, while later calls reuse the model and send one.
        if (dataModel == null) {
            dataModel = new HomeModel(getActivity());
            dataModel.hdData(2,address);
        }

        // Loads the configuration only when no ConfigModel instance exists yet.
        if (ConfigModel.getInstance() == null) {
            ConfigModel configModel = new ConfigModel(getActivity());
            configModel.getConfig();
        }
        dataModel.addResponseListener(this);
        dataModel.hdData(2,address);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Both the list response and the hdGuanZhu response reach this one listener, so the URL
        // suffix decides which handling applies.
        if (url.endsWith(ProtocolConst.HDDATA)) {
            initData(jo);
        }
        // Relies on an HDDATA response having arrived first, since hdAdapter is only assigned in
        // initData.
        if (url.endsWith(ProtocolConst.HDGUANZHU)){
            hdAdapter.notifyDataSetChanged();

        }
    }

    private void initData(JSONObject jo) {
        // Clearing first drops the previous response's entries, so hdList ends up matching the
        // model's list element for element, which onItemClick depends on.
        hdList.clear();

        for (int i = 0; i < dataModel.hdList.size(); i++) {
            hdList.add(dataModel.hdList.get(i));

        }
        // A new adapter is built for every response and given the handler so its rows can post
        // messages back to this fragment.
        hdAdapter = new HdAdapter(getActivity(), hdList,dataModel,handler);
        lvHd.setAdapter(hdAdapter);
        hdAdapter.notifyDataSetChanged();

    }

    /**
     * Built without a Looper argument, so it runs on the thread that created the fragment. For
     * example, what=57 with arg1=1 calls hdGuanZhu(57, "1"), arg1=0 calls hdGuanZhu(57, "0"), and
     * any other arg1 skips the call. In every case the list is then requested again for category 2
     * with the current address.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                dataModel.hdGuanZhu(msg.what, "" + msg.arg1);

            }
            if (msg.arg1 == 0) {
                dataModel.hdGuanZhu(msg.what, "" + msg.arg1);

            }
            dataModel.hdData(2,address);


        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes hdList, which lines up with the adapter rows because both come from the
        // same copy; the row's activity_id is passed to HdActDetail under the key "id".
        Intent intent = new Intent(getActivity(), HdActDetail.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", hdList.get(position).activity_id);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
