/*
 * PagerAdapter whose pages are ready-made Views held in mListViews. The key object for each page
 * is the View itself, which isViewFromObject compares by identity, and destroyItem simply detaches
 * it.
 */
package com.garvora.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * ViewPager 适配器：每页是 mListViews 里的一个现成 View。
 */
public class Bee_PageAdapter extends PagerAdapter {

    /**
     * Public and replaceable. A null list counts as zero pages.
     */
    public ArrayList<View> mListViews;

    public Bee_PageAdapter(ArrayList<View> views) {
        this.mListViews = views;
    }

    @Override
    public int getCount() {
        return mListViews == null ? 0 : mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mListViews.get(position);
        // A View can have only one parent, so it is detached from any earlier container first.
        // Without this, addView throws IllegalStateException.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // mListViews may be replaced as a whole, so every page is re-created after a change.
        return POSITION_NONE;
    }
}
