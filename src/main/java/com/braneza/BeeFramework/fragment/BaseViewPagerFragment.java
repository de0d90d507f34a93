/*
 * Base for tabbed screens. It inflates a layout holding a tab strip, a ViewPager and an error
 * view, and wires the pager and strip together through one ViewPageFragmentAdapter. It then hands
 * that adapter to the subclass to fill with tabs. Subclasses must implement onSetupTabAdapter and
 * may override setScreenPageLimit, which runs first. The layout also holds a publish icon that is
 * made visible and, when tapped, launches TweetActivity with a plain-text send intent.
 */
package com.braneza.BeeFramework.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvora.app.R;
import com.garvora.app.activity.TweetActivity;
import com.garvora.app.component.EmptyLayout;
import com.garvora.app.fragment.SimpleBackPage;
import com.garvora.app.widget.PagerSlidingTabStrip;
import com.braneza.BeeFramework.adapter.ViewPageFragmentAdapter;

public abstract class BaseViewPagerFragment extends BaseFragment {

    protected EmptyLayout mErrorLayout;

    protected PagerSlidingTabStrip mTabStrip;

    protected ViewPageFragmentAdapter mTabsAdapter;

    protected ViewPager mViewPager;

    private SharedPreferences shared;

    private ImageView  publishView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so the inflated view is returned unattached and the fragment
        // manager adds it to the container.
        return inflater.inflate(R.layout.base_viewpage_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabstrip);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        // Uses the child fragment manager because the tab pages are fragments nested inside this
        // one.
        mTabsAdapter = new ViewPageFragmentAdapter(getChildFragmentManager(), mTabStrip, mViewPager);
        // Runs before the subclass adds tabs, so a page limit set here is already in place when
        // the pager first gets its pages.
        setScreenPageLimit();
        onSetupTabAdapter(mTabsAdapter);
        publishView = (ImageView) view.findViewById(R.id.top_view_publich);
        publishView.setVisibility(View.VISIBLE);
        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickTweetPub(R.id.top_view_publich);
            }
        });
    }

    private void onClickTweetPub(int id) {
        shared = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String storeIn = shared.getString("store_in", "");
        if (storeIn.equals("1") || storeIn.equals("2")) {
        }
        // The extras below tell TweetActivity how to open: an ACTION_SEND text/plain intent, a
        // source marker of 1, an args bundle with action_type -1, and the TWEET_PUB page value.
        Intent newIntent = new Intent(getActivity(), TweetActivity.class);
        String action = Intent.ACTION_SEND;
        String mimeType = "text/plain";
        int type = -1;
        Bundle bundle = new Bundle();
        bundle.putInt("action_type", type);

        newIntent.setAction(action);
        newIntent.setType(mimeType);
        newIntent.putExtra(TweetActivity.FROM_KEY, 1);
        newIntent.putExtra("BUNDLE_KEY_ARGS", bundle);
        newIntent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.TWEET_PUB.getValue());

        startActivity(newIntent);
    }

    /**
     * 设置ScreenPageLimit
     */
    protected void setScreenPageLimit() {

    }

    protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter adapter);
}
