/*
 * Fetches the wallet summary for the current session and keeps the returned fields on the model.
 * loadWallet builds a callback, attaches the session's sid as the key parameter and sends an ajax
 * request to the WALLET_INDEX fragment. The callback parses the status block, then either fills
 * the four string fields or shows a centered toast with the error text.
 */
package com.garvora.app.model;

import android.content.Context;
import android.view.Gravity;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.protocol.STATUS;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.BeeFramework.view.ToastView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletModel extends BaseModel {

    /**
     * Set on each non-null response; stays null until the first response arrives.
     */
    public STATUS responseStatus;

    /**
     * Filled only when succeed is 1; a key missing from data leaves an empty string rather than
     * null.
     */
    public String leftAmout;
    public String frazenAmout;
    public String mobile;
    public String iscan;


    public WalletModel(Context context) {
        super(context);
    }

    public void loadWallet() {

        String url = ProtocolConst.WALLET_INDEX;


        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {

                // The base-class callback runs first, even when the body is null.
                WalletModel.this.callback(url, jo, status);

                // A null body returns before OnMessageResponse, so listeners hear nothing about
                // that request.
                if (jo == null) {
                    return;
                }

                try {

                    responseStatus = STATUS.fromJson(jo.optJSONObject("status"));

                    if (responseStatus.succeed == 1) {


                        JSONObject data = jo.optJSONObject("data");
                         leftAmout = data.optString("available_predeposit");
                        frazenAmout=data.optString("freeze_predeposit");
                        mobile = data.optString("member_mobile");
                        iscan=data.optString("idcan");


                    } else {
                        ToastView toast = new ToastView(mContext, responseStatus.error_desc);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                    // Runs after both branches, so listeners are told of failures too; on failure
                    // the fields keep their previous values.
                    WalletModel.this.OnMessageResponse(url, jo, status);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        };

        SESSION session=SESSION.getInstance();
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", session.sid);
        cb.url(url).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }
}
