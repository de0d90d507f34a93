/*
 * Shows the verification rules in a WebView and sends the verification request once the user
 * agrees. The agreement checkbox sets the submit button's colour and clickability, and onClick
 * checks the box again before forAuthentication posts member_verify/add_verifyinfo with the
 * session key. On success the returned data text is shown as a toast, AppMainActivity is started
 * with CLEAR_TOP, and this activity finishes.
 */
package com.garvora.app.authentication;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.newbase.NewBaseActivity;
import com.garvora.app.protocol.SESSION;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证规则
 */

public class AuthenticationRuleActivity extends NewBaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private WebView AuthenticationWeb;
    private ImageView back;
    private TextView title;
    private CheckBox agreeCheck;
    private TextView toAuthentication;

    @Override
    public int getLayout() {
        return R.layout.authentication_rule_activity;
    }

    @Override
    public void initView() {
        AuthenticationWeb = findViewById(R.id.AuthenticationWeb);
        back = findViewById(R.id.top_view_back);
        title = findViewById(R.id.top_view_text);
        title.setText("原创人认证细则");
        agreeCheck = findViewById(R.id.agreeCheck);
        toAuthentication = findViewById(R.id.toAuthentication);
        toAuthentication.setOnClickListener(this);
        // Until the box first changes, toAuthentication keeps whatever colour and clickability the
        // layout gives it.
        agreeCheck.setOnCheckedChangeListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // These are the same web settings and help URL that the first verification screen loads.
        AuthenticationWeb.setInitialScale(25);
        WebSettings webSettings = AuthenticationWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);  //启用JavaScript
        webSettings.setBuiltInZoomControls(true);  //启用内置缩放控件
        webSettings.setSupportZoom(true);//是否可以缩放，默认true
        AuthenticationWeb.getSettings().setUseWideViewPort(true);//设置自适应屏幕，两者合用
        AuthenticationWeb.getSettings().setLoadWithOverviewMode(true); //缩放至屏幕的大小
        AuthenticationWeb.loadUrl("https://www.mall.example/mobile/index.php?act=index&op=show_help&article_id=50&mtype=1");

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checking the box enables the button in the main colour, and unchecking greys it out and
        // disables clicks.
        if (isChecked) {
            toAuthentication.setBackgroundColor(ContextCompat.getColor(AuthenticationRuleActivity.this, R.color.main_color));
            toAuthentication.setClickable(true);
        } else {
            toAuthentication.setBackgroundColor(ContextCompat.getColor(AuthenticationRuleActivity.this, R.color.tab_unselect));
            toAuthentication.setClickable(false);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.toAuthentication:
                // The box is read again, so a click while it is unchecked sends no request.
                if (agreeCheck.isChecked()) {
                    forAuthentication();
                }
                break;
            default:
                break;
        }
    }

    //添加认证请求
    private void forAuthentication() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("act", "member_verify");
        // add_verifyinfo submits the verification with the same session key that the info request
        // uses.
        params.put("op", "add_verifyinfo");
        params.put("key", SESSION.getInstance().sid);
        HttpUtil.sendPostRequest("https://www.mall.example/mobile/index.php?", params, null, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    int succeed = jsonObject.optJSONObject("status").optInt("succeed");
                    // Only a succeed value of 1 shows the toast and leaves the screen; any other
                    // value keeps the user here with no message.
                    if (succeed == 1) {
                        ToastUtil(jsonObject.optString("data"));
                        Intent intent = new Intent(AuthenticationRuleActivity.this, AppMainActivity.class);
                        // CLEAR_TOP removes the activities above an existing AppMainActivity in
                        // the task, which takes both verification screens off the back stack.
                        // finish() closes this one in either case.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(String e) {
                try {
                    // Every failure message is shown except the exact text "数据异常", which is
                    // dropped silently. Any exception thrown while showing the toast is swallowed.
                    if (!e.equals("数据异常"))
                        ToastUtil(e);
                } catch (Exception ignored) {
                }
            }
        });
    }
}
