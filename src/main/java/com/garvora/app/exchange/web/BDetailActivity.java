/*
 * Shows one web page in a WebView under a title bar with a back button, and the launching intent's
 * "id" extra picks which page and title are shown. initData writes to the title and webView fields
 * that initView assigns, so initView has to run before initData.
 */
package com.garvora.app.exchange.web;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.newbase.NewBaseActivity;
import com.garvora.app.protocol.SESSION;

public class BDetailActivity extends NewBaseActivity {

    private String id;

    private ImageView back;

    private TextView title;

    private WebView webView;

    @Override
    public int getLayout() {
        return R.layout.activity_detail_b;
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.top_view_back);
        // The back arrow only closes this screen, which returns to whichever screen started it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.top_view_text);

        webView = (WebView) findViewById(R.id.web);

        //为WebView添加WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            // Returning false lets this WebView load each clicked link itself, so navigation stays
            // on this screen instead of going to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 链接在当前 WebView 内打开
                return false;
            }
        });

        //对WebView进行配置
        WebSettings webSettings = webView.getSettings();
        // The loaded pages get JavaScript, and their scripts may open windows without a user
        // gesture.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //按缓存规则从网络加载，不用过期的缓存
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //排版适应屏幕
        webSettings.setDisplayZoomControls(true);
        // Every page shown here is laid out in one column with a small base font size of 12.
        webSettings.setDefaultFontSize(12);
    }

    @Override
    public void initData() {
        // The "id" extra must be present, because equals is called on it directly.
        id = getIntent().getStringExtra("id");
        if (id.equals("detail")){
            title.setText("未来币明细");
            // The "detail" page appends the sid that the SESSION singleton holds at this moment,
            // so its content depends on the current session.
            webView.loadUrl("https://www.shop.example/mobile/index.php?act=invite&op=creditdetail&sid="+ SESSION.getInstance().sid);
        }
        else if (id.equals("guize")){
            title.setText("活动规则");
            webView.loadUrl("http://www.shop.example/mobile/index.php?act=index&op=show_help&article_id=55&mtype=1");
        }
        else {
            // Any id other than "detail" or "guize" falls back to the same rules page as "guize".
            title.setText("活动规则");
            webView.loadUrl("http://www.shop.example/mobile/index.php?act=index&op=show_help&article_id=55&mtype=1");
        }
    }
}
