/*
 * Binds ExchangeDetailActivity's annotated fields to views found under a root view, and routes
 * clicks on the guize, detail, type and tuiJian views to its onViewClicked(View). The constructor
 * looks up each required view by id and casts it to the field's type. It keeps the four clickable
 * views so that unbind() can remove their listeners. unbind() nulls every bound field and
 * listener, and may run only once per binding.
 */
package com.garvora.app.exchange.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvora.app.R;
import com.garvora.app.widget.TitleView;

public class ExchangeDetailActivity_ViewBinding<T extends ExchangeDetailActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind(); a null here marks the bindings as already released.
   */
  protected T target;

  private View guizeView;
  private View detailView;
  private View typeView;
  private View tuiJianView;

  @UiThread
  public ExchangeDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One view is fetched by findRequiredView, cast into the typed field by castView, and given
    // the click listener, so the field and the listener share a single instance.
    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent from the layout or the
    // view is of the wrong type, so the layout must supply every bound id.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.guize, "field 'guize' and method 'onViewClicked'");
    target.guize = Utils.castView(view, R.id.guize, "field 'guize'", TextView.class);
    guizeView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.detail, "field 'detail' and method 'onViewClicked'");
    target.detail = Utils.castView(view, R.id.detail, "field 'detail'", TextView.class);
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.detailImage = Utils.findRequiredViewAsType(source, R.id.detailImage, "field 'detailImage'", ImageView.class);
    target.detailName = Utils.findRequiredViewAsType(source, R.id.detailName, "field 'detailName'", TextView.class);
    target.detailNum = Utils.findRequiredViewAsType(source, R.id.detailNum, "field 'detailNum'", TextView.class);
    target.detailDescription = Utils.findRequiredViewAsType(source, R.id.detailDescription, "field 'detailDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.type, "field 'type' and method 'onViewClicked'");
    target.type = Utils.castView(view, R.id.type, "field 'type'", TextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageTwo = Utils.findRequiredViewAsType(source, R.id.imageTwo, "field 'imageTwo'", ImageView.class);
    target.imageOne = Utils.findRequiredViewAsType(source, R.id.imageOne, "field 'imageOne'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tuiJian, "field 'tuiJian' and method 'onViewClicked'");
    target.tuiJian = Utils.castView(view, R.id.tuiJian, "field 'tuiJian'", ImageView.class);
    tuiJianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here with a clear message instead of calling into already-cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.image = null;
    target.guize = null;
    target.count = null;
    target.detail = null;
    target.layout = null;
    target.detailImage = null;
    target.detailName = null;
    target.detailNum = null;
    target.detailDescription = null;
    target.type = null;
    target.imageTwo = null;
    target.imageOne = null;
    target.tuiJian = null;

    // Listeners are removed before the references are dropped, so these views no longer hold
    // callbacks that reach the activity.
    guizeView.setOnClickListener(null);
    guizeView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    tuiJianView.setOnClickListener(null);
    tuiJianView = null;

    // Clearing target last makes any later unbind() hit the check at the top of this method.
    this.target = null;
  }
}
