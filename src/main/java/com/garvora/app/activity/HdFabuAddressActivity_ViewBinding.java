/*
 * Finds HdFabuAddressActivity's back button, title text and address grid in the given root view,
 * stores them in the activity's fields and sends back-button clicks to the activity's onClick.
 * unbind undoes all of this and can run once.
 */
package com.garvora.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvora.app.R;

/**
 * Binds HdFabuAddressActivity's views and its back button (written by hand in the shape of the generated bindings).
 */
public class HdFabuAddressActivity_ViewBinding<T extends HdFabuAddressActivity> implements Unbinder {
  protected T target;

  private View viewTopViewBack;

  @UiThread
  public HdFabuAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error when the id is absent from source; the description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.top_view_back, "field 'topViewBack' and method 'onClick'");
    target.topViewBack = Utils.castView(view, R.id.top_view_back, "field 'topViewBack'", ImageView.class);
    // A separate reference is kept so unbind can detach the listener after the activity's field
    // has been set to null.
    viewTopViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topViewText = Utils.findRequiredViewAsType(source, R.id.top_view_text, "field 'topViewText'", TextView.class);
    target.gvHdAddress = Utils.findRequiredViewAsType(source, R.id.gv_hd_address, "field 'gvHdAddress'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topViewBack = null;
    target.topViewText = null;
    target.gvHdAddress = null;

    viewTopViewBack.setOnClickListener(null);
    viewTopViewBack = null;

    this.target = null;
  }
}
