/*
 * Implements the banner's ImageLoader with Glide: each path is loaded into the ImageView,
 * center-cropped, with the default_image drawable shown while loading and again if the load fails.
 */
package com.garvora.app.newutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvora.app.R;
import com.garvora.app.newutils.weight.BannerLayout;

/**
 * 用 Glide 给 BannerLayout 加载图片。
 */
public class GlideLoader implements BannerLayout.ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .centerCrop()
                .into(imageView);
    }
}
