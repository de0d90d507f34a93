/*
 * Collects a return reason and submits it for the order whose id came in the launching intent.
 * onCreate connects the back and submit views to onClick and registers the activity with an
 * OrderModel. onClick sends the request through refundOrder, and OnMessageResponse receives the
 * reply. A successful reply shows a toast and closes the screen. An empty reason is turned away
 * with a centered toast before any request is made.
 */
package com.garvora.app.activity;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.R;
import com.garvora.app.model.OrderModel;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.protocol.STATUS;
import com.braneza.BeeFramework.Utils.StringUtils;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberApplyRefundActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
    private ImageView back;
    /**
     * Created in onCreate and used in two places: onClick sends requests through it, and it calls
     * back into OnMessageResponse.
     */
    private OrderModel dataModel;
    private ProgressDialog pd = null;
    private EditText exInput;
    private FrameLayout subBtn;
    Resources resource;
    private String orderId;
    private TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_apply_refund_activity);

        resource = getBaseContext().getResources();

        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("申请退货");
        // The id is passed to refundOrder as it is, so a missing extra reaches the model as null.
        orderId = getIntent().getStringExtra("order_id");

        exInput = (EditText) findViewById(R.id.suggest_tent);

        subBtn = (FrameLayout)findViewById(R.id.sub_btn);
        subBtn.setOnClickListener(this);
        findViewById(R.id.register_back).setOnClickListener(this);

        if (dataModel == null) {
            dataModel = new OrderModel(this);
        }
        // Registering the activity as a listener is what routes the model's replies into
        // OnMessageResponse.
        dataModel.addResponseListener(this);



    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_back:
                finish();
                break;
            case R.id.sub_btn:
                String txinputIn = exInput.getText().toString();

                // If the reason is empty, the method returns here after the toast, and no refund
                // request is sent.
                if(StringUtils.isEmpty(txinputIn)){
                    ToastView toast = new ToastView(this, "请输入退货理由");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;

                }else{
                    // The request's result does not come back here; it arrives later through
                    // OnMessageResponse.
                    dataModel.refundOrder(orderId, txinputIn);
                }

                break;

        }
    }


    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Only replies whose URL ends with the refund endpoint are handled, and all other replies
        // are ignored.
        if (url.endsWith(ProtocolConst.REFUNDORDER)) {//申请退款

            STATUS state = STATUS.fromJson(jo.optJSONObject("status"));
            // Only succeed == 1 shows the toast and closes the screen. Any other value leaves the
            // screen open with no message, and the typed reason stays in place.
            if (state.succeed == 1) {
                ToastView toast = new ToastView(this, "提交成功！");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(2000);
                toast.show();
                finish();
            }

        }
    }



    /**
     * Clears focus from the reason field, then asks the input method service to hide the keyboard
     * attached to that field's window.
     */
    public void CloseKeyBoard() {
        exInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(exInput.getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
