/*
 * Runs a two-step verification screen. initData posts a member_verify/get_verifyinfo request and
 * fills the score and goods counts from the reply. The reply's is_verify value sets the first-step
 * button's colour, text and clickability, and its img array feeds the banner; a fixed help page is
 * also loaded into the WebView. Tapping the first-step button slides the first layout out and the
 * second layout in. The second step opens AuthenticationRuleActivity only when both agreement
 * boxes are checked, while the title view's left and right callbacks switch between the banner and
 * the web page.
 */
package com.garvora.app.authentication;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.external.activeandroid.util.Log;
import com.garvora.app.R;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.newbase.NewBaseActivity;
import com.garvora.app.newutils.GlideLoader;
import com.garvora.app.newutils.ScreenUtil;
import com.garvora.app.newutils.weight.BannerLayout;
import com.garvora.app.newutils.weight.SingleSelectTitleView;
import com.garvora.app.protocol.SESSION;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for the three buttons, both checkboxes and the title view's
 * left/right switch, and registers each of them in initView.
 */
public class AuthenticationActivity extends NewBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SingleSelectTitleView.OnViewClickLisListener {
    private RelativeLayout authenticationFirstLayout;
    private RelativeLayout authenticationSecondLayout;
    private TextView oneNext;
    private ImageView back;
    private TextView integralCount;
    private TextView productCount;
    private CheckBox ReturnProductCheck;
    private CheckBox personalDataCheck;
    private TextView twoNext;
    private BannerLayout bannerLayout;
    private WebView webView;
    private SingleSelectTitleView singleSelectTitleView;

    private TextView title;

    /**
     * returnServiceAgreed and personalDataAgreed follow the two checkboxes and only set the twoNext
     * colour. onClick checks the boxes directly.
     */
    private boolean returnServiceAgreed = false;//同意退货服务
    private boolean personalDataAgreed = false;//同意托管个人信息

    @Override
    public int getLayout() {
        return R.layout.authentication_activity;
    }

    @Override
    public void initView() {
        // Every lookup depends on the layout returned by getLayout, and a missing id would fail at
        // the listener calls below.
        authenticationFirstLayout = findViewById(R.id.authenticationFirstLayout);
        authenticationSecondLayout = findViewById(R.id.authenticationSecondLayout);
        oneNext = findViewById(R.id.oneNext);
        twoNext = findViewById(R.id.twoNext);
        twoNext.setOnClickListener(this);
        oneNext.setOnClickListener(this);
        title = findViewById(R.id.top_view_text);
        title.setText("原创人认证");
        back = findViewById(R.id.top_view_back);
        back.setOnClickListener(this);
        integralCount = findViewById(R.id.integralCount);
        productCount = findViewById(R.id.productCount);
        ReturnProductCheck = findViewById(R.id.ReturnProductCheck);
        ReturnProductCheck.setOnCheckedChangeListener(this);
        personalDataCheck = findViewById(R.id.personalDataCheck);
        personalDataCheck.setOnCheckedChangeListener(this);
        bannerLayout = findViewById(R.id.banner);
        webView = findViewById(R.id.web);
        singleSelectTitleView = findViewById(R.id.SingleSelectTitleView);
        singleSelectTitleView.setOnViewClickLisListener(this);

    }

