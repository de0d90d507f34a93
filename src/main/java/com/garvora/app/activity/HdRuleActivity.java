/*
 * Shows the event service agreement. onCreate sets the header title, configures a WebView and
 * loads a fixed help-article page into it. The back arrow, the only view with a click listener,
 * closes the screen.
 */
package com.garvora.app.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvora.app.R;
import com.braneza.BeeFramework.activity.BaseActivity;

/**
 * 活动 服务协议
 * */
public class HdRuleActivity extends BaseActivity implements View.OnClickListener{
    private ImageView back;
    private TextView title;
    private WebView rule;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd_rule);
        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("服务协议");
        rule = (WebView) findViewById(R.id.hd_rule);
        // The page starts at 25% scale. Wide viewport with overview mode fits it to the view
        // width, and built-in zoom lets the user enlarge it.
        rule.setInitialScale(25);
        WebSettings settings = rule.getSettings();
        settings.setJavaScriptEnabled(true); //设置webView支持JavaScript
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        rule.getSettings().setUseWideViewPort(true);       //调整到适合webView大小
        rule.getSettings().setLoadWithOverviewMode(true);
        rule.loadUrl("http://www.shop.example/mobile/index.php?act=index&op=show_help&article_id=49&mtype=1");
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow registers this listener, so every click finishes the activity.
        finish();
    }
}
