/*
 * Connects HeaderBannerView's annotated fields and its onViewClicked handler to the views of an
 * inflated header, and undoes that in unbind. The constructor looks up each required view by id
 * and casts it to the field's type. The four shortcut buttons also get a debounced listener that
 * forwards to onViewClicked. They are kept in fields so unbind can remove those listeners.
 * ButterKnife.bind in HeaderBannerView.getView creates this object.
 */
package com.garvora.app.new_home.smooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvora.app.R;
import com.garvora.app.new_home.view.UPMarqueeView;
import com.garvora.app.widget.NoScrollGridView;
import com.youth.banner.Banner;

public class HeaderBannerView_ViewBinding<T extends HeaderBannerView> implements Unbinder {
  /**
   * Held until unbind clears it. A null target is how unbind detects that the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * These four fields keep the clickable views so unbind can detach their listeners after the
   * target's own fields are nulled.
   */
  private View view2131625046;

  private View view2131625048;

  private View view2131625050;

  private View view2131625052;

  @UiThread
  public HeaderBannerView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing from the inflated layout, and the description string
    // names the field in that error.
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.homeBanner, "field 'homeBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.homeActivity, "field 'homeActivity' and method 'onViewClicked'");
    target.homeActivity = Utils.castView(view, R.id.homeActivity, "field 'homeActivity'", LinearLayout.class);
    view2131625046 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeArticle, "field 'homeArticle' and method 'onViewClicked'");
    target.homeArticle = Utils.castView(view, R.id.homeArticle, "field 'homeArticle'", LinearLayout.class);
    view2131625048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeList, "field 'homeList' and method 'onViewClicked'");
    target.homeList = Utils.castView(view, R.id.homeList, "field 'homeList'", LinearLayout.class);
    view2131625050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeOriginal, "field 'homeOriginal' and method 'onViewClicked'");
    target.homeOriginal = Utils.castView(view, R.id.homeOriginal, "field 'homeOriginal'", LinearLayout.class);
    view2131625052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeTabLayout = Utils.findRequiredViewAsType(source, R.id.homeTabLayout, "field 'homeTabLayout'", LinearLayout.class);
    target.homeAreaGridView = Utils.findRequiredViewAsType(source, R.id.homeAreaGridView, "field 'homeAreaGridView'", NoScrollGridView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", UPMarqueeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeBanner = null;
    target.homeActivity = null;
    target.homeArticle = null;
    target.homeList = null;
    target.homeOriginal = null;
    target.homeTabLayout = null;
    target.homeAreaGridView = null;
    target.scrollView = null;

    view2131625046.setOnClickListener(null);
    view2131625046 = null;
    view2131625048.setOnClickListener(null);
    view2131625048 = null;
    view2131625050.setOnClickListener(null);
    view2131625050 = null;
    view2131625052.setOnClickListener(null);
    view2131625052 = null;

    this.target = null;
  }
}