    @Override
    public void initData() {
        // act and op choose the server action, and key carries the session id; the reply is
        // handled in the HttpBack callback.
        HashMap<String, Object> params = new HashMap<>();
        params.put("act", "member_verify");
        params.put("op", "get_verifyinfo");
        params.put("key", SESSION.getInstance().sid);
        HttpUtil.sendPostRequest("https://www.mall.example/mobile/index.php?", params, null, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                Log.e("aa", result.toString());
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // Only a succeed value of 1 updates the views; any other value leaves the
                    // screen as the layout defines it.
                    int succeed = jsonObject.optJSONObject("status").optInt("succeed");
                    if (succeed == 1) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // Each count is shown as "current/total": member_score 30 with total_score
                        // 100 gives "30/100", and a missing key shows as 0.
                        integralCount.setText(data.optInt("member_score") + "/" + data.optInt("total_score"));
                        productCount.setText(data.optInt("store_goods_count") + "/" + data.optInt("goods_total_count"));
                        // is_verify is read as a string, so the number 3 and the string "3" both
                        // match case "3"; a missing key gives an empty string, which falls to -1.
                        int verifyStatus = 0;//默认
                        switch (data.optString("is_verify")) {
                            case "0"://未满足条件
                                verifyStatus = 0;
                                break;
                            case "1"://未认证
                                verifyStatus = 1;
                                break;
                            case "2"://审核中
                                verifyStatus = 2;
                                break;
                            case "3"://成功认证
                                verifyStatus = 3;
                                break;
                            default://未知状态，不改变按钮
                                verifyStatus = -1;
                                break;
                        }
                        // A status of -1 matches no case, so oneNext keeps its current colour,
                        // text and clickability. Only status 1 turns the button to the main colour
                        // and makes it clickable.
                        switch (verifyStatus) {
                            case 0:
                                oneNext.setBackgroundColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.tab_unselect));
                                oneNext.setText("尚未满足认证条件");
                                oneNext.setClickable(false);
                                break;
                            case 1:
                                oneNext.setBackgroundColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.main_color));
                                oneNext.setText("下一步");
                                oneNext.setClickable(true);
                                break;
                            case 2:
                                oneNext.setBackgroundColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.tab_unselect));
                                oneNext.setText("认证审核中");
                                oneNext.setClickable(false);
                                break;
                            case 3:
                                oneNext.setBackgroundColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.tab_unselect));
                                oneNext.setText("认证成功");
                                oneNext.setClickable(false);
                                break;
                        }
                        JSONArray jsonArray = data.optJSONArray("img");
                        List<String> bannerUrls = new ArrayList<>();
                        // A missing img array leaves the list empty, and each element's string
                        // form is used as an image URL.
                        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                            bannerUrls.add(jsonArray.get(i).toString());
                        }
                        // Banner images are fetched through GlideLoader from the collected URLs.
                        bannerLayout.setImageLoader(new GlideLoader());
                        bannerLayout.setViewUrls(bannerUrls);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed, and the counts, button and
                    // banner stay unchanged.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(String e) {
                // A failed request is only logged, and the user sees no message.
                android.util.Log.e("aaa", e);
            }
        });
        // This setup runs straight after the request is sent, whatever its result. The page starts
        // at 25 percent scale, and the wide viewport with overview mode fits it to the screen
        // width.
        webView.setInitialScale(25);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //启用JavaScript
        webSettings.setBuiltInZoomControls(true);  //启用内置缩放控件
        webSettings.setSupportZoom(true);//是否可以缩放，默认true
        webView.getSettings().setUseWideViewPort(true);//设置自适应屏幕，两者合用
        webView.getSettings().setLoadWithOverviewMode(true); //缩放至屏幕的大小
        webView.loadUrl("https://www.mall.example/mobile/index.php?act=index&op=show_help&article_id=50&mtype=1");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.oneNext:
                // The second layout must be visible before the animation starts, or it would slide
                // in unseen.
                authenticationSecondLayout.setVisibility(View.VISIBLE);
                AnimatorSet animatorSet = new AnimatorSet();
                // Both layouts move by one screen width. On a 1080 px screen the first goes from 0
                // to -1080 while the second goes from 1080 to 0, so they travel side by side.
                ObjectAnimator firstSlideOut = ObjectAnimator.ofFloat(authenticationFirstLayout, "translationX", 0, -ScreenUtil.getScreenWidth(AuthenticationActivity.this));
                ObjectAnimator firstFadeOut = ObjectAnimator.ofFloat(authenticationFirstLayout, "alpha", 1.0F, 0);
                ObjectAnimator secondSlideIn = ObjectAnimator.ofFloat(authenticationSecondLayout, "translationX", ScreenUtil.getScreenWidth(AuthenticationActivity.this), 0);
                ObjectAnimator secondFadeIn = ObjectAnimator.ofFloat(authenticationSecondLayout, "alpha", 0, 1.0F);
                // All four animators play together for 800 ms and cross-fade the alpha, so the
                // first layout fades out as the second fades in.
                animatorSet.setDuration(800);
                animatorSet.play(firstSlideOut).with(secondSlideIn).with(firstFadeOut).with(secondFadeIn);
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.start();
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hiding the first layout with GONE at the end removes it from layout and
                        // touch handling, so only the second step stays on screen.
                        authenticationFirstLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                break;
            case R.id.twoNext:
                // The checkboxes are read directly here instead of through the flags. Only when
                // both are checked does the rule screen open; otherwise oneNext is made
                // unclickable.
                if (personalDataCheck.isChecked() && ReturnProductCheck.isChecked()) {
                    oneNext.setClickable(true);
                    startActivity(new Intent(this, AuthenticationRuleActivity.class));
                } else
                    oneNext.setClickable(false);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.personalDataCheck://同意托管个人信息
                if (isChecked) personalDataAgreed = true;
                else personalDataAgreed = false;
                break;
            case R.id.ReturnProductCheck://同意服务
                if (isChecked) returnServiceAgreed = true;
                else returnServiceAgreed = false;
                break;
        }

        if (personalDataAgreed && returnServiceAgreed)
            twoNext.setBackgroundColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.main_color));
        else
            twoNext.setBackgroundColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.tab_unselect));
    }

    @Override
    public void left(View view) {
        bannerLayout.setAutoPlay(true);
        bannerLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void right(View view) {
        // Stopping auto-play stops the banner from cycling while it is hidden behind the web page.
        bannerLayout.setAutoPlay(false);
        bannerLayout.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.VISIBLE);
    }
}
