/*
 * Compound row that inflates an image-and-text layout into itself and offers setters for a round
 * avatar, a label and a badge icon. Every constructor runs init, so the child view fields exist
 * before any setter is called. setImage fills the avatar asynchronously through Glide, while show
 * and hide only change the badge's visibility.
 */
package com.garvora.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvora.app.R;
import com.garvora.app.newutils.ScreenUtil;

public class DetailPersonView extends LinearLayout {

    private Context mContext;
    private View view;
    private CircleImageView showIv;
    private TextView showTv;
    private ImageView verifiedIcon;

    public DetailPersonView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public DetailPersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);

    }

    public DetailPersonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        // Inflating with attachToRoot true adds the layout's children directly to this
        // LinearLayout, so the returned view is this and lookups on either one find the same
        // children.
        view = LayoutInflater.from(context).inflate(R.layout.image_and_text, this, true);
        showIv = (CircleImageView) view.findViewById(R.id.showIv);
        showTv = (TextView) view.findViewById(R.id.showTv);
        verifiedIcon = (ImageView) findViewById(R.id.v);

    }

    public void setText(String text) {
        showTv.setText(text);

    }

    public void setImage(final String image) {
        // Asks Glide for an image resized to 45dp on each side and center-cropped, with the
        // launcher icon shown while loading and again if loading fails.
        Glide.with(mContext).load(image).dontAnimate().error(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher).centerCrop().override(ScreenUtil.dip2px(mContext, 45), ScreenUtil.dip2px(mContext, 45)).into(new SimpleTarget<GlideDrawable>() {

            @Override
            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // The avatar gets the drawable only once decoding finishes, and because of
                // dontAnimate no fade is applied.
                showIv.setImageDrawable(glideDrawable);

            }
        });

    }

    public void show() {
        verifiedIcon.setVisibility(VISIBLE);
    }

    /**
     * GONE also removes the badge's space from the row, unlike INVISIBLE.
     */
    public void hide() {
        verifiedIcon.setVisibility(GONE);

    }
}
