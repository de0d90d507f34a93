/*
 * Connects HdActivity's BindView fields and its OnClick method to the views of a layout. The
 * constructor looks up each view by id in source and casts it to the field's type. For the nine
 * clickable views it also keeps the view in a private field and installs a listener that forwards
 * to target.onClick. unbind undoes this by nulling the target's fields, detaching each stored
 * listener and dropping the target, and it may run only once.
 */
package com.garvora.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.external.viewpagerindicator.CirclePageIndicator;
import com.garvora.app.R;

/**
 * The type parameter lets the same binding serve any subclass of HdActivity, since every field and
 * method it touches is declared there.
 */
public class HdActivity_ViewBinding<T extends HdActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which relies on null to detect a second call.
   */
  protected T target;

  /**
   * Each of these fields holds one clickable view, so unbind can still reach it to remove the
   * listener after the target's own field is nulled.
   */
  private View view2131624144;

  private View view2131624145;

  private View view2131625668;

  private View view2131624304;

  private View view2131624307;

  private View view2131624310;

  private View view2131624313;

  private View view2131624319;

  private View view2131624295;

  /**
   * Each required lookup throws an exception naming the field when the id is absent from source,
   * and castView throws likewise when the view has a different type, so a layout missing any of
   * these views stops binding.
   */
  @UiThread
  public HdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable lookup; it is stored in its own field before the next lookup
    // overwrites it.
    View view;
    target.tvQuanbu = Utils.findRequiredViewAsType(source, R.id.tv_quanbu, "field 'tvQuanbu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_quanbu, "field 'llQuanbu' and method 'onClick'");
    target.llQuanbu = Utils.castView(view, R.id.ll_quanbu, "field 'llQuanbu'", RelativeLayout.class);
    view2131624304 = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares this single handler; HdActivity.onClick tells them apart by
        // view id.
        target.onClick(p0);
      }
    });
    target.tvBenzhou = Utils.findRequiredViewAsType(source, R.id.tv_benzhou, "field 'tvBenzhou'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_benzhou, "field 'llBenzhou' and method 'onClick'");
    target.llBenzhou = Utils.castView(view, R.id.ll_benzhou, "field 'llBenzhou'", RelativeLayout.class);
    view2131624307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHuigu = Utils.findRequiredViewAsType(source, R.id.tv_huigu, "field 'tvHuigu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_huigu, "field 'llHuigu' and method 'onClick'");
    target.llHuigu = Utils.castView(view, R.id.ll_huigu, "field 'llHuigu'", RelativeLayout.class);
    view2131624310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWode = Utils.findRequiredViewAsType(source, R.id.tv_wode, "field 'tvWode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wode, "field 'llWode' and method 'onClick'");
    target.llWode = Utils.castView(view, R.id.ll_wode, "field 'llWode'", RelativeLayout.class);
    view2131624313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step and are not kept in a
    // private field.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivQuanbu = Utils.findRequiredViewAsType(source, R.id.iv_quanbu, "field 'ivQuanbu'", ImageView.class);
    target.ivBenzhou = Utils.findRequiredViewAsType(source, R.id.iv_benzhou, "field 'ivBenzhou'", ImageView.class);
    target.ivHuigu = Utils.findRequiredViewAsType(source, R.id.iv_huigu, "field 'ivHuigu'", ImageView.class);
    target.ivWode = Utils.findRequiredViewAsType(source, R.id.iv_wode, "field 'ivWode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_hd_fabu, "field 'ivHdFabu' and method 'onClick'");
    target.ivHdFabu = Utils.castView(view, R.id.iv_hd_fabu, "field 'ivHdFabu'", ImageView.class);
    view2131624319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hd_search, "field 'ivHdSearch' and method 'onClick'");
    target.ivHdSearch = Utils.castView(view, R.id.iv_hd_search, "field 'ivHdSearch'", LinearLayout.class);
    view2131624295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_view_back, "field 'topViewBack' and method 'onClick'");
    target.topViewBack = Utils.castView(view, R.id.top_view_back, "field 'topViewBack'", ImageView.class);
    view2131624144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // top_view_text gets a forwarding listener as well, although HdActivity.onClick has no case
    // for its id.
    view = Utils.findRequiredView(source, R.id.top_view_text, "field 'topViewText' and method 'onClick'");
    target.topViewText = Utils.castView(view, R.id.top_view_text, "field 'topViewText'", TextView.class);
    view2131624145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    view2131625668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vpBanner'", ViewPager.class);
    target.cpiIndicator = Utils.findRequiredViewAsType(source, R.id.cpi_indicator, "field 'cpiIndicator'", CirclePageIndicator.class);
    target.ctlBanner = Utils.findRequiredViewAsType(source, R.id.ctl_banner, "field 'ctlBanner'", CollapsingToolbarLayout.class);
  }

  /**
   * A second call finds target null and throws IllegalStateException. CallSuper requires any
   * overriding subclass to call this method.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor filled, so code that runs after unbind sees null rather
    // than views from the old layout.
    target.tvQuanbu = null;
    target.llQuanbu = null;
    target.tvBenzhou = null;
    target.llBenzhou = null;
    target.tvHuigu = null;
    target.llHuigu = null;
    target.tvWode = null;
    target.llWode = null;
    target.llBottom = null;
    target.etSearch = null;
    target.ivQuanbu = null;
    target.ivBenzhou = null;
    target.ivHuigu = null;
    target.ivWode = null;
    target.ivHdFabu = null;
    target.ivHdSearch = null;
    target.topViewBack = null;
    target.topViewText = null;
    target.llAddress = null;
    target.tvAddress = null;
    target.vpBanner = null;
    target.cpiIndicator = null;
    target.ctlBanner = null;

    // Listeners are removed through the stored views because the target's fields were just nulled;
    // this releases the forwarding listeners, each of which holds the target.
    view2131624144.setOnClickListener(null);
    view2131624144 = null;
    view2131624145.setOnClickListener(null);
    view2131624145 = null;
    view2131625668.setOnClickListener(null);
    view2131625668 = null;
    view2131624304.setOnClickListener(null);
    view2131624304 = null;
    view2131624310.setOnClickListener(null);
    view2131624310 = null;
    view2131624307.setOnClickListener(null);
    view2131624307 = null;
    view2131624313.setOnClickListener(null);
    view2131624313 = null;
    view2131624319.setOnClickListener(null);
    view2131624319 = null;
    view2131624295.setOnClickListener(null);
    view2131624295 = null;

    // Cleared last, so the null check at the top rejects any later call.
    this.target = null;
  }
}
