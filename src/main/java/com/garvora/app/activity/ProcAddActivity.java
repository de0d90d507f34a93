/*
 * Reuses the product edit form with new labels and handles only the SAVEGOODS response itself. On
 * success it opens the detail step with the returned goods_id and closes this page; on failure it
 * shows the server's error text. Every other response goes to ProcModifyActivity's handler.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.R;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.protocol.STATUS;
import com.garvora.app.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布产品第一步：ProcModifyActivity 的表单，没有 goods_id，所以保存为新商品 (SAVEGOODS)；
 * 成功后带新的 goods_id 进入产品细节 (ProcAddDetailActivity)。
 */
public class ProcAddActivity extends ProcModifyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.top_view_text)).setText("发布产品");
        ((Button) findViewById(R.id.apply_btn)).setText("下一步");
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // endsWith compares the operation suffix of the URL, so only the save call is handled
        // here.
        if (!url.endsWith(ProtocolConst.SAVEGOODS)) {
            super.OnMessageResponse(url, jo, status);
            return;
        }
        STATUS _status = STATUS.fromJson(jo.optJSONObject("status"));
        if (_status.succeed == 1) {
            Intent intent = new Intent(this, ProcAddDetailActivity.class);
            intent.putExtra("goods_id", jo.optJSONObject("data").optString("goods_id"));
            startActivity(intent);
            // Finishing here keeps this first step off the back stack, so pressing back from the
            // detail step skips this form.
            finish();
        } else {
            ToastUtil.showToast(this, _status.error_desc);
        }
    }
}
