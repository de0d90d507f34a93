/*
 * Management screen for one event: it reads an event id from the launching intent, fetches that
 * event, and shows its sign-up, view and share counts plus an on/off image for whether sign-up is
 * open. hdToChangeModel is the shared state that every later action reads; it stays null until the
 * first fetch succeeds. Taps can toggle the sign-up state, open sign-up management, open the edit
 * screen, or open sharing. Toggling posts the opposite state and then fetches the event again, so
 * the screen always shows what the server returned rather than a local guess.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.model.HDToChangeModel;
import com.garvora.app.protocol.SESSION;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.view.ToastView;

import java.util.HashMap;

public class HdToChangeActivity extends BaseActivity implements View.OnClickListener{

    private ImageView back,isCanSignUp,signUpManger,changeContent,shareAct;
    private TextView title,signUpCount,lookCount,shareCount;
    /**
     * Set by each successful getEventInfo response and replaced on every refetch; null before the
     * first response, which the click handlers guard against.
     */
    private HDToChangeModel hdToChangeModel;
    /**
     * Stays empty when the intent carries no extras, in which case no fetch is made and the screen
     * keeps its layout defaults.
     */
    private String actId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_go_change_activity);
        // Views are bound before initData starts the request, so setData always has its text and
        // image views when the response arrives.
        initView();
        initData();

    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null){
            Bundle bundle = intent.getExtras();
            if (bundle != null){
                // getString returns null when the key is absent, and that value is sent unchanged
                // as activity_id.
                actId = bundle.getString("actId");
                getEventInfo();
            }
        }
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(this);
        isCanSignUp = (ImageView) findViewById(R.id.isCanSignUp);
        isCanSignUp.setOnClickListener(this);
        signUpManger = (ImageView) findViewById(R.id.signUpManger);
        signUpManger.setOnClickListener(this);
        changeContent = (ImageView) findViewById(R.id.changeContent);
        changeContent.setOnClickListener(this);
        shareAct = (ImageView) findViewById(R.id.shareAct);
        shareAct.setOnClickListener(this);
        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("活动管理");
        signUpCount = (TextView) findViewById(R.id.signUpCount);
        lookCount = (TextView) findViewById(R.id.lookCount);
        shareCount = (TextView) findViewById(R.id.shareCount);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; all five views registered in initView share this one
        // listener.
        switch (v.getId()){
            case R.id.top_view_back:
                finish();
                break;
            case R.id.isCanSignUp://是否可报名
                setIsCanSignUp();
                break;
            case R.id.signUpManger://报名管理
                // Before the first response hdToChangeModel is null; the exception is caught, so
                // the tap simply does nothing.
                try {
                    Intent signIntent = new Intent(HdToChangeActivity.this,HdSignMangerActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("actId",hdToChangeModel.getData().getActivity_id());
                    signIntent.putExtras(bundle1);
                    startActivity(signIntent);
                    overridePendingTransition(R.anim.my_scale_action,R.anim.my_alpha_action);
                }catch (Exception e){

                }

                break;
            case R.id.changeContent://修改活动
                if (hdToChangeModel == null){
                    break;
                }
                // Editing is allowed only while the displayed sign-up count is zero. The number is
                // parsed from the text setData wrote, so "3" shows the toast and "0" opens the
                // editor.
                if (Integer.valueOf(signUpCount.getText().toString()) > 0){
                    ToastView toast = new ToastView(HdToChangeActivity.this,"当前活动已有用户报名，不可修改");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else {
                    try {
                        Intent intent = new Intent(HdToChangeActivity.this,HdSendActivity.class);
                        Bundle bundle = new Bundle();
                        // The editor gets type "1" together with the event id.
                        bundle.putString("type","1");
                        bundle.putString("actId",hdToChangeModel.getData().getActivity_id());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        overridePendingTransition(R.anim.my_scale_action,R.anim.my_alpha_action);
                    }catch (Exception e){

                    }

                }
                break;
            case R.id.shareAct://分享活动
                try {
                    // Share data comes from the loaded event: the title, the area info as content,
                    // a detail-page link built by appending the activity id, and the image URL.
                    Intent it = new Intent(HdToChangeActivity.this, ShareActivity.class);
                    it.putExtra("title",hdToChangeModel.getData().getActivity_title());
                    it.putExtra("content",hdToChangeModel.getData().getEvent_areainfo());
                    it.putExtra("type","活动");
                    it.putExtra("goods_url","http://www.shop.example/mobile/index.php?act=event_class&op=event_detailwap&activity_id=" + hdToChangeModel.getData().getActivity_id());
                    it.putExtra("photoUrl",hdToChangeModel.getData().getImg_url());
                    startActivity(it);
                    overridePendingTransition(R.anim.my_scale_action,R.anim.my_alpha_action);
                }catch (Exception e){

                }

                break;
        }
    }
    private void getEventInfo(){
        HashMap<String,Object> map = new HashMap<>();
        map.put("key",SESSION.getInstance().sid);
        map.put("act","event");
        map.put("op","myevent");
        map.put("activity_id",actId);
        // Sends the session key, the act/op pair and the event id as a POST; the response is
        // parsed into HDToChangeModel. On failure nothing changes, so the previous data stays on
        // screen.
        HttpUtil.sendPostRequest("https://www.shop.example/mobile/index.php?", map, HDToChangeModel.class, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                hdToChangeModel = (HDToChangeModel) result;
                setData();
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    private void setData() {
        // Counts are shown as the raw strings from the response.
        signUpCount.setText(hdToChangeModel.getData().getSign_count());
        lookCount.setText(hdToChangeModel.getData().getBrowse_count());
        shareCount.setText(hdToChangeModel.getData().getShare_count());
        // Only state "1" shows the "yes" switch; any other value shows "no".
        if (hdToChangeModel.getData().getActivity_state().equals("1")){
            isCanSignUp.setImageResource(R.drawable.switch_yes);
        }else {
            isCanSignUp.setImageResource(R.drawable.switch_no);
        }
    }
    /**
     * Does nothing until the event is loaded. It sends the opposite of the current state, for
     * example "1" becomes "0" and anything else becomes "1".
     */
    private void setIsCanSignUp() {
        if (hdToChangeModel == null){
            return;
        }
        HashMap<String,Object> map = new HashMap<>();
        map.put("activity_id",hdToChangeModel.getData().getActivity_id());
        map.put("act","event");
        map.put("op","change_state");
        map.put("key",SESSION.getInstance().sid);
        if (hdToChangeModel.getData().getActivity_state().equals("1")){//已上线
            map.put("activity_state","0");
        }else {
            map.put("activity_state","1");
        }
        // No result class is given, so the response body is not parsed. Success triggers a full
        // refetch, which updates both the switch image and hdToChangeModel, so the next toggle
        // starts from the new state.
        HttpUtil.sendPostRequest("https://www.shop.example/mobile/index.php?", map, null, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                getEventInfo();
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }
}
