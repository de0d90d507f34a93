/*
 * Image carousel built in code: a full-size ViewPager with a dot row pinned bottom-center over it.
 * setViewUrls rebuilds one ImageView and one dot per URL and installs a fresh adapter over the
 * shared pages list, and the page listener keeps the dots in step. Auto-advance runs through the
 * next Runnable on a Handler, and schedule alone decides whether an advance is pending, based on
 * autoPlay, window attachment and page count.
 */
package com.garvora.app.newutils.weight;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：setViewUrls 给出图片地址，每张一页，底部圆点指示当前页；开着自动播放且多于一张时
 * 每 3 秒翻到下一页（到头回第一页）。点图回调 OnBannerItemClickListener(位置)。
 */
public class BannerLayout extends RelativeLayout {

    /** 加载一张图片到 ImageView。 */
    public interface ImageLoader {
        void displayImage(Context context, String path, ImageView imageView);
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private static final long INTERVAL = 3000;

    private final ViewPager pager;
    private final LinearLayout indicators;
    /**
     * Shared with BannerAdapter; each position keeps one ImageView instance that the pager adds
     * and removes as needed.
     */
    private final List<ImageView> pages = new ArrayList<ImageView>();
    private final Handler handler = new Handler();
    private ImageLoader imageLoader;
    private OnBannerItemClickListener onBannerItemClickListener;
    private boolean autoPlay = true;
    /**
     * True only between attach and detach, so no advance is posted for a view that is off screen.
     */
    private boolean attached = false;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                // With 3 pages, from index 2 the modulo gives (2 + 1) % 3 = 0, wrapping back to
                // the first page.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
            }
            schedule();
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicators = new LinearLayout(context);
        indicators.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicators, lp);

        // setCurrentItem also fires onPageSelected, so the dots follow both swipes and
        // auto-advance.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markIndicator(position);
            }
        });
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.onBannerItemClickListener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // Rescheduling at once lets turning autoplay off cancel a pending advance and turning it
        // on start one.
        schedule();
    }

    /** 换一组图片，从第一张开始。 */
    public void setViewUrls(List<String> urls) {
        pages.clear();
        indicators.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerItemClickListener != null) {
                        onBannerItemClickListener.onItemClick(position);
                    }
                }
            });
            // Images load only if setImageLoader was called before this; a loader set later does
            // not reload existing pages.
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), urls.get(i), image);
            }
            pages.add(image);

            View dot = new View(getContext());
            LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dp(6), dp(6));
            dotLp.leftMargin = dp(3);
            dotLp.rightMargin = dp(3);
            indicators.addView(dot, dotLp);
        }
        indicators.setVisibility(pages.size() > 1 ? VISIBLE : GONE);
        // A new adapter is set rather than notifying the old one, which puts the pager back on
        // page 0 over the rebuilt list.
        pager.setAdapter(new BannerAdapter());
        markIndicator(0);
        // Restarts the 3 s countdown for the new set, or cancels it when there is only one image
        // or none.
        schedule();
    }

    private void markIndicator(int position) {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Each call gives every dot a fresh oval: the current one opaque white, the rest
            // partly transparent white.
            dot.setColor(i == position ? 0xFFFFFFFF : 0x88FFFFFF);
            indicators.getChildAt(i).setBackground(dot);
        }
    }

    private void schedule() {
        // Removing first keeps at most one advance pending however often schedule is called.
        handler.removeCallbacks(next);
        if (autoPlay && attached && pages.size() > 1) {
            handler.postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        // Cancels the pending advance so the Handler stops paging and releases its hold on this
        // view once detached.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position);
            // The stored ImageView is both added and returned as the key; destroyItem removes that
            // same view.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
