/*
 * Loads a server article page, chosen by the "id" extra, into a WebView under the given title, and
 * reports whether the user agreed. A "0" answer is stored before anything else. The agree and
 * disagree buttons overwrite it, and every click closes the page.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garvora.app.CommonConfig;
import com.garvora.app.R;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.newbase.NewBaseActivity;

/**
 * 协议 / 规则页。Extras: "id" (which document: agreement, open_store, create_circle, groupbuy) and
 * "title". Always returns an Intent with "isAgree": "1" after 同意, "0" otherwise (back, 不同意).
 */
public class ProtecolActivity extends NewBaseActivity implements View.OnClickListener {

    private WebView webView;

    @Override
    public int getLayout() {
        return R.layout.activity_protecol;
    }

    @Override
    public void initView() {
        findViewById(R.id.top_view_back).setOnClickListener(this);
        findViewById(R.id.protecol_agree).setOnClickListener(this);
        findViewById(R.id.protecol_disagree).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.top_view_text);
        title.setText(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.protecol_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of passing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // Callers read the result without a null check, so there is one from the start.
        answer("0");
    }

    @Override
    public void initData() {
        String id = getIntent().getStringExtra("id");
        // Example: id "open_store" is appended as "&id=open_store" to the article URL; a missing
        // id is appended as the text "null".
        webView.loadUrl(CommonConfig.SERVER_PRODUCTION + ProtocolConst.ARTICLE + "&id=" + id);
    }

    private void answer(String isAgree) {
        Intent intent = new Intent();
        intent.putExtra("isAgree", isAgree);
        // Only "1" gives RESULT_OK; every other value gives RESULT_CANCELED, and the Intent
        // carries the extra in both cases.
        setResult(isAgree.equals("1") ? RESULT_OK : RESULT_CANCELED, intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.protecol_agree:
                answer("1");
                break;
            case R.id.protecol_disagree:
                answer("0");
                break;
        }
        // This call sits outside the switch, so the back arrow also closes the page and leaves the
        // earlier "0" answer in place.
        finish();
    }
}
