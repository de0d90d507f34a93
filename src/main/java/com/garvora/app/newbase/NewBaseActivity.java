/*
 * Base screen that fixes the setup order for its subclasses. onCreate sets the layout from
 * getLayout, binds annotated views with ButterKnife, opens the private "userInfo" preferences, and
 * then calls initView and initData, so both hooks can use bound views and isLogIn. It also keeps
 * one reusable progress dialog and shows centered toasts.
 */
package com.garvora.app.newbase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garvora.app.httpnew.QueueSingle;
import com.braneza.BeeFramework.view.ToastView;

public abstract class NewBaseActivity extends Activity {
    protected ProgressDialog progressDialog;
    private ToastView toastView;
    private SharedPreferences sharedPreferences;
    Unbinder unbinder;

    /**
     * 布局id设置
     *
     * @return
     */
    public abstract int getLayout();

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 初始化，填充相关数据
     */
    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
        // Opened before the hooks run, so a subclass that calls isLogIn from initView or initData
        // finds the preferences already set.
        sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        initView();
        initData();
    }

    /**
     * Activity上显示带消息的loading
     *
     * @param msg
     */
    public void showLoading(String msg) {
        // The dialog is created once and then reused, so later calls only change its message.
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(msg);

        // An open dialog is not shown a second time; a repeat call just updates its text.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Activity 上隐藏loading
     */
    public void hideLoading() {

        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * 统一toast
     */
    public void ToastUtil(String title) {
        toastView = new ToastView(this, title);
        toastView.setGravity(Gravity.CENTER, 0, 0);
        toastView.show();
    }

    /**
     * 通过id查找真实控件
     *
     * @param viewId
     * @param <V>
     * @return
     */
    public <V extends View> V find(@IdRes int viewId) {
        // Calls the platform lookup directly, because calling this.findViewById here would loop
        // back into the override below.
        return (V) super.findViewById(viewId);
    }

    /**
     * Routes every findViewById call through find, so callers get the generic view type without a
     * cast.
     */
    @Override
    public <T extends View> T findViewById(@IdRes int id) {
        return find(id);
    }

    public boolean isLogIn() {
        boolean loggedIn = true;
        // A missing uid and an empty one both count as logged out, because the default is the
        // empty string.
        if (sharedPreferences.getString("uid","").equals("")){
            loggedIn = false;
        }
        return loggedIn;
    }

    @Override
    public void finish() {
        // Every finish asks the shared QueueSingle instance to cancel this screen's requests.
        super.finish();
        //取消队列中本界面的请求
        QueueSingle.getInstance().cancelAll(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen destroyed without finish (turned, for one) drops its requests' answers too.
        QueueSingle.getInstance().cancelAll(this);
        // Releases the views bound in onCreate.
        unbinder.unbind();
    }
}
