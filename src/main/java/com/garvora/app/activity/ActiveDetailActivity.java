/*
 * Shows one activity article passed in as a JSON string under the "active" intent extra. The JSON
 * is parsed into an ACTIVE, which fills the header image, the abstract with commas turned into
 * line breaks, and the publish time. The article body page is loaded into a WebView, with a
 * progress dialog shown during each page load. The share button opens ShareActivity with the
 * title, short title, page address and image. With a missing or unparsable extra, active stays
 * null and homeSetAdapter is never run, so only the header bar is set up.
 */
package com.garvora.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.adapter.B1_ProductListAdapter;
import com.garvora.app.diaolog.ShareDialog;
import com.garvora.app.model.SelectModel;
import com.garvora.app.protocol.ACTIVE;
import com.garvora.app.utils.Logger;
import com.garvora.app.utils.UIHelper;
import com.braneza.BeeFramework.Utils.TDevice;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveDetailActivity extends BaseActivity {

    private ImageView back;
    private TextView title;
    B1_ProductListAdapter listAdapter;
    private SelectModel dataModel;
    /**
     * Parsed once in onCreate from the intent extra and read by the display, share and dialog
     * code; it is null when parsing did not happen or failed.
     */
    private ACTIVE active;
    private TextView desc;

    /**
     * Process-wide ImageLoader singleton; it must be configured before displayImage is called in
     * homeSetAdapter.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();


    private LinearLayout mListView;
    private WebView web;
    private ImageView img;
    private TextView tv_time;
    private ImageView share;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Configured before super.onCreate so the loader is ready before any view uses it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.detailactivityold);
        back = (ImageView) this.findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActiveDetailActivity.this.finish();
            }

        });
        title = (TextView) this.findViewById(R.id.top_view_text);

        title.setText("活动");
        tv_time = (TextView) findViewById(R.id.tv_time);

        //填入数据
        String activeStr = getIntent().getStringExtra("active");
        // Null and empty extras are both skipped. A JSONException is swallowed and leaves active
        // null.
        if (!"".equals(activeStr) && activeStr != null) {
            try {
                JSONObject jo = new JSONObject(activeStr);
                Logger.json("QWE", "" + jo);
                active = ACTIVE.fromJson(jo);
            } catch (JSONException e) {
            }
        }
        desc = (TextView) findViewById(R.id.tv_desc);


        img = (ImageView) findViewById(R.id.special_img);
        web = (WebView) findViewById(R.id.select_web);

        //网页设置
        UIHelper.initWebView(web);
        //分享
        share = (ImageView) this.findViewById(R.id.top_view_share);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pd = new ProgressDialog(ActiveDetailActivity.this);
                pd.setMessage("分享中...");

                Intent it = new Intent(ActiveDetailActivity.this, ShareActivity.class);
                it.putExtra("title", active.article_title);
                it.putExtra("content", active.article_title_short);
                // The shared link is the article body address built from article_id, without the
                // mtype=1 parameter that the in-app WebView adds.
                it.putExtra("goods_url", "http://www.store.example/mobile/index.php?act=index&op=articel_body&act_id=" + active.article_id);
                it.putExtra("photoUrl", active.article_image);
                startActivity(it);
                ActiveDetailActivity.this.overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
            }
        });

        mListView = (LinearLayout) findViewById(R.id.pro_list);
        // Display and page loading run only when the extra parsed into an ACTIVE.
        if (active != null) {
            homeSetAdapter();
        }

    }

    /**
     * Fills the header views from active and loads the article body. pd is created here and reused
     * for every page that loads in this WebView.
     */
    public void homeSetAdapter() {

        if (active != null) {
            imageLoader.displayImage(active.article_image, img, GarvoRaApp.options);

            String articleAbstract = active.article_abstract;
            // Each comma becomes a line break, so an abstract of "a,b,c" shows as three lines.
            desc.setText(articleAbstract.replaceAll(",", "\n"));
            tv_time.setText(active.article_publish_time);
            pd = new ProgressDialog(ActiveDetailActivity.this);
            pd.setMessage("加载中...");
            if (web != null) {
                web.loadUrl("http://www.store.example/mobile/index.php?act=index&op=articel_body&act_id=" + active.article_id + "&mtype=1");
                web.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Every followed link is loaded in this same WebView. Returning true tells
                        // the WebView the app handled the navigation itself.
                        view.loadUrl(url);

                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // Shown on each page start and dismissed on each page finish, so it covers
                        // in-app link navigation as well as the first load.
                        pd.show();
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {

                        super.onPageFinished(view, url);
                        pd.dismiss();
                    }


                });
            }
        }
    }

    /**
     * Builds a cancellable share-target dialog that maps each platform id to a share helper and
     * closes after any click, including an unknown id. The WeChat option uses a fixed page address
     * with the article title, abstract and image. Copy-link and system share pass mCurrentUrl.
     */
    private void showSharedDialog() {
        final ShareDialog dialog = new ShareDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_to);
        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int id) {
                switch (id) {
                    case R.id.ly_share_weichat_circle:
                        shareToWeiChatCircle();
                        break;
                    case R.id.ly_share_weichat:
                        shareToWeiChat("http://www.store.example/wx/index.php", active.article_title, active.article_abstract, active.article_image);
                        break;
                    case R.id.ly_share_sina_weibo:
                        shareToSinaWeibo();
                        break;
                    case R.id.ly_share_copy_link:
                        TDevice.copyTextToBoard(mCurrentUrl);
                        break;
                    case R.id.ly_share_more_option:
                        TDevice.showSystemShareOption(ActiveDetailActivity.this, "i未来", mCurrentUrl);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
