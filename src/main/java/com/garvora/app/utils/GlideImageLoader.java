/*
 * Passes each banner image path from the banner library to Glide, which loads it into the given
 * image view.
 */
package com.garvora.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvora.app.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 用 Glide 给首页 Banner 加载图片（path 是图片地址）。
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The default image shows while loading and after a failure; centerCrop fills the view,
        // cutting off what does not fit.
        Glide.with(context)
                .load(String.valueOf(path))
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .centerCrop()
                .into(imageView);
    }
}
