/*
 * Lets the seller type a new order price through CashierInputFilter and returns it as a float only
 * when the text is numeric and above zero. Otherwise a toast asks again and the page stays open.
 */
package com.garvora.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.braneza.BeeFramework.Utils.CashierInputFilter;
import com.braneza.BeeFramework.Utils.StringUtil;
import com.garvora.app.R;
import com.garvora.app.utils.ToastUtil;

/**
 * 卖家修改订单价格：extra "price" 为当前金额，确定后以 RESULT_OK 返回 float 的 "input"（新金额，元）。
 */
public class OrderPriceInputActivity extends Activity {
    private EditText priceEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jf_pup_activity);
        priceEditText = (EditText) findViewById(R.id.shop_car_item_editNum);
        priceEditText.setFilters(new InputFilter[]{new CashierInputFilter()});
        // Prefills the field with the current price; a missing extra leaves it empty.
        priceEditText.setText(getIntent().getStringExtra("price"));
        findViewById(R.id.shop_car_item_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = priceEditText.getText().toString();
                // isNumer runs first, so parseFloat only sees numeric text; "0" or "0.00" pass
                // that check but fail the > 0 test and are rejected.
                if (!StringUtil.isNumer(price) || Float.parseFloat(price) <= 0) {
                    ToastUtil.showToast(OrderPriceInputActivity.this, "请输入正确的价格");
                    return;
                }
                Intent intent = new Intent();
                // The text is parsed a second time here, and the float it yields is the value
                // returned under "input".
                intent.putExtra("input", Float.parseFloat(price));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
