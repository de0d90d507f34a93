/*
 * Collects complaint or suggestion text and submits it through a CommentModel, with this activity
 * registered as the model's response listener. Tapping the submit frame reads the input, shows a
 * centered toast when it is empty, and otherwise calls addSugComments. When a reply whose URL ends
 * with the member-suggestion endpoint comes back, a centered confirmation toast is shown and the
 * screen closes.
 */
package com.garvora.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.R;
import com.garvora.app.model.CommentModel;
import com.garvora.app.model.ProtocolConst;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSuggestActivity extends BaseActivity implements BusinessResponse{
    private TextView title;
    private ImageView back;
    private FrameLayout add;
    private EditText suggestInput;
    private CommentModel dataModel;
    private ProgressDialog pd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_suggest);

        title = (TextView)findViewById(R.id.top_view_text);
        title.setText("投诉建议");
        back = (ImageView)findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AddSuggestActivity.this.finish();
            }
        });
        dataModel = new CommentModel(this);
        dataModel.addResponseListener(this);
        this.suggestInput = (EditText) this.findViewById(R.id.suggest_tent);
        add = (FrameLayout) findViewById(R.id.sub_btn);
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String suggestion = suggestInput.getText().toString();

                // Only an exactly empty string is rejected; text made only of spaces passes and is
                // submitted as typed.
                if ("".equals(suggestion)) {
                    ToastView toast = new ToastView(AddSuggestActivity.this, "请输入您的投诉建议内容..");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    dataModel.addSugComments(suggestion);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // The toast and finish run for any reply matching this endpoint ending; neither the JSON
        // body nor the status is read here.
        if (url.endsWith(ProtocolConst.MEMBER_SUG)){
            ToastView toast = new ToastView(AddSuggestActivity.this, "提交成功");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // Closing the screen after the confirmation returns the user to the previous screen.
            finish();
        }

    }
}
