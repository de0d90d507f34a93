/*
 * A view-pager fragment holding one page: a CircleFragment titled by the first entry of
 * R.array.find_strs. A reselect of this tab is passed down to the page on screen, provided that
 * page also implements OnTabReselectListener.
 */
package com.garvora.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.garvora.app.R;
import com.garvora.app.inter.OnTabReselectListener;
import com.braneza.BeeFramework.adapter.ViewPageFragmentAdapter;
import com.braneza.BeeFramework.fragment.BaseViewPagerFragment;

public class TweetsViewPagerFragment extends BaseViewPagerFragment implements OnTabReselectListener {



    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
        // Registers the single page with tag "circle" and hands addTab a bundle carrying catalog 1
        // under BUNDLE_KEY_CATALOG.
        adapter.addTab(getResources().getStringArray(R.array.find_strs)[0], "circle", CircleFragment.class, getBundle(1));
    }

    private Bundle getBundle(int catalog) {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_CATALOG", catalog);
        return bundle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onClick(View v) {

    }

    public void initView(View view) {
    }

    public void initData() {
    }

    @Override
    public void onTabReselect() {
        try {
            FragmentManager fm = getChildFragmentManager();
            // Looks up the visible child by pager index in the child manager's fragment list,
            // which assumes the list is in page order. Any NullPointerException in this lookup is
            // swallowed, and the reselect is dropped.
            int cur = mViewPager.getCurrentItem();
            Fragment fragment = fm.getFragments().get(cur);
            if (fragment != null && fragment instanceof OnTabReselectListener) {
                OnTabReselectListener listener = (OnTabReselectListener) fragment;
                listener.onTabReselect();
            }
        } catch (NullPointerException e) {

        }
    }
}
