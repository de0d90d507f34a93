/*
 * Pager adapter for a tab strip. Each added tab holds a title, a Fragment class and arguments. A
 * new Fragment is built from these whenever the pager asks for that page. The constructor attaches
 * the adapter to the ViewPager and binds the strip to the pager, so both views must exist before
 * the adapter is built.
 */
package com.braneza.BeeFramework.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.garvora.app.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 带标签栏的 ViewPager 适配器：addTab 加一页，页面按需用 Fragment 类和参数创建。
 */
public class ViewPageFragmentAdapter extends FragmentStatePagerAdapter {

    private final Context mContext;
    protected PagerSlidingTabStrip mPagerStrip;
    private final ViewPager mViewPager;
    private final ArrayList<ViewPageInfo> mTabs = new ArrayList<ViewPageInfo>();

    public ViewPageFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip pageStrip, ViewPager pager) {
        super(fm);
        mContext = pager.getContext();
        mPagerStrip = pageStrip;
        mViewPager = pager;
        mViewPager.setAdapter(this);
        mPagerStrip.setViewPager(mViewPager);
    }

    public void addTab(String title, String tag, Class<?> clss, Bundle args) {
        mTabs.add(new ViewPageInfo(title, clss, args));
        // Both the pager and the strip are notified so that the new page and its tab appear.
        notifyDataSetChanged();
        mPagerStrip.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        ViewPageInfo info = mTabs.get(position);
        // Fragment.instantiate creates the class by name through its no-argument constructor and
        // sets args as its arguments.
        return Fragment.instantiate(mContext, info.clss.getName(), info.args);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tab positions follow the order in which addTab was called.
        return mTabs.get(position).title;
    }

    static class ViewPageInfo {
        final String title;
        final Class<?> clss;
        final Bundle args;

        ViewPageInfo(String title, Class<?> clss, Bundle args) {
            this.title = title;
            this.clss = clss;
            this.args = args;
        }
    }
}
