/*
 * Opens the page given in the "url" extra inside a WebView and mirrors the page title into the top
 * bar. JavaScript and wide-viewport layout are turned on. Back first walks the WebView's own
 * history and closes the screen only when there is nothing left to go back to.
 */
package com.garvora.app.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.newbase.NewBaseActivity;

/**
 * 网页：loads the "url" extra (banner links, parcel tracking) in a WebView; the title follows the
 * page title.
 */
public class BannerWebActivity extends NewBaseActivity {

    private TextView title;
    private WebView webView;

    @Override
    public int getLayout() {
        return R.layout.activity_banner_web;
    }

    @Override
    public void initView() {
        ImageView back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.top_view_text);
        webView = (WebView) findViewById(R.id.web);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        // The page is laid out at its own viewport width and zoomed out to fit the screen.
        settings.setLoadWithOverviewMode(true);
        // Links open in this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load the link itself instead of handing it to
                // another app.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Called each time a page reports its title, so the top bar follows navigation.
                title.setText(pageTitle);
            }
        });
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        // A null or empty extra leaves the WebView blank.
        if (url != null && !url.equals("")) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page history first and closes the screen only once nothing is
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
