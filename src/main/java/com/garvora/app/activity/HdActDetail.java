/*
 * Shows one event: its details, enrolled members and comments, fetched by id from the intent.
 * onCreate runs initView to bind the views and read the stored uid, then initData, which calls
 * getDetail and loads a web page for the event. getDetail posts to the server and, on success,
 * replaces hdDetailModel and redraws three sections in turn: event info, member avatars and
 * comments. Enrolling, commenting, replying and liking all open screens or send requests whose
 * results call getDetail again, so the shown data always comes from the latest response.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvora.app.R;
import com.garvora.app.adapter.HdCommentAdapter;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.model.HdDetailModel;
import com.garvora.app.newutils.ScreenUtil;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.widget.DetailPersonView;
import com.hyphenate.util.DensityUtil;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.view.ToastView;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动详情
 */

public class HdActDetail extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,HdCommentAdapter.OnLikeOnClick {
    /**
     * goEnroll and goEnrollBottom are two enroll buttons with the same behaviour; setEventData
     * always sets both to the same image and enabled state.
     */
    private ImageView back, share, goEnroll, goEnrollBottom;
    private TextView title;
    private TextView actTitle, actState, actDate,
            actLimit, actHasReported, actAddress;
    private ImageView detailImage;
    private TextView allPersonaCount;
    private LinearLayout allPersons;
    private TextView allCommentCount;
    private ImageView addComment;
    private ListView commentListView;

