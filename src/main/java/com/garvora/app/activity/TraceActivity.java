/*
 * Shows a pull-to-refresh list of trace items held by TraceModel and lets the user comment on one
 * item or open the tweet-publish screen. fetchTrace runs on create, on resume, on each pull
 * gesture and after a comment is sent, and every TRACE_LIST response redraws the list through
 * setContent. The adapter gets messageHandler as parentHandler; a SEND message carrying a TRACE
 * stores that item in trace, reveals the comment bar and opens the keyboard. The send button then
 * checks the text and passes the item and text to dataModel.sendTrace.
 */
package com.garvora.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.garvora.app.AppManager;
import com.garvora.app.R;
import com.garvora.app.adapter.TraceAdapter;
import com.garvora.app.fragment.SimpleBackPage;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.TraceModel;
import com.garvora.app.protocol.TRACE;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceActivity extends BaseActivity implements BusinessResponse, XListView.IXListViewListener {
  private TextView title;
  private XListView listView;
  private ImageView back;
  private View null_pager;
  LinearLayout commentBar;
  TraceAdapter listAdapter;
  private int flag = 0;
  private ImageView pub;
  private EditText msgContent;
  private ImageView msgSend;
  /**
   * Message codes; messageHandler below reacts only to SEND.
   */
  public static final int RECIVE = 0;
  public static final int SEND = 1;
  public static final int SYS = 2;
  public static final int SX = 3;
  private boolean isSetAdapter = true;
  /**
   * Item the comment bar targets; set only by a SEND message, and the send button does nothing
   * while it is null.
   */
  private TRACE trace;
  public Handler messageHandler;
  public TraceModel dataModel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Resources resource = getBaseContext().getResources();
    super.onCreate(savedInstanceState);
    setContentView(R.layout.trace_list);
    String titleStr = resource.getString(R.string.active);
    title = (TextView) findViewById(R.id.top_view_text);
    title.setText(titleStr);
    back = (ImageView) findViewById(R.id.top_view_back);
    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // Pan mode moves the window up instead of resizing it, so the input row at the bottom stays
    // visible above the keyboard.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    null_pager = findViewById(R.id.null_pager);
    listView = (XListView) findViewById(R.id.msg_listview);
    // Only pull-down refresh is active; pull-up loading stays off and is turned off again after
    // every list response.
    listView.setPullLoadEnable(false);
    listView.setPullRefreshEnable(true);
    listView.setRefreshTime();
    listView.setXListViewListener(this, 1);
    commentBar = (LinearLayout) findViewById(R.id.emoji_title);
    // Kept hidden until an adapter row posts SEND with an item to comment on.
    commentBar.setVisibility(View.GONE);
    msgContent = (EditText) findViewById(R.id.msg_input);
    msgSend = (ImageView) findViewById(R.id.msg_send);
    msgSend.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The keyboard closes before sending; the bar is hidden after sendComment even when
        // validation shows a toast and nothing is sent.
        CloseKeyBoard();
        if (trace != null) {
          sendComment();
          commentBar.setVisibility(View.GONE);
        }

      }
    });
    msgContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {

      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          OpenKeyBoard();
        } else {
          CloseKeyBoard();
        }

      }
    });
    pub = (ImageView) findViewById(R.id.top_view_publich);
    pub.setVisibility(View.VISIBLE);
    pub.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onClickTweetPub(R.id.ly_quick_option_text);
      }
    });
    if (dataModel == null) {
      dataModel = new TraceModel(this);
    }
    // The listener is registered before the first fetch so its response reaches OnMessageResponse.
    dataModel.addResponseListener(this);
    dataModel.fetchTrace();

    // Created on the UI thread, so the adapter's messages are handled there and may touch views
    // directly.
    messageHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {

        if (msg.what == SEND) {
          trace = (TRACE) msg.obj;
          commentBar.setVisibility(View.VISIBLE);
          OpenKeyBoard();

        }
      }
    };

  }

  /**
   * Opens TweetActivity as a plain-text ACTION_SEND with action_type -1 in the args bundle and the
   * TWEET_PUB page value.
   */
  private void onClickTweetPub(int id) {
    Intent intent = new Intent(TraceActivity.this, TweetActivity.class);
    String action = Intent.ACTION_SEND;
    String actiontype = "text/plain";
    Bundle bundle = new Bundle();
    int type = -1;
    bundle.putInt("action_type", type);
    intent.setAction(action);
    intent.setType(actiontype);
    intent.putExtra(TweetActivity.FROM_KEY, 1);
    intent.putExtra("BUNDLE_KEY_ARGS", bundle);
    intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.TWEET_PUB.getValue());
    startActivity(intent);
  }

  /**
   * Empty text gives one toast and text longer than 140 chars gives another; for example 141 chars
   * is refused and 140 is sent. The input text is not cleared here.
   */
  public void sendComment() {
    String msgcontent = msgContent.getText().toString();
    if (msgcontent.equals("")) {
      ToastView toast = new ToastView(this, "请输入内容");
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
    } else {
      if (msgcontent.length() > 140) {
        ToastView toast = new ToastView(this, "内容不得超过140个字符");
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

      } else {
        dataModel.sendTrace(trace, msgcontent);
      }

    }

  }

  /**
   * While no adapter exists, an empty list shows null_pager and leaves the adapter null, so a
   * later response tries again; once created, the adapter only gets the new list and a change
   * notification.
   */
  public void setContent() {

    if (listAdapter == null) {
      if (dataModel.traceList.size() == 0) {
        null_pager.setVisibility(View.VISIBLE);
      } else {
        null_pager.setVisibility(View.GONE);
        Display display = getWindowManager().getDefaultDisplay();
        listAdapter = new TraceAdapter(TraceActivity.this, dataModel.traceList, display);
        listView.setAdapter(listAdapter);
        // Set after setAdapter; the adapter needs it before a row can post SEND back to this
        // screen.
        listAdapter.parentHandler = messageHandler;
      }

    } else {
      listAdapter.list = dataModel.traceList;
      listAdapter.notifyDataSetChanged();
      listAdapter.parentHandler = messageHandler;

    }

  }

  @Override
  public void onRefresh(int id) {
    // Both gestures refetch the same list; only the isSetAdapter flag differs.
    isSetAdapter = true;
    dataModel.fetchTrace();
  }

  @Override
  public void onLoadMore(int id) {
    isSetAdapter = false;
    dataModel.fetchTrace();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Analytics calls run only when a key is configured and are paired with the matching calls in
    // onPause.
    if (AppManager.getUmengKey(this) != null) {
      MobclickAgent.onResume(this, AppManager.getUmengKey(this), "");
      MobclickAgent.onPageStart("Fridns");
    }

    // Also runs right after onCreate, so a fresh screen issues two fetches.
    dataModel.fetchTrace();

  }

  @Override
  protected void onPause() {
    super.onPause();
    if (AppManager.getUmengKey(this) != null) {
      MobclickAgent.onPageEnd("Fridns");
      MobclickAgent.onPause(this);
    }

  }

  @Override
  public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
      throws JSONException {
    // Stops both pull indicators before redrawing so the list header does not keep spinning after
    // the data arrives.
    if (url.endsWith(ProtocolConst.TRACE_LIST)) {
      listView.stopRefresh();
      listView.stopLoadMore();
      listView.setRefreshTime();
      // 更新页面
      setContent();
      listView.setPullLoadEnable(false);
      commentBar.setVisibility(View.GONE);
    } else if (url.endsWith(ProtocolConst.COMMENT_SEND)) {
      // Refetches so the new comment appears; that TRACE_LIST response also hides the comment bar.
      dataModel.fetchTrace();
    }
  }

  public void CloseKeyBoard() {
    // Focus is cleared first so the input no longer holds the keyboard, then the keyboard is
    // hidden using the input's window token.
    msgContent.clearFocus();
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(msgContent.getWindowToken(), 0);
  }

  // 打开输入法键盘
  public void OpenKeyBoard() {
    msgContent.setFocusable(true);
    msgContent.setFocusableInTouchMode(true);
    msgContent.requestFocus();

    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // showSoftInput returns false when the keyboard could not be shown; toggling is the fallback.
    if (!imm.showSoftInput(msgContent, InputMethodManager.SHOW_FORCED)) {
      imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

}
