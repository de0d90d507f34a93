package com.garvora.app.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.view.ToastView;

import java.text.DecimalFormat;

/**
 * 支付基类：pay() 把支付单交给支付宝，结果以提示显示。买家订单详情、卖家订单和退款页继承它。
 */
public class PayActivity extends BaseActivity {

    /**
     * Stand-in for the Alipay SDK's PayTask (the SDK is not in the project; see README). There is no
     * Alipay app or service here, so every payment answers resultStatus 4000 (not paid); a test may set
     * resultStatus to "9000" (paid). lastOrderInfo keeps the order string it was handed.
     */
    public static class PayTask {
        public static String resultStatus = "4000";
        public static String lastOrderInfo;

        public PayTask(Activity activity) {
        }

        public String pay(String orderInfo, boolean isShowPayLoading) {
            lastOrderInfo = orderInfo;
            return "resultStatus={" + resultStatus + "};memo={};result={}";
        }
    }

    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            if (result.startsWith("resultStatus={9000}")) {
                new ToastView(PayActivity.this, "支付成功").show();
            } else if (result.startsWith("resultStatus={8000}")) {
                new ToastView(PayActivity.this, "支付结果确认中").show();
            } else {
                new ToastView(PayActivity.this, "支付失败").show();
            }
        }
    };

    /** 支付宝支付：支付单号、商品描述、标题、金额（元） */
    public void pay(String paySn, String desc, String title, double amount) {
        final String orderInfo = "out_trade_no=\"" + paySn + "\"&subject=\"" + title + "\"&body=\"" + desc
                + "\"&total_fee=\"" + new DecimalFormat("0.00").format(amount)
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        // 支付宝的 pay 会阻塞，不能在主线程调用
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(PayActivity.this).pay(orderInfo, true);
                payHandler.obtainMessage(1, result).sendToTarget();
            }
        }).start();
    }
}
