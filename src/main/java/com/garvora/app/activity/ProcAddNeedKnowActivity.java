/*
 * Collects purchase notes for the goods item named by the goods_id extra and submits them through
 * GoodsModel.applyNeedKnow. After a successful reply, or when the skip button is tapped, it opens
 * StoreProductDetailActivity with the same id and types "2", then finishes. CloseKeyBoard clears
 * the text field's focus and hides the soft keyboard before the screen leaves or submits.
 */
package com.garvora.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.R;
import com.garvora.app.model.GoodsModel;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.protocol.STATUS;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcAddNeedKnowActivity extends BaseActivity implements BusinessResponse{
    LinearLayout turnBtn;
    private EditText needKnow;
    private ImageView back;
    private TextView title;
    public GoodsModel dataModel;
    private Button apply_btn;
    String goods_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.proc_needknow_activity);
        title = (TextView)findViewById(R.id.top_view_text);
        title.setText("购买须知");
        back = (ImageView)findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseKeyBoard();
                finish();
            }
        });
        Intent intent = getIntent();
        // goods_id is null if the extra is absent; both navigation paths parse it as an integer.
        goods_id = intent.getStringExtra("goods_id");


        turnBtn = (LinearLayout) findViewById(R.id.turn_btn);
        // Skip path: goes straight to the product detail without sending the notes, and finishes
        // so Back does not return here.
        turnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CloseKeyBoard();
                Intent intent = new Intent(ProcAddNeedKnowActivity.this, StoreProductDetailActivity.class);
                // goods_id must be a decimal integer string; null or other text makes
                // Integer.valueOf throw NumberFormatException. The id is passed on as the string
                // extra the detail screen reads.
                int proID = Integer.valueOf(goods_id);
                // Parsing and reformatting normalises the id; for example, "007" is passed on as
                // "7".
                intent.putExtra("goods_id", String.valueOf(proID));
                intent.putExtra("types","2");
                startActivity(intent);
                finish();
            }
        });




        apply_btn = (Button)findViewById(R.id.app_btn);
        apply_btn.setText("下一步（5/6）");

        apply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOprate();
            }
        });

        needKnow = (EditText)findViewById(R.id.need_know);

        // Registering as listener routes the applyNeedKnow reply to OnMessageResponse.
        if(dataModel == null){
            dataModel = new GoodsModel(this);
        }
        dataModel.addResponseListener(this);

    }

    /**
     * Hides the keyboard first, then either warns or sends. Only an exactly empty string is
     * refused, so text made only of spaces is still submitted.
     */
    public void doOprate(){
        CloseKeyBoard();
        String needKnowIn = needKnow.getText().toString();

        if("".equals(needKnowIn)){
            ToastView toast = new ToastView(this, "请输入购买须知");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(2000);
            toast.show();
        }else {
            dataModel.applyNeedKnow(goods_id,needKnowIn);
        }

    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        // Only a successful response for this endpoint shows the toast and navigates.
        if (url.endsWith(ProtocolConst.PROCNEEDKNOWUPLOAD)
                && STATUS.fromJson(jo.optJSONObject("status")).succeed == 1) {


                ToastView toast = new ToastView(this, "提交成功");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(2000);
                toast.show();
            CloseKeyBoard();
                // Same navigation as the skip button, with the same parsing of goods_id.
                Intent intent = new Intent(ProcAddNeedKnowActivity.this, StoreProductDetailActivity.class);
                int proID = Integer.valueOf(goods_id);
                intent.putExtra("goods_id", String.valueOf(proID));
                intent.putExtra("types","2");
                startActivity(intent);
                finish();



        }
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Uses needKnow's window token, which is safe to read here because onCreate binds needKnow
     * before any click can call this.
     */
    public void CloseKeyBoard(){
        needKnow.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(needKnow.getWindowToken(),0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
