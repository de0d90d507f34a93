/*
 * Screen with one text box that posts its text as a new trace through HttpUtil to the production
 * server, with the current session id as key. onCreate wires the back button to close and the send
 * button to publish. publish builds the request map and reacts to the callback: on success it
 * shows a done toast and closes, and on failure it shows the error text and stays open.
 */
package com.garvora.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.braneza.BeeFramework.activity.BaseActivity;
import com.garvora.app.CommonConfig;
import com.garvora.app.R;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布动态（TREAC_SEND）：写一段文字发到圈子，成功后关闭，圈子回到前台时重读列表。
 */
public class TweetActivity extends BaseActivity {

    /** 从哪里打开（圈子、足迹），值为 1 */
    public static final String FROM_KEY = "from_key";

    /**
     * Set once in onCreate and read in publish when send is tapped.
     */
    private EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tweet);
        findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        content = (EditText) findViewById(R.id.msg_input);
        findViewById(R.id.tweet_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    private void publish() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("act", "member_index");
        params.put("op", "addtrace");
        // The sid is read at send time, so the session value current at the tap is used.
        params.put("key", SESSION.getInstance().sid);
        params.put("content", content.getText().toString());
        HttpUtil.sendPostRequest(CommonConfig.SERVER_PRODUCTION, params, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                toast(getString(R.string.social_tweet_done));
                // finish runs only on success, so after a failed post the typed text stays in the
                // box for another try.
                finish();
            }

            @Override
            public void onFailed(String error) {
                toast(error);
            }
        });
    }

    /**
     * Short helper so both callbacks show toasts through ToastUtil with this activity as context.
     */
    private void toast(String text) {
        ToastUtil.showToast(this, text);
    }
}
