/*
 * Lets the user edit an item's purchase notes. On create it fetches the item detail by the
 * goods_id extra, and on success fills the text box and renames the title and button. Submit
 * rejects an empty text with a toast and otherwise sends it through applyNeedKnow. A successful
 * upload response opens the item detail screen with goods_id as an int and types "2", then
 * finishes.
 */
package com.garvora.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.braneza.BeeFramework.Utils.StringUtils;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcModifyNeedKnowActivity extends BaseActivity implements BusinessResponse {
    private TextView title;
    LinearLayout turnBtn;
    private Button apply_btn;
    private ImageView back;
    private EditText needKnow;
    public GoodsModel dataModel;
    /**
     * Read from the intent extra. The submit success path parses it as an int, so it must be
     * numeric there.
     */
    String goods_id;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.proc_needknow_activity);
        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("购买须知");
        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                CloseKeyBoard();
                ProcModifyNeedKnowActivity.this.finish();
            }
        });
        
        goods_id = getIntent().getStringExtra("goods_id");
        
        turnBtn = (LinearLayout) findViewById(R.id.turn_btn);
        turnBtn.setVisibility(View.GONE);
        apply_btn = (Button) findViewById(R.id.app_btn);
        // This label stays only until a successful detail response replaces it with 提交.
        apply_btn.setText("下一步（5/6）");
        apply_btn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                doOprate();
            }
        });
        
        needKnow = (EditText) findViewById(R.id.need_know);
        
        // The model is always null on a new instance; the listener makes it deliver both the
        // detail and the upload responses here.
        if (dataModel == null) {
			dataModel = new GoodsModel(this);
		}
		dataModel.addResponseListener(this);

		if (goods_id != null && !"".equals(goods_id)) {
			dataModel.getGoodsInfo(goods_id);
		}
    }
    public void doOprate(){
    	CloseKeyBoard();
		String needKnowIn = needKnow.getText().toString();
		// Only an exactly empty string is rejected; text made only of spaces is sent.
		if ("".equals(needKnowIn)) {
            ToastView toast = new ToastView(ProcModifyNeedKnowActivity.this, "请输入购买须知");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(2000);
            toast.show();
        } else {
			dataModel.applyNeedKnow(goods_id, needKnowIn);
        }
	}
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
    	 // Only a successful response on this URL shows the success toast and opens the
    	 // item page.
    	 if (url.endsWith(ProtocolConst.PROCNEEDKNOWUPLOAD)
    	         && STATUS.fromJson(jo.optJSONObject("status")).succeed == 1) {
            ToastView toast = new ToastView(ProcModifyNeedKnowActivity.this, "提交成功");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(2000);
            toast.show();
            CloseKeyBoard();
            Intent in = new Intent(ProcModifyNeedKnowActivity.this,StoreProductDetailActivity.class);
            // Integer.valueOf throws NumberFormatException when goods_id is null or not numeric,
            // so no screen opens in that case.
            int id = Integer.valueOf(goods_id);
            in.putExtra("goods_id", id);
            in.putExtra("types", "2");
			startActivity(in);
            finish();
             
        }else if (url.endsWith(ProtocolConst.GOODSDETAIL)) {
			// A status whose succeed value is not 1 leaves the form as onCreate set it.
			STATUS state = STATUS.fromJson(jo.optJSONObject("status"));
			if (state.succeed == 1) {
				title.setText("修改购买须知");
				apply_btn.setText("提交");
				if(!StringUtils.isEmpty(dataModel.goods.need_know)){
					needKnow.setText(dataModel.goods.need_know);
				}
				
			}
		}
    
    }
    /**
     * No picker is started from this screen, so this override only calls super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

}
    
    public void CloseKeyBoard() {
        // Focus is cleared before the keyboard is hidden, using the text box's window token.
        needKnow.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(needKnow.getWindowToken(), 0);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
