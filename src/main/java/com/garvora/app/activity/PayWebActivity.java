/*
 * Renders payment HTML from the "html" extra with JavaScript enabled. Leaving through either the
 * back arrow or the back key returns result code 7.
 */
package com.garvora.app.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.newbase.NewBaseActivity;

/**
 * 网页支付：显示服务器给的支付页（"html"），返回时交回结果码 7。
 */
public class PayWebActivity extends NewBaseActivity {

    private WebView webView;

    @Override
    public int getLayout() {
        return R.layout.activity_detail_b;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.top_view_text)).setText("支付");
        findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = (WebView) findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void initData() {
        // With a null base URL the page loads as about:blank, so relative links inside the HTML do
        // not resolve to any server.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("html"), "text/html", "utf-8", null);
    }

    @Override
    public void onBackPressed() {
        // Code 7 is set without an Intent, so the caller receives only the code and no extras.
        setResult(7);
        finish();
    }
}
