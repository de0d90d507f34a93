/*
 * Handles cash withdrawal: requesting an SMS code and submitting an application either to an
 * Alipay-style account or to a bank card. Every call goes through one private request helper that
 * adds the session key. The only state kept is checkCodeId, which is set from each MEMBERCHECKCODE
 * reply. The apply methods do not read that field; they send whatever code id the caller passes,
 * so the caller must first request a code and then hand its id back in.
 */
package com.garvora.app.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.protocol.STATUS;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现：向注册手机发送验证码，提交支付宝或银行卡提现申请。
 */
public class TxModel extends BaseModel {

    /**
     * The id of the last SMS code sent; "" after a failed code request.
     */
    public String checkCodeId = "";

    public TxModel(Context context) {
        super(context);
    }

    /** 验证码发到会员的注册手机（MEMBERCHECKCODE） */
    public void getCheckCode() {
        // Sends only the session key; no phone number goes with this request.
        request(ProtocolConst.MEMBERCHECKCODE, new HashMap<String, String>());
    }

    /**
     * 提现申请（TX_APPLY）
     *
     * @param accountType 提现方式名称（支付宝 / 银行卡）
     * @param account     收款账号
     * @param realName    真实姓名
     * @param amount      金额
     */
    public void txPublish(String accountType, String account, String realName, String amount, String checkCode,
                          String checkCodeId) {
        // Sends the six fields built by txParams, plus the key added in request.
        request(ProtocolConst.TX_APPLY, txParams(accountType, account, realName, amount, checkCode, checkCodeId));
    }

    /** 银行卡提现：同 TX_APPLY，另带开户行与卡号 */
    public void txBankPublish(String accountType, String account, String realName, String amount, String checkCode,
                              String checkCodeId, String bank, String bankNum) {
        // Starts from the same six fields as txPublish and adds bank_name and bank_no on top.
        Map<String, String> params = txParams(accountType, account, realName, amount, checkCode, checkCodeId);
        params.put("bank_name", bank);
        params.put("bank_no", bankNum);
        request(ProtocolConst.TX_APPLY, params);
    }

    private Map<String, String> txParams(String accountType, String account, String realName, String amount,
                                         String checkCode, String checkCodeId) {
        // Key names go out exactly as written, including the mixed-case checkCodeId beside the
        // snake_case keys. A null argument is stored as a null value.
        Map<String, String> params = new HashMap<String, String>();
        params.put("account_type", accountType);
        params.put("account", account);
        params.put("real_name", realName);
        params.put("amount", amount);
        params.put("checkcode", checkCode);
        params.put("checkCodeId", checkCodeId);
        return params;
    }

    private void request(final String requestUrl, Map<String, String> params) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                TxModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
                    // Unlike the other branches, this one runs whatever the status is, so a failed
                    // code request clears the id rather than keeping the previous one.
                    if (requestUrl.equals(ProtocolConst.MEMBERCHECKCODE)) {
                        JSONObject data = jo.optJSONObject("data");
                        // On success with data {"checkCodeId":"x"} the field becomes "x". If
                        // succeed is not 1 or data is absent, it becomes "". optString also gives
                        // "" when the key is missing.
                        checkCodeId = responseStatus.succeed == 1 && data != null ? data.optString("checkCodeId") : "";
                    }
                    TxModel.this.OnMessageResponse(url, jo, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // Put last, so it wins over any "key" already in params.
        params.put("key", SESSION.getInstance().sid);
        cb.url(requestUrl).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }
}
