package com.garvora.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.fragment.TabsFragment;

/**
 * 主界面：底部 TabsFragment 五个标签，标签页面换入 R.id.fragment_container。
 */
public class AppMainActivity extends FragmentActivity {

    /**
     * Tag of the TabsFragment in the support fragment manager.
     */
    public static final String TABS_TAG = "tabs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_main);
        // TabsFragment keeps itself across re-creation (setRetainInstance), so it is added once.
        if (getSupportFragmentManager().findFragmentByTag(TABS_TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.app_main_tabs, new TabsFragment(), TABS_TAG)
                    .commit();
        }
    }

    @Override
    protected void onPostResume() {
        // TabsFragment.onResume (run inside super) goes back to tab one for "BuyOrder"; the
        // request is cleared after that so later resumes keep the current tab.
        super.onPostResume();
        GarvoRaApp.BUYER_ORDER = "";
    }
}
