/*
 * Connects an HdFabuActivity instance to the views of an inflated layout. The constructor looks up
 * each required id under source, checks it against the declared widget type and stores it in the
 * matching field of target. Clicks on five of those views are routed to target.onClick. Those five
 * views are also kept in private fields so that unbind can later detach their listeners. unbind
 * reverses the work: it nulls every field it filled, clears the listeners and drops target, so it
 * can succeed only once per binding.
 */
package com.garvora.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvora.app.R;

/**
 * The bound fields are assigned from outside the activity, so on HdFabuActivity they must be
 * visible within this package. The type parameter T also lets a subclass of HdFabuActivity be
 * bound with the same code.
 */
public class HdFabuActivity_ViewBinding<T extends HdFabuActivity> implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener. The same holds for the four View
   * fields below.
   */
  private View topViewBackView;

  private View llHdFabuView;

  private View icHdFabuView;

  private View rlHdStartView;

  private View rlHdEndView;

  /**
   * Must run on the UI thread after the layout with all these ids has been set on source. Each
   * required lookup fails with an exception naming the field when an id is missing, so a layout
   * edit that drops any of these ids breaks the screen as soon as it is bound.
   */
  @UiThread
  public HdFabuActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable widget. It is fetched untyped, cast for the activity
    // field, then remembered for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.top_view_back, "field 'topViewBack' and method 'onClick'");
    // castView checks the view against ImageView. A different widget type under this id fails here
    // with a message naming topViewBack.
    target.topViewBack = Utils.castView(view, R.id.top_view_back, "field 'topViewBack'", ImageView.class);
    topViewBackView = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread has run its
    // next queued task. A quick double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share target.onClick, which has to tell them apart by the
        // view's id.
        target.onClick(p0);
      }
    });
    // Views with no click binding are looked up and type-checked in one call and need no private
    // reference for unbind.
    target.topViewMsg = Utils.findRequiredViewAsType(source, R.id.top_view_msg, "field 'topViewMsg'", ImageView.class);
    target.tvLiuyan = Utils.findRequiredViewAsType(source, R.id.tv_liuyan, "field 'tvLiuyan'", TextView.class);
    target.topHeaderLogo = Utils.findRequiredViewAsType(source, R.id.top_header_logo, "field 'topHeaderLogo'", ImageView.class);
    target.topViewShare = Utils.findRequiredViewAsType(source, R.id.top_view_share, "field 'topViewShare'", ImageView.class);
    target.topViewMenu = Utils.findRequiredViewAsType(source, R.id.top_view_menu, "field 'topViewMenu'", ImageView.class);
    target.topViewPublich = Utils.findRequiredViewAsType(source, R.id.top_view_publich, "field 'topViewPublich'", ImageView.class);
    target.profileHeadSetting = Utils.findRequiredViewAsType(source, R.id.profile_head_setting, "field 'profileHeadSetting'", ImageView.class);
    target.tvPrivateMessage = Utils.findRequiredViewAsType(source, R.id.tv_private_message, "field 'tvPrivateMessage'", TextView.class);
    target.topPriMsgButton = Utils.findRequiredViewAsType(source, R.id.top_pri_msg_button, "field 'topPriMsgButton'", LinearLayout.class);
    target.tvHdFabu = Utils.findRequiredViewAsType(source, R.id.tv_hd_fabu, "field 'tvHdFabu'", TextView.class);
    // llHdFabu is the second of the five clickable views and follows the same lookup, cast,
    // remember and listen sequence as topViewBack.
    view = Utils.findRequiredView(source, R.id.ll_hd_fabu, "field 'llHdFabu' and method 'onClick'");
    target.llHdFabu = Utils.castView(view, R.id.ll_hd_fabu, "field 'llHdFabu'", LinearLayout.class);
    llHdFabuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.topRightText = Utils.findRequiredViewAsType(source, R.id.top_right_text, "field 'topRightText'", TextView.class);
    target.topPubButton = Utils.findRequiredViewAsType(source, R.id.top_pub_button, "field 'topPubButton'", LinearLayout.class);
    target.topRightAddText = Utils.findRequiredViewAsType(source, R.id.top_right_add_text, "field 'topRightAddText'", TextView.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", LinearLayout.class);
    target.topRightButton = Utils.findRequiredViewAsType(source, R.id.top_right_button, "field 'topRightButton'", LinearLayout.class);
    target.headUnreadNum = Utils.findRequiredViewAsType(source, R.id.head_unread_num, "field 'headUnreadNum'", TextView.class);
    target.topViewText = Utils.findRequiredViewAsType(source, R.id.top_view_text, "field 'topViewText'", TextView.class);
    // vYyy and the other v-prefixed fields are bound as plain View without a cast, so any widget
    // type under those ids is accepted.
    target.vYyy = Utils.findRequiredView(source, R.id.v_yyy, "field 'vYyy'");
    target.icHdTitle = Utils.findRequiredViewAsType(source, R.id.ic_hd_title, "field 'icHdTitle'", ImageView.class);
    target.tvHdTitle = Utils.findRequiredViewAsType(source, R.id.tv_hd_title, "field 'tvHdTitle'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    // icHdFabu is clickable as well, so it is kept in icHdFabuView and shares the same onClick.
    view = Utils.findRequiredView(source, R.id.ic_hd_fabu, "field 'icHdFabu' and method 'onClick'");
    target.icHdFabu = Utils.castView(view, R.id.ic_hd_fabu, "field 'icHdFabu'", ImageView.class);
    icHdFabuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlHdTitle = Utils.findRequiredViewAsType(source, R.id.rl_hd_title, "field 'rlHdTitle'", RelativeLayout.class);
    target.vRrr = Utils.findRequiredView(source, R.id.v_rrr, "field 'vRrr'");
    target.vOne = Utils.findRequiredView(source, R.id.v_one, "field 'vOne'");
    target.tvHdQiandao = Utils.findRequiredViewAsType(source, R.id.tv_hd_qiandao, "field 'tvHdQiandao'", TextView.class);
    target.rlHdBaioqian = Utils.findRequiredViewAsType(source, R.id.rl_hd_baioqian, "field 'rlHdBaioqian'", RelativeLayout.class);
    target.vTwo = Utils.findRequiredView(source, R.id.v_two, "field 'vTwo'");
    target.tvHdStart = Utils.findRequiredViewAsType(source, R.id.tv_hd_start, "field 'tvHdStart'", TextView.class);
    // rlHdStart and rlHdEnd below are the last two clickable views, and both are stored for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rl_hd_start, "field 'rlHdStart' and method 'onClick'");
    target.rlHdStart = Utils.castView(view, R.id.rl_hd_start, "field 'rlHdStart'", RelativeLayout.class);
    rlHdStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vThree = Utils.findRequiredView(source, R.id.v_three, "field 'vThree'");
    target.tvHdEnd = Utils.findRequiredViewAsType(source, R.id.tv_hd_end, "field 'tvHdEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hd_end, "field 'rlHdEnd' and method 'onClick'");
    target.rlHdEnd = Utils.castView(view, R.id.rl_hd_end, "field 'rlHdEnd'", RelativeLayout.class);
    rlHdEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vFour = Utils.findRequiredView(source, R.id.v_four, "field 'vFour'");
    target.tvHdAddress = Utils.findRequiredViewAsType(source, R.id.tv_hd_address, "field 'tvHdAddress'", TextView.class);
    target.rlHdAddress = Utils.findRequiredViewAsType(source, R.id.rl_hd_address, "field 'rlHdAddress'", RelativeLayout.class);
    target.vWww = Utils.findRequiredView(source, R.id.v_www, "field 'vWww'");
    target.etAddressContent = Utils.findRequiredViewAsType(source, R.id.et_address_content, "field 'etAddressContent'", EditText.class);
    target.vFive = Utils.findRequiredView(source, R.id.v_five, "field 'vFive'");
    target.tvHdContent = Utils.findRequiredViewAsType(source, R.id.tv_hd_content, "field 'tvHdContent'", TextView.class);
    target.rlHdContent = Utils.findRequiredViewAsType(source, R.id.rl_hd_content, "field 'rlHdContent'", RelativeLayout.class);
    target.vAaa = Utils.findRequiredView(source, R.id.v_aaa, "field 'vAaa'");
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.icHdContent = Utils.findRequiredViewAsType(source, R.id.ic_hd_content, "field 'icHdContent'", ImageView.class);
    target.rlHdContentt = Utils.findRequiredViewAsType(source, R.id.rl_hd_contentt, "field 'rlHdContentt'", RelativeLayout.class);
    target.cbAgreeButton = Utils.findRequiredViewAsType(source, R.id.cb_agree_button, "field 'cbAgreeButton'", CheckBox.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.svHdParent = Utils.findRequiredViewAsType(source, R.id.sv_hd_parent, "field 'svHdParent'", ScrollView.class);
    target.tvHdStartTime = Utils.findRequiredViewAsType(source, R.id.tv_hd_start_time, "field 'tvHdStartTime'", TextView.class);
    // Every target field set in this constructor has a matching null assignment in unbind. Adding
    // a binding means adding both lines.
    target.tvHdEndTime = Utils.findRequiredViewAsType(source, R.id.tv_hd_end_time, "field 'tvHdEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's view fields releases its references to the old layout, even if the
    // activity object lives on after it.
    target.topViewBack = null;
    target.topViewMsg = null;
    target.tvLiuyan = null;
    target.topHeaderLogo = null;
    target.topViewShare = null;
    target.topViewMenu = null;
    target.topViewPublich = null;
    target.profileHeadSetting = null;
    target.tvPrivateMessage = null;
    target.topPriMsgButton = null;
    target.tvHdFabu = null;
    target.llHdFabu = null;
    target.tvAddress = null;
    target.ivAddress = null;
    target.llAddress = null;
    target.topRightText = null;
    target.topPubButton = null;
    target.topRightAddText = null;
    target.addBtn = null;
    target.topRightButton = null;
    target.headUnreadNum = null;
    target.topViewText = null;
    target.vYyy = null;
    target.icHdTitle = null;
    target.tvHdTitle = null;
    target.etTitle = null;
    target.icHdFabu = null;
    target.rlHdTitle = null;
    target.vRrr = null;
    target.vOne = null;
    target.tvHdQiandao = null;
    target.rlHdBaioqian = null;
    target.vTwo = null;
    target.tvHdStart = null;
    target.rlHdStart = null;
    target.vThree = null;
    target.tvHdEnd = null;
    target.rlHdEnd = null;
    target.vFour = null;
    target.tvHdAddress = null;
    target.rlHdAddress = null;
    target.vWww = null;
    target.etAddressContent = null;
    target.vFive = null;
    target.tvHdContent = null;
    target.rlHdContent = null;
    target.vAaa = null;
    target.etContent = null;
    target.icHdContent = null;
    target.rlHdContentt = null;
    target.cbAgreeButton = null;
    target.tvAgree = null;
    target.svHdParent = null;
    target.tvHdStartTime = null;
    target.tvHdEndTime = null;

    // Each anonymous listener captures target. Removing it before dropping the reference stops the
    // view from keeping the activity reachable.
    topViewBackView.setOnClickListener(null);
    topViewBackView = null;
    llHdFabuView.setOnClickListener(null);
    llHdFabuView = null;
    icHdFabuView.setOnClickListener(null);
    icHdFabuView = null;
    rlHdStartView.setOnClickListener(null);
    rlHdStartView = null;
    rlHdEndView.setOnClickListener(null);
    rlHdEndView = null;

    // Nulled last, because the guard at the top of this method depends on it.
    this.target = null;
  }
}
