/*
 * Shows one event sign-up order and lets the user cancel it or change the applicant details.
 * onCreate binds the views, then reads the "actId" extra and, only when the intent has extras,
 * posts an order-detail request. Its success callback stores the parsed HdOrderModel and fills the
 * screen through setData. Cancelling, which runs after the CancelDialog confirm callback, and
 * changing both read the order number from that model, so they depend on the first request having
 * completed. A successful cancel or change closes the activity.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvora.app.R;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.model.HdOrderModel;
import com.garvora.app.newutils.ScreenUtil;
import com.garvora.app.newutils.weight.CancelDialog;
import com.garvora.app.protocol.SESSION;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.view.ToastView;

import java.util.HashMap;

/**
 * 报名/订单 详情
 * */
public class HdOrderDetail extends BaseActivity implements View.OnClickListener{
    /**
     * Back arrow, the three clear buttons for the input fields, and the event picture loaded by
     * Glide.
     */
    private ImageView back,deleteName,deleteCode,deleteTelNum,orderDetailImage;
    private TextView title,cancel,change,orderNum,orderDate,orderDetailCommunity,orderDetailPartyCount,orderDetailTitle,
            orderDetailAddress,orderDetailDate,orderDetailFollow;
    /**
     * Activity id from the launching intent, sent as activity_id. It becomes null when extras
     * exist but lack the "actId" key.
     */
    private String actId = "";
    /**
     * Parsed detail response. It stays null until getOrderDetail succeeds, and setData,
     * cancelBooking and changeOrder all dereference it.
     */
    private HdOrderModel hdOrderModel;
    /**
     * Applicant name, phone and code fields. setData prefills them and changeOrder submits their
     * trimmed contents.
     */
    private EditText nameIn,telIn,codeIn;
    /**
     * The cancel confirmation dialog is built once in initView and reused for every tap on cancel.
     */
    private CancelDialog cancelDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_order_detail);
        // initView must run first because the detail request's callback writes into the views it
        // looks up.
        initView();
        initData();
    }
    private void initView(){
        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("订单详情");
        orderNum = (TextView) findViewById(R.id.orderNum);
        orderDate = (TextView) findViewById(R.id.createTime);
        orderDetailCommunity = (TextView) findViewById(R.id.orderDetailCommunity);
        orderDetailPartyCount = (TextView) findViewById(R.id.orderDetailPartyCount);
        orderDetailTitle = (TextView) findViewById(R.id.orderDetailTitle);
        orderDetailAddress = (TextView) findViewById(R.id.orderDetailAddress);
        orderDetailDate = (TextView) findViewById(R.id.orderDetailDate);
        orderDetailFollow = (TextView) findViewById(R.id.orderDetailFollow);
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        deleteName = (ImageView) findViewById(R.id.orderDeleteName);
        deleteCode = (ImageView) findViewById(R.id.orderDeleteCode);
        deleteTelNum = (ImageView) findViewById(R.id.orderDeleteTelNum);
        deleteCode.setOnClickListener(this);
        deleteName.setOnClickListener(this);
        deleteTelNum.setOnClickListener(this);
        change = (TextView) findViewById(R.id.change);
        change.setOnClickListener(this);
        nameIn = (EditText) findViewById(R.id.nameIn);
        telIn = (EditText) findViewById(R.id.telIn);
        codeIn = (EditText) findViewById(R.id.codeIn);
        orderDetailImage = (ImageView) findViewById(R.id.orderDetailImage);

        if (cancelDialog == null) {
            cancelDialog = new CancelDialog(this);
        }
    }
    private void initData(){
        Intent intent = getIntent();
        if (intent != null){
            Bundle bundle = intent.getExtras();
            if (bundle != null){
                // Bundle.getString returns null when the key is absent, and that null is then sent
                // as activity_id.
                actId = bundle.getString("actId");
                getOrderDetail();
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_view_back:
                finish();
                break;
            case R.id.cancel:
                // Tapping cancel only shows the dialog. cancelBooking runs from the dialog's enter
                // callback, when the user confirms.
                cancelDialog.show();
                cancelDialog.setOnEnter(new CancelDialog.OnEnter() {
                    @Override
                    public void enter() {
                        // Any exception here, such as one from hdOrderModel still being null
                        // because the detail has not arrived, is turned into a toast instead of
                        // escaping the callback.
                        try {
                            cancelBooking();
                        }catch (Exception e){
                            ToastView toast = new ToastView(HdOrderDetail.this,"订单信息未加载，请稍后重试");
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();
                        }
                    }
                });
                break;
            // The three clear buttons only empty their local field. Nothing reaches the server
            // until the change button sends the form.
            case R.id.orderDeleteName:
                nameIn.setText("");
                break;
            case R.id.orderDeleteTelNum:
                telIn.setText("");
                break;
            case R.id.orderDeleteCode:
                codeIn.setText("");
                break;
            case R.id.change:
                ScreenUtil.hide(v,this);
                // changeOrder reads the order number from hdOrderModel, so a tap before the detail
                // loads lands in this catch and shows the same toast.
                try {
                    changeOrder();
                }catch (Exception e){
                    ToastView toast = new ToastView(this,"订单信息未加载，请稍后重试");
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
                break;
        }
    }
    /**
     * Posts the session key, the event act/op pair and activity_id. HttpUtil parses the reply into
     * an HdOrderModel before calling back.
     */
    private void getOrderDetail(){
        HashMap<String,Object> paramMap = new HashMap<>();
        paramMap.put("key", SESSION.getInstance().sid);
        paramMap.put("act","event");
        paramMap.put("op","event_order_detail");
        paramMap.put("activity_id",actId);
        HttpUtil.sendPostRequest("https://www.shop.example/mobile/index.php?",paramMap,
                HdOrderModel.class, new HttpUtil.HttpBack() {
                    @Override
                    public void onSucceed(Object object) {
                        hdOrderModel = (HdOrderModel) object;
                        setData();
                    }

                    // On failure hdOrderModel stays null and the views keep their layout defaults,
                    // so later cancel or change taps reach the catch blocks in onClick.
                    @Override
                    public void onFailed(String error) {

                    }
                });
    }
    /**
     * Sends the order number from the loaded sign_list. No result class is given, and the success
     * callback simply closes the screen.
     */
    private void cancelBooking(){
        HashMap<String,Object> paramMap = new HashMap<>();
        paramMap.put("act","event");
        paramMap.put("op","cancel_sign");
        paramMap.put("key", SESSION.getInstance().sid);
        // This dereference throws when the detail has not loaded, and the try in the dialog
        // callback catches it.
        paramMap.put("order_sn",hdOrderModel.getData().getSign_list().getOrder_sn());
        HttpUtil.sendPostRequest("https://www.shop.example/mobile/index.php?",paramMap, null, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object object) {
                Log.e("aa",object.toString());
                finish();
            }

            @Override
            public void onFailed(String error) {
                ToastView toast = new ToastView(HdOrderDetail.this,"取消失败，请重试");
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }
        });
    }
    /**
     * Validates name first, then phone, and shows only the first empty field's toast. For example,
     * a name of three spaces trims to empty, so the name toast appears and no request is sent. The
     * code field may be empty.
     */
    private void changeOrder(){
        if (nameIn.getText().toString().trim().isEmpty()) {
            ToastView toast = new ToastView(this,"姓名不能为空");
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        } else if (telIn.getText().toString().trim().isEmpty()) {
            ToastView toast = new ToastView(this,"电话不能为空");
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        } else {
            HashMap<String,Object> paramMap = new HashMap<>();
            paramMap.put("act","event");
            paramMap.put("op","go_signup");
            paramMap.put("key", SESSION.getInstance().sid);
            // All three inputs are trimmed before sending, so " abc " is submitted as "abc".
            paramMap.put("order_sn",hdOrderModel.getData().getSign_list().getOrder_sn());
            paramMap.put("applicant_name",nameIn.getText().toString().trim());
            paramMap.put("applicant_mobile",telIn.getText().toString().trim());
            paramMap.put("secret_str",codeIn.getText().toString().trim());
            HttpUtil.sendPostRequest("https://www.shop.example/mobile/index.php?",paramMap, null, new HttpUtil.HttpBack() {
                @Override
                public void onSucceed(Object object) {
                    Log.e("aa",object.toString());
                    finish();
                }

                @Override
                public void onFailed(String error) {
                    ToastView toast = new ToastView(HdOrderDetail.this,"修改失败，请重试");
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
            });
        }
    }
    /**
     * Copies order fields from sign_list and event fields from event_list into the views. The two
     * counts are wrapped in fixed text: a sign_count of 30 appears as 30 inside the
     * expected-participants phrase, and a follow_count of 12 appears as 12 before the followers
     * suffix.
     */
    private void setData(){
        orderNum.setText(hdOrderModel.getData().getSign_list().getOrder_sn());
        orderDate.setText(hdOrderModel.getData().getSign_list().getAdd_time());
        orderDetailCommunity.setText(hdOrderModel.getData().getEvent_list().getMember_sponsor());
        orderDetailPartyCount.setText("预计"+hdOrderModel.getData().getEvent_list().getSign_count()+"人参与");
        Glide.with(this).load(hdOrderModel.getData().getEvent_list().getActivity_thumb()).into(orderDetailImage);
        orderDetailTitle.setText(hdOrderModel.getData().getEvent_list().getActivity_title());
        orderDetailAddress.setText(hdOrderModel.getData().getEvent_list().getEvent_areainfo());
        orderDetailDate.setText(hdOrderModel.getData().getEvent_list().getActivity_start_date());
        orderDetailFollow.setText(hdOrderModel.getData().getEvent_list().getFollow_count()+"人关注");

        // The inputs are prefilled with the stored applicant values, member_mobile supplying the
        // phone, so a change starts from what the server holds.
        nameIn.setText(hdOrderModel.getData().getSign_list().getApplicant_name());
        telIn.setText(hdOrderModel.getData().getSign_list().getMember_mobile());
        codeIn.setText(hdOrderModel.getData().getSign_list().getSecret_str());
    }
}
