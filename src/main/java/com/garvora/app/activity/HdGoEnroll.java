/*
 * Lets the user book a number of places for one event and submits the booking. initView looks up
 * the widgets, wires every clickable one to onClick, and shows each input's clear icon only while
 * that input holds non-blank text. initData fills the header image, title and date from the
 * launching intent's extras and keeps actId. The booking button requires a non-blank name and
 * phone, then Enroll posts the form. On success the caller gets result code 1; on failure a toast
 * is shown.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvora.app.R;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.newutils.ScreenUtil;
import com.garvora.app.protocol.SESSION;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.view.ToastView;

import java.util.HashMap;

public class HdGoEnroll extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title;
    private ImageView actImage;
    private TextView actDate;
    private ImageView plus;
    private ImageView reduce;
    private TextView num;
    private EditText inPutName;
    private EditText inPutCode;
    private EditText inPutTel;
    private TextView book;
    private ImageView deleteName;
    private ImageView deleteTel;
    private ImageView deleteCode;
    private TextView actTitle;
    /**
     * Number of places booked. It starts at 1, and the plus and reduce handlers keep it between 1
     * and 10.
     */
    private int enrollNum = 1;
    /**
     * These defaults are overwritten from the intent extras. Bundle.getString returns null for a
     * missing key, so they can become null.
     */
    private String imageUrl = "";
    private String titleString = "";
    private String dateString = "";
    private String actId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_go_enroll);
        initView();
        initData();

    }

    private void initView() {
        back = (ImageView) findViewById(R.id.top_view_back);
        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("购票");
        actImage = (ImageView) findViewById(R.id.goEnrollImage);
        actDate = (TextView) findViewById(R.id.goEnrollTime);
        plus = (ImageView) findViewById(R.id.plus);
        reduce = (ImageView) findViewById(R.id.reduce);
        num = (TextView) findViewById(R.id.num);
        inPutName = (EditText) findViewById(R.id.nameIn);
        inPutCode = (EditText) findViewById(R.id.codeIn);
        inPutTel = (EditText) findViewById(R.id.telIn);
        book = (TextView) findViewById(R.id.booking);
        deleteName = (ImageView) findViewById(R.id.deleteName);
        deleteTel = (ImageView) findViewById(R.id.deleteTelNum);
        deleteCode = (ImageView) findViewById(R.id.deleteCode);
        actTitle = (TextView) findViewById(R.id.goEnrollTitle);
        back.setOnClickListener(this);
        plus.setOnClickListener(this);
        reduce.setOnClickListener(this);
        book.setOnClickListener(this);
        deleteCode.setOnClickListener(this);
        deleteTel.setOnClickListener(this);
        deleteName.setOnClickListener(this);
        inPutName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so typing only spaces leaves the clear
                // icon hidden.
                if (s.toString().trim().isEmpty()) {
                    deleteName.setVisibility(View.GONE);
                } else {
                    deleteName.setVisibility(View.VISIBLE);
                }

            }
        });
        inPutCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().isEmpty()) {
                    deleteCode.setVisibility(View.GONE);
                } else {
                    deleteCode.setVisibility(View.VISIBLE);
                }
            }
        });
        inPutTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().isEmpty()) {
                    deleteTel.setVisibility(View.GONE);
                } else {
                    deleteTel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * If the intent carries no extras, actId stays empty and the image and texts keep whatever the
     * layout defines.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                actId = bundle.getString("actId");
                imageUrl = bundle.getString("actImage");
                titleString = bundle.getString("actTitle");
                dateString = bundle.getString("actDate");

                //设置图片
                Glide.with(this).load(imageUrl).dontAnimate().centerCrop().into(actImage);
                //加载文字数据
                actTitle.setText(titleString);
                actDate.setText(dateString);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.booking:
                // Inputs are trimmed before they are checked and sent, so surrounding spaces never
                // reach the request.
                String nameString = inPutName.getText().toString().trim();
                String telString = inPutTel.getText().toString().trim();
                String codeString = inPutCode.getText().toString().trim();
                // Name is checked before phone, so only one toast appears even when both are
                // blank. Each break leaves the switch without sending. The code field is optional
                // and may be sent empty.
                if (nameString.isEmpty()) {
                    ToastView toastView = new ToastView(this, "姓名不能为空");
                    toastView.setGravity(Gravity.CENTER, 0, 0);
                    toastView.show();
                    break;
                } else if (telString.isEmpty()) {
                    ToastView toastView = new ToastView(this, "电话不能为空");
                    toastView.setGravity(Gravity.CENTER, 0, 0);
                    toastView.show();
                    break;
                } else {
                    ScreenUtil.hide(v, this);
                    Enroll(nameString, telString, codeString);
                }
                break;
            case R.id.plus:
                // At 9 a tap on plus gives 10 and the label shows 10. At 10 the tap does nothing.
                if (enrollNum != 10) {
                    enrollNum++;
                    num.setText(enrollNum + "");
                }
                break;
            case R.id.reduce:
                // At 2 a tap on reduce gives 1. At 1 the tap does nothing, so the count never
                // drops below one.
                if (enrollNum != 1) {
                    enrollNum--;
                    num.setText(enrollNum + "");
                }
                break;
            case R.id.deleteName:
                // Setting empty text fires the name watcher, which then hides this clear icon. The
                // two cases below work the same way.
                inPutName.setText("");
                break;
            case R.id.deleteTelNum:
                inPutTel.setText("");
                break;
            case R.id.deleteCode:
                inPutCode.setText("");
                break;
        }
    }

    /**
     * Posts the booking. act and op select the operation, key carries the session id, and the
     * count goes as a decimal string alongside the event id and contact fields. order_sn is always
     * sent empty.
     */
    private void Enroll(String applicant_name, String applicant_mobile, String secret_str) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("act", "event");
        params.put("op", "go_signup");
        params.put("key", SESSION.getInstance().sid);
        params.put("activity_id", actId);
        params.put("applicant_count", enrollNum + "");
        params.put("applicant_mobile", applicant_mobile);
        params.put("applicant_name", applicant_name);
        params.put("secret_str", secret_str);
        params.put("order_sn", "");
        HttpUtil.sendPostRequest("https://www.shop.example/mobile/index.php?", params, null, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                // The reply body is not inspected, so any onSucceed counts as a completed booking.
                // The intent is only carried back as result data with code 1; nothing is started
                // from it.
                Intent intent = new Intent(HdGoEnroll.this, HdActDetail.class);
                setResult(1, intent);
                finish();
            }

            @Override
            public void onFailed(String error) {
                // The error text is discarded and a fixed message is shown. The screen stays open
                // with the entered values, so the user can tap booking again.
                ToastView toastView = new ToastView(HdGoEnroll.this, "报名失败");
                toastView.setGravity(Gravity.CENTER, 0, 0);
                toastView.show();
            }
        });
    }
}
