package com.garvora.app.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garvora.app.R;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.newutils.SharedUtil;

/**
 * 首次启动引导页。StartActivity opens it while SharedUtil "first" is not "1"; starting the app
 * from here stores "first" = "1" so the next start goes through StartActivity's normal path.
 */
public class WelcomeActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.welcome_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SharedUtil.getInstance(this).saveString("first", "1");
        startActivity(new Intent(this, AppMainActivity.class));
        finish();
    }
}
