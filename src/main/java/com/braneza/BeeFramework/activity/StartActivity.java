/*
 * Shows a splash layout, fades it in over two seconds, and then sends the user to the next screen.
 * onCreate starts analytics page tracking and, if no stored uid exists, posts a welcome
 * notification. When the fade ends, redirectto reads the "first" flag. For "1" it asks the server
 * for an on/off flag and opens NewYearActivity on "1", or AppMainActivity on any other result, bad
 * JSON or a failed request. Any other value opens WelcomeActivity. Every branch finishes the
 * splash.
 */
package com.braneza.BeeFramework.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.garvora.app.R;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.activity.NewYearActivity;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.newutils.SharedUtil;
import com.garvora.app.welcome.WelcomeActivity;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends Activity{

	/**
	 * Static, so other screens can read it after this activity finishes; it is "1" only when the
	 * server flag selected NewYearActivity, otherwise "".
	 */
	public static String imageType = "";
	private NotificationManager notificationManager;
	private SharedPreferences sharedPreferences;
	private Notification notification;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		View view = View.inflate(this, R.layout.splash, null);   
		setContentView(view);
		
        MobclickAgent.openActivityDurationTrack(true);
        MobclickAgent.onError(this);
        TCAgent.onPageStart(this.getApplicationContext(), "首页");
		this.context = this;
		initNotification();

		// Alpha goes from 0.8 to 1.0 over 2000 ms, and navigation waits for the animation to end,
		// so the splash stays up about two seconds.
		AlphaAnimation fadeIn = new AlphaAnimation(0.8f,1.0f);
		fadeIn.setDuration(2000);
		view.setAnimation(fadeIn);
		fadeIn.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation animation)
			{
				redirectto();
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationStart(Animation animation) {}
		});
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initNotification(){
		// uid defaults to "" when it is absent, so a missing id triggers the welcome notification.
		sharedPreferences = getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		String uid = sharedPreferences.getString("uid","");
		Log.i("AAA", uid);
		if (uid.equals("")) {
			notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			notification = new Notification.Builder(this)
					.setContentTitle("i未来欢迎您!")
					.setSmallIcon(R.drawable.ic_launcher)
					.setWhen(System.currentTimeMillis())
					.build();
			// Because the id is fixed at 0, a later notify with id 0 replaces this notification
			// instead of adding another.
			notificationManager.notify(0, notification);
		}

	}
	
	private void redirectto()
	{
		// Only the exact value "1" takes the server path; any other value opens WelcomeActivity
		// directly.
		String first = SharedUtil.getInstance(StartActivity.this).getString("first");
		if (first.equals("1")) {
			HttpUtil.sendPostRequest("http://www.shop.example/mobile/index.php?act=index_new&op=on_off", null, new HttpUtil.HttpBack() {
				@Override
				public void onSucceed(Object response) {
					try {
						JSONObject object = new JSONObject(response.toString());
						// optString returns "" when "data" is missing, which falls to the
						// AppMainActivity branch.
						String data = object.optString("data");
						if (data.equals("1")) {
							imageType = "1";
							Intent intent = new Intent(StartActivity.this, NewYearActivity.class);
							startActivity(intent);
							finish();
						}else {
							imageType = "";
							Intent intent = new Intent(StartActivity.this, AppMainActivity.class);
							startActivity(intent);
							finish();
						}
					} catch (JSONException e) {
						// A body that is not valid JSON falls back to the same main screen as a
						// non-"1" flag.
						e.printStackTrace();
						imageType = "";
						Intent intent = new Intent(StartActivity.this, AppMainActivity.class);
						startActivity(intent);
						finish();
					}
				}
				@Override
				public void onFailed(String error) {
					// A failed request also opens the main screen, so the splash does not remain
					// open.
					imageType = "";
					Intent intent = new Intent(StartActivity.this, AppMainActivity.class);
					startActivity(intent);
					finish();
				}
			});
		}else {
			Intent intent = new Intent(this, WelcomeActivity.class);
			startActivity(intent);
			finish();
		}

		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Pairs with the onPageStart call in onCreate under the same page name.
        TCAgent.onPageEnd(this.getApplicationContext(), "首页");
	}
}
