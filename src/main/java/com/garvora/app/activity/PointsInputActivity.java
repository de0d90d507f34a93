/*
 * Lets the user type a points amount no larger than the available points passed in as the "num"
 * extra, and returns it. A TextWatcher parses the field into input on every change and warns when
 * it exceeds num; the OK button checks again and, if allowed, returns input in the "input" extra
 * with RESULT_OK. Back closes the page with no result.
 */
package com.garvora.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garvora.app.R;
import com.braneza.BeeFramework.view.ToastView;

public class PointsInputActivity extends Activity {
    /**
     * Available points from the "num" extra; 0 when absent, so then any positive entry is refused.
     */
    private int num;
    private EditText quantityEditText;
    private Button ok;
    /**
     * Last value parsed by the TextWatcher and read by the OK button; it is 0 until something is
     * typed.
     */
    private int input;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jf_pup_activity);
        Intent intent = getIntent();
        num = intent.getIntExtra("num", 0);
        quantityEditText = (EditText) findViewById(R.id.shop_car_item_editNum);

        quantityEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String totalString = s.toString();
                // An empty field counts as 0.
                input = 0;
                if(totalString.length()>0){
                    try {
                        // For example with num 100, typing "150" sets input to 150 and shows the
                        // warning, while "80" sets 80 with no warning.
                        input=Integer.valueOf(totalString);
                    } catch (NumberFormatException e) {
                        // Out of int range: treat as above any available points.
                        input = Integer.MAX_VALUE;
                    }
                    // The warning does not change the field or input, so the OK check below
                    // refuses the same value.
                    if(input>num){
                        ToastView toast = new ToastView(PointsInputActivity.this, "您输入的数值不能大于您的可用积分，");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }

            }
        });
        ok = (Button) findViewById(R.id.shop_car_item_ok);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The watcher only warns, so the limit is enforced again here before any result is
                // returned.
                if(input>num){
                    ToastView toast = new ToastView(PointsInputActivity.this, "您输入的数值不能大于您的可用积分，");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else{
                    Intent intent = new Intent();
                    // The caller reads the amount under the "input" key.
                    intent.putExtra("input",input);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 返回键关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes with the fade/scale animation; other keys are passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.my_alpha_action,R.anim.my_scale_finish);
            // No result is set, so the caller receives RESULT_CANCELED for a Back press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
