/*
 * Collects one comment and posts it on an event or an article, either as a new comment or as a
 * reply to an existing one. initData reads the launch extras to pick the target and fills the
 * fields that the two request methods send later. onCreate must therefore run initView first,
 * because initData writes a hint into the input box. Tapping publish trims the text, rejects blank
 * input, then sends the event or article request chosen by the "type" extra. Success sets result
 * code 1 and closes the screen; failure shows a toast and keeps the text.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.model.ArticleDetailModel;
import com.garvora.app.model.HdDetailModel;
import com.garvora.app.newutils.ScreenUtil;
import com.garvora.app.newutils.Utils;
import com.garvora.app.protocol.SESSION;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.view.ToastView;

import java.util.HashMap;

//发布活动评论&添加文章评论
public class HdAddComment extends BaseActivity implements View.OnClickListener {
    private EditText inPut;
    private ImageView back;
    private TextView title;
    private LinearLayout top_pub_button;
    /**
     * Event id from the caller: non-empty means a new event comment, empty means a reply built
     * from the data bean.
     */
    private String actId = "";
    /**
     * Event comment being replied to; it is read only in the event branch of initData.
     */
    private HdDetailModel.DataBean.CommentinfoBean data;
    /**
     * Trimmed text captured on publish and sent as theme_content by either request.
     */
    private String inPutString = "";
    /**
     * Stays empty for a new comment; for a reply it holds the parent comment's member_pid value.
     */
    private String member_id = "";
    private String activity_id = "";
    /**
     * Empty for a new comment; for a reply it carries the parent comment's theme_id so the server
     * can attach the reply.
     */
    private String theme_id = "";
    /**
     * Launch extra that decides both which fields initData fills and which request onClick sends.
     */
    private String type = "";
    /**
     * Article id sent by addArticleComment; it stays null until the article branch of initData
     * sets it.
     */
    private String special_id;
    /**
     * Raw special_id extra; it is copied into special_id only when it is non-empty.
     */
    private String specialId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_add_comment);
        // initView must come first, since initData sets a hint on inPut and inPut is only looked
        // up in initView.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                type = bundle.getString("type");
                // Only the exact value "HdActDetail" selects the event branch; any other type
                // value falls through to the article branch.
                if (type.equals("HdActDetail")) {
                    data = (HdDetailModel.DataBean.CommentinfoBean) bundle.getSerializable("data");
                    actId = bundle.getString("actId");
                    // An empty actId marks a reply: the target event, the thread and the
                    // replied-to member all come from the serialized comment.
                    if (!actId.equals("")) {
                        inPut.setHint("请在此添加评论");
                        activity_id = actId;
                    } else {
                        inPut.setHint("回复 " + data.getMember_pname() + "......");
                        activity_id = data.getEvent_id();
                        theme_id = data.getTheme_id();
                        member_id = data.getMember_pid();
                    }
                } else {
                    specialId = bundle.getString("special_id");
                    // Same split for articles: a non-empty special_id starts a new comment, an
                    // empty one means a reply built from the article comment bean.
                    if (!specialId.equals("")) {
                        inPut.setHint("请在此添加评论");
                        special_id = specialId;
                    } else {
                        ArticleDetailModel.DataBean.CommentinfoBean articleBean = (ArticleDetailModel.DataBean.CommentinfoBean) bundle.getSerializable("data");
                        inPut.setHint("回复 " + articleBean.getMember_pname() + "......");
                        special_id = articleBean.getSpecial_id();
                        theme_id = articleBean.getTheme_id();
                        member_id = articleBean.getMember_pid();
                    }
                }
            }
        }
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.top_view_back);
        top_pub_button = (LinearLayout) findViewById(R.id.top_pub_button);
        top_pub_button.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.top_view_text);
        inPut = (EditText) findViewById(R.id.commentInPut);

        back.setOnClickListener(this);
        top_pub_button.setOnClickListener(this);

        title.setText("评论");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                ScreenUtil.hide(v, this);
                finish();
                break;
            case R.id.top_pub_button:
                // Leading and trailing whitespace is dropped, so input made only of spaces counts
                // as empty.
                inPutString = inPut.getText().toString().trim();
                if (inPutString.isEmpty()) {
                    //请添加评论内容
                    ToastView toast = new ToastView(this, "评论内容不能为空");
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    ScreenUtil.hide(v, this);
                    // The request is sent only when Utils.isFastClick returns true; otherwise the
                    // tap does nothing and the text stays in the box.
                    if (Utils.isFastClick()) {
                        // Only "SelectDetailActivity" routes to the article request; every other
                        // type, including "HdActDetail", posts an event comment.
                        if (type.equals("SelectDetailActivity")) {
                            addArticleComment();
                        } else {
                            addComment();
                        }
                    }
                }
                break;
        }
    }

    //添加文章评论
    private void addArticleComment() {
        // Sends the article comment as a POST; member_id and theme_id are empty for a new comment
        // and identify the parent for a reply.
        String path = "https://www.app-backend.example/mobile/index.php?";
        HashMap<String, Object> map = new HashMap<>();
        map.put("act", "index_new");
        map.put("op", "special_comment_add");
        map.put("key", SESSION.getInstance().sid);
        map.put("member_id", member_id);
        map.put("special_id", special_id);
        map.put("theme_id", theme_id);
        map.put("theme_content", inPutString);
        // A null result class is passed and onSucceed never reads the result, so any reply that
        // reaches onSucceed counts as posted.
        HttpUtil.sendPostRequest(path, map, null, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                Intent intent = new Intent(HdAddComment.this, SelectDetailActivity.class);
                // Result code 1 tells the caller a comment was added; the intent carries no
                // extras.
                setResult(1, intent);
                finish();
            }

            @Override
            public void onFailed(String error) {
                // The screen stays open on failure, so the user can tap publish again with the
                // same text.
                ToastView toast = new ToastView(HdAddComment.this, "添加评论失败");
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    //添加活动评论
    private void addComment() {
        // Same request shape as addArticleComment, but it uses the event action and sends
        // activity_id in place of special_id.
        String path = "https://www.app-backend.example/mobile/index.php?";
        HashMap<String, Object> map = new HashMap<>();
        map.put("act", "event");
        map.put("op", "event_comment_add");
        map.put("key", SESSION.getInstance().sid);
        map.put("member_id", member_id);
        map.put("activity_id", activity_id);
        map.put("theme_id", theme_id);
        map.put("theme_content", inPutString);
        HttpUtil.sendPostRequest(path, map, null, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                Intent intent = new Intent(HdAddComment.this, HdActDetail.class);
                // Result code 1 signals the caller to refresh its comments; no data is attached.
                setResult(1, intent);
                finish();
            }

            @Override
            public void onFailed(String error) {
                ToastView toast = new ToastView(HdAddComment.this, "添加评论失败");
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
}