    private int actId;
    /**
     * The comment and enroll request codes let onActivityResult tell the two child screens apart,
     * though both lead to the same reload.
     */
    private final int COMMENT_CODE = 100;
    private final int ENROLL_CODE = 200;
    private HdDetailModel hdDetailModel;
    private HdCommentAdapter adapter;
    private LinearLayout noCommentLayout;
    private WebView webView;
    private LinearLayout NoEnrollLayout;
    private SharedPreferences sharedPreferences;
    /**
     * The uid is read from the "userInfo" preferences in initView. It is compared with a comment's
     * member_pid to stop users replying to their own comments.
     */
    private String uid = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd_act_detail);
        initView();
        initData();
    }


    private void initView() {
        // A blank model is placed here so the field is never null before the first response. go()
        // still checks getData() before using it.
        hdDetailModel = new HdDetailModel();

        back = (ImageView) findViewById(R.id.top_view_back);
        share = (ImageView) findViewById(R.id.top_view_share);
        share.setVisibility(View.VISIBLE);
        goEnroll = (ImageView) findViewById(R.id.detailEnroll);
        title = (TextView) findViewById(R.id.top_view_text);
        actTitle = (TextView) findViewById(R.id.detailTitle);
        actDate = (TextView) findViewById(R.id.detailTime);
        actLimit = (TextView) findViewById(R.id.detailLimit);
        actHasReported = (TextView) findViewById(R.id.detailHasReported);
        actAddress = (TextView) findViewById(R.id.detailAddress);
        actAddress.setOnClickListener(this);
        actState = (TextView) findViewById(R.id.detailStates);
        detailImage = (ImageView) findViewById(R.id.detailImage);

        allPersonaCount = (TextView) findViewById(R.id.detailAllPersonCount);
        allPersons = (LinearLayout) findViewById(R.id.detailAllPerson);

        back.setOnClickListener(this);
        share.setOnClickListener(this);
        goEnroll.setOnClickListener(this);
        allCommentCount = (TextView) findViewById(R.id.detailCommentCount);
        addComment = (ImageView) findViewById(R.id.detailAddComment);
        addComment.setOnClickListener(this);
        commentListView = (ListView) findViewById(R.id.DetailCommentListView);

        noCommentLayout = (LinearLayout) findViewById(R.id.NoCommentLayout);
        // The footer holds the show-all/show-three toggle. It is added to the list once here, and
        // setComments only shows or hides it.
        footView = LayoutInflater.from(HdActDetail.this).inflate(R.layout.hd_comment_foot_view, null);
        getAllCommentLayout = (RelativeLayout) footView.findViewById(R.id.getAllCommentLayout);
        getAllCommentLayout.setOnClickListener(this);
        commentListView.addFooterView(footView);
        getAllComment = (ImageView) footView.findViewById(R.id.getAllComment);




        // The adapter is created here but only attached to the list in setComments, once there is
        // at least one comment.
        adapter = new HdCommentAdapter(this);
        commentListView.setOnItemClickListener(this);
        adapter.setOnLikeOnClick(this);

        goEnrollBottom = (ImageView) findViewById(R.id.detailEnrollBottom);
        goEnrollBottom.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.detailWebView);
        initWebView();
        NoEnrollLayout = (LinearLayout) findViewById(R.id.NoEnrollLayout);

        sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        uid = sharedPreferences.getString("uid", "");


        // The web view is shown only when getInternet() reports true; otherwise it stays in the
        // layout but is invisible.
        if (getInternet()) {
            webView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.INVISIBLE);
        }
    }

    private void initWebView(){

        // The page starts at 25% scale. With wide viewport and overview mode it is laid out at
        // page width and fitted to the screen, and built-in zoom lets the user enlarge it.
        webView.setInitialScale(25);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    private void initData() {
        Intent intent = getIntent();
        // The event id comes from the "id" extra, defaulting to 0. It feeds both the detail
        // request and the web page URL.
        actId = intent.getExtras().getInt("id", 0);
        title.setText("活动详情");

        getDetail();
        setWebViewData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.detailEnroll:
                // Each protected action checks for an empty loginUid and sends the user to the
                // sign-in screen with a bottom-slide animation instead of acting.
                if (loginUid.equals("")) {
                    Intent intent = new Intent(HdActDetail.this, A0_SigninActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                } else {
                    go();
                }
                break;
            case R.id.detailAddComment:
                if (loginUid.equals("")) {
                    Intent intent = new Intent(HdActDetail.this, A0_SigninActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                } else {
                    // The try block covers the case where no detail has arrived yet and the
                    // model's nested data is missing; the tap then does nothing.
                    try {
                        Intent intent = new Intent(HdActDetail.this, HdAddComment.class);
                        Bundle bundle = new Bundle();
                        // Passing an actId and no "data" extra opens the comment screen for a new
                        // top-level comment, unlike onItemClick, which sends a comment to reply
                        // to.
                        bundle.putString("actId", hdDetailModel.getData().getEventinfo().getActivity_id());
                        bundle.putString("type", "HdActDetail");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, COMMENT_CODE);
                    } catch (Exception e) {

                    }
                }
                break;
            case R.id.detailEnrollBottom:
                if (loginUid.equals("")) {
                    Intent intent = new Intent(HdActDetail.this, A0_SigninActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                } else {
                    go();
                }
                break;
            case R.id.top_view_share:
                try {
                    Intent it = new Intent(this, ShareActivity.class);
                    it.putExtra("title", hdDetailModel.getData().getEventinfo().getActivity_title());//分享标题
                    it.putExtra("type", "活动");//分享类型
                    it.putExtra("content", hdDetailModel.getData().getEventinfo().getEvent_areainfo());//分享内容
                    // The share link is built from the loaded event's activity_id, so sharing only
                    // works after getDetail has succeeded; otherwise the catch swallows the
                    // failure.
                    it.putExtra("goods_url", "http://www.shop.example/mobile/index.php?act=event_class&op=event_detailwap&activity_id=" + hdDetailModel.getData().getEventinfo().getActivity_id());//分享链接
                    it.putExtra("photoUrl", hdDetailModel.getData().getEventinfo().getImg_url());//分享图片
                    startActivity(it);
                    overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                } catch (Exception e) {

                }
                break;
            case R.id.detailAddress:
                try {
                    Intent navigation = new Intent(this, HdNavigationActivity.class);
                    // Coordinates, title and area text of the loaded event are handed to the
                    // navigation screen. As with share, nothing happens if the detail is not
                    // loaded.
                    navigation.putExtra("lat", hdDetailModel.getData().getEventinfo().getLat());
                    navigation.putExtra("lon", hdDetailModel.getData().getEventinfo().getLon());
                    navigation.putExtra("name", hdDetailModel.getData().getEventinfo().getActivity_title());
                    navigation.putExtra("address", hdDetailModel.getData().getEventinfo().getEvent_areainfo());
                    startActivity(navigation);
                } catch (Exception e) {

                }
                break;
            case R.id.getAllCommentLayout:
                // Toggles the comment list between three rows and all of them. With 7 comments, a
                // list showing 3 expands to 7 and the icon switches to the collapse image; the
                // next tap sets 3 again. commentCont is the count from the last setComments call.
                if (adapter.getCount() == 3) {
                    adapter.setCount(commentCont);
                    getAllComment.setImageResource(R.drawable.get_three);
                } else {
                    adapter.setCount(3);
                    getAllComment.setImageResource(R.drawable.get_all);
                }
                break;

        }
    }

    /**
     * Uses the session id as the key and sends the event id as a string. The same request is
     * reused after every change, so it is the single way the screen refreshes.
     */
    private void getDetail() {

        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", SESSION.getInstance().sid);
        params.put("activity_id", String.valueOf(actId));
        params.put("act", "event");
        params.put("op", "event_detail");
        HttpUtil.sendPostRequest("https://www.shop.example/mobile/index.php?", params, HdDetailModel.class, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                // The whole model is replaced, then the sections are redrawn in order from it. A
                // failed request leaves the previous data and views untouched and only logs the
                // error.
                hdDetailModel = (HdDetailModel) result;
                setEventData();
                setAllPersons();
                setComments();
            }

            @Override
            public void onFailed(String error) {
                Log.e("活动详情信息", error);
            }
        });
    }

    private void setEventData() {
        actTitle.setText(hdDetailModel.getData().getEventinfo().getActivity_title());
        actState.setText(hdDetailModel.getData().getEventinfo().getEvent_sign_status());
        actDate.setText(hdDetailModel.getData().getEventinfo().getActivity_start_date());
        // Shows the member limit and the enrolled count as returned, wrapped in the label and unit
        // text.
        actLimit.setText("限:" + hdDetailModel.getData().getEventinfo().getEvent_limit() + "人");
        actHasReported.setText("已报名:" + hdDetailModel.getData().getEventinfo().getSign_count() + "人");
        actAddress.setText(hdDetailModel.getData().getEventinfo().getEvent_areainfo());
        Glide.with(HdActDetail.this).load(hdDetailModel.getData().getEventinfo().getImg_url()).into(detailImage);
        // The status string drives both enroll buttons. "0" and "2" disable them with different
        // images and "1" enables them. Any other value leaves their previous image and state
        // unchanged.
        switch (hdDetailModel.getData().getEventinfo().getEvent_status()) {
            case "0":
                goEnroll.setImageResource(R.drawable.detail_stop_enroll);
                goEnrollBottom.setImageResource(R.drawable.detail_stop_enroll);
                goEnroll.setEnabled(false);
                goEnrollBottom.setEnabled(false);
                break;
            case "1":
                goEnroll.setImageResource(R.drawable.detail_go_enroll);
                goEnrollBottom.setImageResource(R.drawable.detail_go_enroll);
                goEnroll.setEnabled(true);
                goEnrollBottom.setEnabled(true);
                break;
            case "2":
                goEnroll.setImageResource(R.drawable.detail_has_enroll);
                goEnrollBottom.setImageResource(R.drawable.detail_has_enroll);
                goEnroll.setEnabled(false);
                goEnrollBottom.setEnabled(false);
                break;
        }
    }

    private void setAllPersons() {

        // Existing avatars are removed first, because this runs after every reload and would
        // otherwise add duplicates.
        allPersons.removeAllViews();


        // The empty-state layout depends on the member list size, but the count shown in the
        // header comes from sign_count. The two are separate fields of the response.
        int size = hdDetailModel.getData().getMemberinfo().size();

        if (size == 0) {
            allPersonaCount.setText("报名中(0)");
            NoEnrollLayout.setVisibility(View.VISIBLE);
        } else {

            NoEnrollLayout.setVisibility(View.GONE);
            allPersonaCount.setText("报名中(" + hdDetailModel.getData().getEventinfo().getSign_count() + ")");


            for (int i = 0; i < size; i++) {


                DetailPersonView personView = new DetailPersonView(HdActDetail.this);
                personView.setText(hdDetailModel.getData().getMemberinfo().get(i).getMember_name());
                personView.setImage(hdDetailModel.getData().getMemberinfo().get(i).getAvator());
                // The verify flag is checked inside a try, so a missing flag just skips the show
                // or hide call for that member.
                try {

                    if (hdDetailModel.getData().getMemberinfo().get(i).getIs_verify().equals("1")) {
                        personView.show();

                    } else {
                        personView.hide();

                    }
                } catch (Exception e) {
                }


                // Each avatar gets a fifth of the screen width minus 50dp. On a 1080 px screen at
                // density 3, 50dp is 150 px, giving (1080 - 150) / 5 = 186 px. The margins are raw
                // pixels, not dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((ScreenUtil.getScreenWidth(HdActDetail.this) - DensityUtil.dip2px(HdActDetail.this, 50)) / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(4, 0, 20, 0);
                personView.setLayoutParams(params);

                allPersons.addView(personView);
            }
        }
    }

    /**
     * Total comments from the last response. The footer toggle uses it as the expanded row count.
     */
    private int commentCont;

    private void setComments() {
        // Zero comments shows the empty layout and leaves the list's adapter as it was.
        commentCont = hdDetailModel.getData().getCommentinfo().size();
        if (commentCont == 0) {
            allCommentCount.setText("评论(0)");
            noCommentLayout.setVisibility(View.VISIBLE);
        } else {
            noCommentLayout.setVisibility(View.GONE);
            allCommentCount.setText("评论(" + commentCont + ")");

            // The whole data bean goes to the adapter, which takes its comments from it. Setting
            // the adapter again on each reload makes the list redraw.
            adapter.setData(hdDetailModel.getData());
            commentListView.setAdapter(adapter);//添加评论内容

            // The footer appears only when there are more than three comments, because collapsing
            // to three only matters then.
            if (commentCont > 3) {
                footView.setVisibility(View.VISIBLE);
            } else {
                footView.setVisibility(View.GONE);
            }

        }
    }


    private void setWebViewData() {
        String url = "http://www.shop.example/mobile/index.php?act=event&op=event_part&activity_id=";
        String key = "&key=YOUR_API_KEY";
        // The page for this event is loaded by appending the event id and the fixed key parameter
        // to the base URL. For id 12 the query ends with "activity_id=12" followed by the key.
        webView.loadUrl(url + String.valueOf(actId) + key);
    }


    private RelativeLayout getAllCommentLayout;
    private View footView;
    private ImageView getAllComment;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (loginUid.equals("")) {
            Intent intent = new Intent(HdActDetail.this, A0_SigninActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
        } else {
            // position indexes straight into the comment list. A comment whose member_pid equals
            // the stored uid is not opened for reply; the attempt is only logged.
            if (hdDetailModel.getData().getCommentinfo().get(position).getMember_pid().equals(uid)) {
                Log.e("aa", "不能回复自己");

            } else {
                Intent intent = new Intent(HdActDetail.this, HdAddComment.class);
                Bundle bundle = new Bundle();
                // The tapped comment is passed whole as the "data" extra with an empty actId,
                // marking this as a reply rather than a new comment.
                bundle.putSerializable("data", hdDetailModel.getData().getCommentinfo().get(position));
                bundle.putString("actId", "");
                bundle.putString("type", "HdActDetail");
                intent.putExtras(bundle);
                startActivityForResult(intent, COMMENT_CODE);
            }
        }
    }

    /**
     * Sends a new like state based on the comment's current one: "0" sends "1" and "1" sends "0",
     * so tapping again undoes a like. Any other status, such as "2", is only logged, so a comment
     * cannot go from state 2 to 1 in one tap.
     */
    @Override
    public void addLike(HdDetailModel.DataBean.CommentinfoBean data) {

        if (loginUid.equals("")) {
            Intent intent = new Intent(HdActDetail.this, A0_SigninActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
        } else {

            if (data.getIstheme_status().equals("0")) {
                httpLike(data.getTheme_id(), "1", data.getEvent_id());
            } else if (data.getIstheme_status().equals("1")) {
                httpLike(data.getTheme_id(), "0", data.getEvent_id());
            } else {
                Log.e("aa", "点击赞无效");
            }
        }
    }

    /**
     * Works like addLike for state "2": "0" sends "2" and "2" sends "0", and a comment at "1" is
     * only logged. Unlike addLike, a user who is not logged in is not redirected; the tap is
     * ignored.
     */
    @Override
    public void delLike(HdDetailModel.DataBean.CommentinfoBean data) {
        if (!loginUid.equals("")) {

            if (data.getIstheme_status().equals("0")) {
                httpLike(data.getTheme_id(), "2", data.getEvent_id());
            } else if (data.getIstheme_status().equals("2")) {
                httpLike(data.getTheme_id(), "0", data.getEvent_id());
            } else {
                Log.e("aa", "点击踩无效");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Both child screens trigger a full reload whatever their result code, so counts, members
        // and comments reflect any change made there.
        switch (requestCode) {
            case COMMENT_CODE:
                getDetail();
                break;
            case ENROLL_CODE:
                getDetail();
                break;
        }
    }

    private void go() {
        // Guards against an enroll tap before any detail response has filled the model.
        if (hdDetailModel == null || hdDetailModel.getData() == null) {
            return;
        }
        Intent intent = new Intent(HdActDetail.this, HdGoEnroll.class);
        Bundle bundle = new Bundle();
        // Id, image, title and start date of the loaded event go to the enroll screen. Its result
        // is routed back through ENROLL_CODE.
        bundle.putString("actId", hdDetailModel.getData().getEventinfo().getActivity_id());
        bundle.putString("actImage", hdDetailModel.getData().getEventinfo().getImg_url());
        bundle.putString("actTitle", hdDetailModel.getData().getEventinfo().getActivity_title());
        bundle.putString("actDate", hdDetailModel.getData().getEventinfo().getActivity_start_date());
        intent.putExtras(bundle);
        startActivityForResult(intent, ENROLL_CODE);
    }


    /**
     * Posts the requested like state for one comment. On success the detail is fetched again, so
     * the counts and states come from the server rather than being updated locally. Failure only
     * shows a centred toast.
     */
    private void httpLike(String theme_id, String type, String act_ID) {


        Map<String, Object> params = new HashMap<>();
        params.put("op", "thumbs_up");
        params.put("act", "event");
        params.put("key", SESSION.getInstance().sid);
        params.put("activity_id", act_ID);
        params.put("theme_id", theme_id);
        params.put("type", type);

        // The null class means the response is not parsed; only success or failure matters here.
        HttpUtil.sendPostRequest("https://www.shop.example/mobile/index.php?", params, null, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                getDetail();
            }

            @Override
            public void onFailed(String error) {
                ToastView toast = new ToastView(HdActDetail.this, "操作失败");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

    }

}
