package com.braneza.BeeFramework.model;

import android.content.Context;
import android.view.Gravity;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 模型基类：子类用 aq 发请求，在回调里先调 callback，解析后调 OnMessageResponse 通知监听者。
 */
public class BaseModel {

    protected Context mContext;
    protected BeeQuery aq;
    protected ArrayList<BusinessResponse> businessResponseArrayList = new ArrayList<BusinessResponse>();

    public BaseModel(Context context) {
        mContext = context;
        aq = new BeeQuery(context);
    }

    public void addResponseListener(BusinessResponse listener) {
        if (!businessResponseArrayList.contains(listener)) {
            businessResponseArrayList.add(listener);
        }
    }

    public void removeResponseListener(BusinessResponse listener) {
        businessResponseArrayList.remove(listener);
    }

    /**
     * 请求返回后的公共处理：没有拿到 JSON 时提示网络错误。
     */
    public void callback(String url, JSONObject jo, AjaxStatus status) {
        if (jo == null) {
            ToastView toast = new ToastView(mContext, "网络错误，请检查网络设置");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 把结果交给所有监听者（拷贝一份，监听者可在回调里注销自己）。
     */
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {
        for (BusinessResponse listener : new ArrayList<BusinessResponse>(businessResponseArrayList)) {
            try {
                listener.OnMessageResponse(url, jo, status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
