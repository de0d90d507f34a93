/*
 * Full-screen image viewer whose ViewPager is built in code without a layout. Each page is a new
 * ImageView filled by Universal Image Loader with the app's shared options, and the pager adds and
 * removes these views itself.
 */
package com.garvora.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvora.app.GarvoRaApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 动态的图片：整屏左右滑动看 "images"，从第 "position" 张开始，点图片关闭。
 */
public class TracePhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing "images" extra gives zero pages, so instantiateItem never indexes a
                // null list.
                return images == null ? 0 : images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(TracePhotoActivity.this);
                ImageLoader.getInstance().displayImage(images.get(position), image, GarvoRaApp.options);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page the pager dropped so views do not pile up in the container.
                container.removeView((View) object);
            }
        });
        // Sets the start page before the pager is attached; the default is the first image.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        setContentView(pager);
    }
}
