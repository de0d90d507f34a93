/*
 * Shows a pull-to-refresh list of TRACE entries from TraceModel and lets the user comment on an
 * entry or delete one. onCreateView creates the model if needed, registers this fragment as its
 * response listener and starts a fetch. OnMessageResponse then branches on the request URL suffix:
 * a list response is rendered through setContent, a sent comment clears the input and refetches,
 * and a deletion shows a toast and refetches. List rows talk back through messageHandler with
 * numeric codes. The trace field holds the entry that the next comment send or delete confirmation
 * acts on.
 */
package com.garvora.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.garvora.app.AppManager;
import com.garvora.app.R;
import com.garvora.app.adapter.TraceAdapter;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.TraceModel;
import com.garvora.app.newutils.ScreenUtil;
import com.garvora.app.protocol.TRACE;
import com.garvora.app.utils.Logger;
import com.braneza.BeeFramework.fragment.BaseFragment;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.MyDialog;
import com.braneza.BeeFramework.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleFragment extends BaseFragment implements BusinessResponse ,XListView.IXListViewListener, AppManager.RegisterApp {
    private XListView listView;

    /**
     * The model is public and only created when it is still null, so a model assigned before
     * onCreateView is reused.
     */
    public TraceModel dataModel;
    TraceAdapter listAdapter;

    private View null_pager;
    private MyDialog mDialog;

    /**
     * Focus is requested first because showSoftInput targets the focused view, and nothing happens
     * if the input service is unavailable.
     */
    public static void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            v.requestFocus();
            imm.showSoftInput(v, 0);
        }
    }

    /**
     * This is the entry targeted by the pending comment or delete, and while it is null the send
     * button only hides the keyboard.
     */
    private TRACE trace;

    private EditText msgContent;
    private ImageView msgSend;

    /**
     * The adapter receives this handler as parentHandler in setContent, which lets each row send
     * codes 1, 2, 3 or 5 here.
     */
    public Handler messageHandler;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.i("ASD", "3333333");

        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        View mainView = inflater.inflate(R.layout.trace_list, null);
        mainView.findViewById(R.id.trace_title).setVisibility(View.GONE);

        null_pager = mainView.findViewById(R.id.null_pager);

        listView = (XListView) mainView.findViewById(R.id.msg_listview);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setRefreshTime();

        // The id 1 is passed back to onRefresh and onLoadMore, which both ignore it.
        listView.setXListViewListener(this, 1);

        commentBar = (LinearLayout) mainView.findViewById(R.id.emoji_title);
        commentBar.setVisibility(View.GONE);
        msgContent = (EditText) mainView.findViewById(R.id.msg_input);
        msgSend = (ImageView) mainView.findViewById(R.id.msg_send);
        msgSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ScreenUtil.hide(v, getActivity());
                if(trace!=null){
                    sendComment();
                }
            }
        });

        if(dataModel == null){
            dataModel = new TraceModel(getActivity());
        }
        dataModel.addResponseListener(this);
        dataModel.fetchTrace();

        // 1: 评论, 2: 取消评论, 3: 删除动态, 5: 刷新列表
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    trace = (TRACE) msg.obj;
                    commentBar.setVisibility(View.VISIBLE);
                    showKeyboard(msgContent);
                } else if (msg.what == 2) {
                    commentBar.setVisibility(View.GONE);
                    trace = null;
                }else if (msg.what == 3) {
                    commentBar.setVisibility(View.GONE);
                    trace = null;
                    // The dialog's confirm click reads the trace field when it is clicked, not the
                    // value from this moment, so a code 1 or 2 message before confirming changes
                    // what is deleted.
                    trace = (TRACE) msg.obj;
                    mDialog = new MyDialog(getActivity(), "删除动态", "确认要删除这条动态么?");
                    mDialog.show();
                    mDialog.positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            dataModel.delTrace(trace);
                        }
                    });
                    mDialog.negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                }else if(msg.what == 5){
                    // Code 5 refetches the list, and any other code is ignored.
                    dataModel.fetchTrace();
                }
            }
        };

        return mainView;
    }

    LinearLayout commentBar;
    public void sendComment() {

        String content = msgContent.getText().toString();
        // Only a fully empty field is rejected, so whitespace-only text is still sent.
        if("".equals(content)){
            ToastView toast = new ToastView(getActivity(), "请输入内容");
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // This checks the field's character count: 140 characters pass and 141 are rejected.
        if(msgContent.length()>140){
            ToastView toast = new ToastView(getActivity(), "内容不得超过140个字符");
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // The result comes back through OnMessageResponse under the COMMENT_SEND suffix.
        this.dataModel.sendTrace(trace, content);
    }

    public void setContent() {

        // The adapter is built lazily on the first non-empty list. If the first list is empty,
        // only the empty page is shown and the next call tries again.
        if(listAdapter == null){
            if(dataModel.traceList.size()==0){
                null_pager.setVisibility(View.VISIBLE);
            }else {
                null_pager.setVisibility(View.GONE);
                Display display =  getActivity().getWindowManager().getDefaultDisplay();
                listAdapter = new TraceAdapter(getActivity(), this.dataModel.traceList, display);
                listView.setAdapter(listAdapter);
                listAdapter.parentHandler = messageHandler;
            }
        }
        else
        {
            null_pager.setVisibility(this.dataModel.traceList.size()==0 ? View.VISIBLE : View.GONE);
            // The list reference is reassigned in case the model replaced its list object rather
            // than refilling it.
            listAdapter.list = this.dataModel.traceList;
            listAdapter.notifyDataSetChanged();
            listAdapter.parentHandler = messageHandler;
        }
    }

    @Override
    public void onRegisterResponse(boolean success) {


    }

    @Override
    public void onRefresh(int id) {
        // Pull-to-refresh and load-more both refetch the whole list, so there is no paging here.
        dataModel.fetchTrace();
    }

    @Override
    public void onLoadMore(int id) {
        dataModel.fetchTrace();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Together with the fetch in onCreateView, a new fragment starts two fetches.
        this.dataModel.fetchTrace();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops model responses from reaching this fragment's views after it is
        // destroyed.
        dataModel.removeResponseListener(this);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        if (url.endsWith(ProtocolConst.TRACE_LIST)) {
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime();
            setContent();
            // Load-more is enabled at creation but turned off once the first list response
            // arrives.
            listView.setPullLoadEnable(false);
            // The comment bar is hidden on every list reload, including the reload after a comment
            // is sent, while trace keeps its value.
            commentBar.setVisibility(View.GONE);
        }
        else if (url.endsWith(ProtocolConst.COMMENT_SEND)) {
            msgContent.setText("");
            dataModel.fetchTrace();
        }else if (url.endsWith(ProtocolConst.DEL_SEND)) {
            ToastView toast = new ToastView(getActivity(), "删除成功");
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
            toast.show();
            dataModel.fetchTrace();
        }
    }
}
