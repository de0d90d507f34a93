/*
 * Reads the member's points, exchanges points for vouchers and lists the member's vouchers,
 * through one private request helper that adds the session key. The callback keeps responseStatus,
 * which is overwritten on every non-null reply from any of the three calls, so readers must check
 * it inside OnMessageResponse before another reply arrives. Successful VOUCHER_MAIN and
 * VOUCHER_LIST replies also update leftAmout and voucherList before listeners run.
 */
package com.garvora.app.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.protocol.STATUS;
import com.garvora.app.protocol.VOUCHER;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分与积分兑换代金券。responseStatus 是最近一次回复的状态；leftAmout 只在积分查询成功时更新。
 */
public class VoucherModel extends BaseModel {

    /**
     * Written on every non-null reply, whichever request it belongs to, and stays null until the
     * first one arrives.
     */
    public STATUS responseStatus;

    /** 积分（整数文本） */
    public String leftAmout;

    /** 我的代金券（红包），voucherList 请求成功时更新 */
    public ArrayList<VOUCHER> voucherList = new ArrayList<VOUCHER>();

    public VoucherModel(Context context) {
        super(context);
    }

    /** 查询积分（VOUCHER_MAIN） */
    public void loadData() {
        // The reply's data.points becomes leftAmout; optString gives "" when the key is missing.
        request(ProtocolConst.VOUCHER_MAIN, new HashMap<String, String>());
    }

    /** 用积分兑换代金券（VOUCHER_EXCHANGE） */
    public void exchangeVocher(int points) {
        Map<String, String> params = new HashMap<String, String>();
        // Sent as decimal text, e.g. 500 becomes "500". The exchange reply does not change
        // leftAmout, so loadData must run again to show the new balance.
        params.put("points", String.valueOf(points));
        request(ProtocolConst.VOUCHER_EXCHANGE, params);
    }

    /** 我的代金券（VOUCHER_LIST） */
    public void loadVouchers() {
        // A successful reply clears voucherList and refills it from data.voucher_list.
        request(ProtocolConst.VOUCHER_LIST, new HashMap<String, String>());
    }

    private void request(final String requestUrl, Map<String, String> params) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                // Runs for every reply, even a null one, before the null check.
                VoucherModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    // Stored in the field rather than a local, so listeners can read it after
                    // OnMessageResponse.
                    responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
                    if (responseStatus.succeed == 1 && requestUrl.equals(ProtocolConst.VOUCHER_MAIN)) {
                        JSONObject data = jo.optJSONObject("data");
                        leftAmout = data.optString("points");
                    } else if (responseStatus.succeed == 1 && requestUrl.equals(ProtocolConst.VOUCHER_LIST)) {
                        JSONArray list = jo.optJSONObject("data").optJSONArray("voucher_list");
                        voucherList.clear();
                        addAll(voucherList, list, VOUCHER::fromJson);
                    }
                    VoucherModel.this.OnMessageResponse(url, jo, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // Put last, so it overwrites any "key" already in params.
        params.put("key", SESSION.getInstance().sid);
        cb.url(requestUrl).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }
}
