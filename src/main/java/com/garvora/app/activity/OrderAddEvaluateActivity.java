/*
 * Lets the user rate a product on a half-step star bar, write a text review and post both to the
 * server. initView wires the views and starts the rating at five stars, and initData reads the
 * product id from the intent. The top-right button checks the trimmed text, then opens a
 * confirmation dialog whose confirm callback calls addEvaluate. The screen closes after the post
 * whether it succeeds or fails.
 */
package com.garvora.app.activity;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.newbase.NewBaseActivity;
import com.garvora.app.newutils.ScreenUtil;
import com.garvora.app.newutils.Utils;
import com.garvora.app.newutils.weight.CommentDialog;
import com.garvora.app.newutils.weight.RatingBar;
import com.garvora.app.protocol.SESSION;
import com.braneza.BeeFramework.view.ToastView;

import java.util.HashMap;

public class OrderAddEvaluateActivity extends NewBaseActivity implements View.OnClickListener, RatingBar.OnRatingChangeListener {
    private ImageView back;
    private LinearLayout top_pub_button;
    private TextView title;
    private TextView complete;
    private EditText InPut;
    /**
     * Captured when the top-right button is tapped; addEvaluate sends this copy, so text edited
     * after the dialog opens is not sent.
     */
    private String inPutString = "";
    private String productId = "";
    private RatingBar star;
    private TextView starShowText;
    /**
     * Sent as geval_scores. It starts as "5" to match setStar(5f), and onRatingChange replaces it
     * with String.valueOf of the float, so four stars become "4.0" and three and a half become
     * "3.5".
     */
    private String starNum = "5";
    private CommentDialog commentDialog;

    @Override
    public int getLayout() {
        return R.layout.activity_add_evaluate;
    }

    @Override
    public void initView() {
        back = findViewById(R.id.top_view_back);
        top_pub_button = findViewById(R.id.top_pub_button);
        top_pub_button.setVisibility(View.VISIBLE);
        title = findViewById(R.id.top_view_text);
        complete = findViewById(R.id.top_right_text);
        complete.setText("完成");
        back.setOnClickListener(this);
        top_pub_button.setOnClickListener(this);
        title.setText("确认详情");
        InPut = findViewById(R.id.InPut);
        star = findViewById(R.id.star);
        star.setClickable(true);
        // Starts at five stars, matching the initial label and starNum.
        star.setStar(5f);
        star.setStepSize(RatingBar.StepSize.Half);//加入 设置每阶渐变，全部  不加默认每阶一整星
        star.setOnRatingChangeListener(this);
        starShowText = findViewById(R.id.starShowText);
        starShowText.setText("嘎嘎好");
        commentDialog = new CommentDialog(this);

    }

    @Override
    public void initData() {
        productId = getIntent().getStringExtra("productId");
        Log.e("aaa", productId + "");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                ScreenUtil.hide(v, this);
                finish();
                break;
            case R.id.top_pub_button:
                inPutString = InPut.getText().toString().trim();
                // Because the text is trimmed, a review of only spaces counts as empty and shows
                // the toast instead of the dialog.
                if (inPutString.isEmpty()) {
                    ToastView toast = new ToastView(this, "评价内容内容不能为空");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    ScreenUtil.hide(v, this);
                    commentDialog.show();
                    commentDialog.setOnComment(new CommentDialog.OnComment() {
                        @Override
                        public void comment() {
                          // The post is sent only when Utils.isFastClick() returns true at the
                          // moment of confirming.
                          if (Utils.isFastClick())addEvaluate();
                        }
                    });

                }
                break;

        }
    }

    private void addEvaluate() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("act", "goods");
        map.put("op", "eval_now");
        map.put("geval_goodsid", productId);
        map.put("geval_scores", starNum);
        map.put("geval_content", inPutString);
        // The session id from the SESSION singleton goes along as "key" with the product id, score
        // and text.
        map.put("key", SESSION.getInstance().sid);
        HttpUtil.sendPostRequest("https://www.shop.example/mobile/index.php?", map, null, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                ToastView toast = new ToastView(OrderAddEvaluateActivity.this, "评论发布成功");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            }

            @Override
            public void onFailed(String error) {
                // On failure the screen closes without a toast, and the typed review is not kept.
                finish();
            }
        });


    }

    @Override
    public void onRatingChange(float RatingCount) {
        // Labels exist only for whole values 0 to 5; a half step such as 2.5 matches no branch, so
        // the label keeps its previous text while starNum still updates.
        if (RatingCount == 0) {
            starShowText.setText("点亮我!");
        } else if (RatingCount == 1) {
            starShowText.setText("逗我呢");
        } else if (RatingCount == 2) {
            starShowText.setText("还不错");
        } else if (RatingCount == 3) {
            starShowText.setText("真的好");
        } else if (RatingCount == 4) {
            starShowText.setText("就是好");
        } else if (RatingCount == 5) {
            starShowText.setText("嘎嘎好");
        }
        starNum = String.valueOf(RatingCount);


    }
}
