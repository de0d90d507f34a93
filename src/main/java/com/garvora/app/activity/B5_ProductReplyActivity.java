/*
 * Shows the comments for one product and lets the user post a new one. onCreate reads the product
 * id from the launching intent, wires the views and asks CommentModel for the list. The model
 * answers through OnMessageResponse: a list response goes to setComment, which fills the XListView
 * or shows the empty page, and a post response clears the input and requests the list again. The
 * model's comment_list is the state shared with the adapter.
 */
package com.garvora.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.garvora.app.R;
import com.garvora.app.adapter.B5_ProductCommentAdapter;
import com.garvora.app.model.CommentModel;
import com.garvora.app.model.ProtocolConst;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

public class B5_ProductReplyActivity extends BaseActivity implements XListView.IXListViewListener, BusinessResponse{

	private ImageView back;
	private TextView title;
	private B5_ProductCommentAdapter commentAdapter;
	private CommentModel commentModel;
	private ImageView msgSend;
	private EditText msgContent;
	/**
	 * Product id from the intent extra "id"; 0 when the extra is absent.
	 */
	private int goods_id;
	private XListView xlistView;
	private View null_paView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.b5_product_comment);

		Intent intent = getIntent();
		goods_id = intent.getIntExtra("id", 0);

		title = (TextView) findViewById(R.id.top_view_text);
		String leaveText = this.getBaseContext().getResources().getString(R.string.gooddetail_leav);
		title.setText(leaveText);
		back = (ImageView)findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		null_paView = findViewById(R.id.null_pager);
		xlistView = (XListView) findViewById(R.id.comment_list);
		// Pull-to-load starts enabled, but each handled response in OnMessageResponse turns it
		// off.
		xlistView.setPullLoadEnable(true);
		xlistView.setRefreshTime();
		// Registers this activity for pull-to-refresh; 1 is the id handed back to onRefresh and
		// onLoadMore.
		xlistView.setXListViewListener(this, 1);

		msgContent = (EditText) findViewById(R.id.msg_input);

		msgSend = (ImageView) findViewById(R.id.msg_send);
		msgSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CloseKeyBoard();
				sendMsg();
			}
		});

		commentModel = new CommentModel(this);
		// The listener is added before the first request so that request's response is delivered
		// to OnMessageResponse.
		commentModel.addResponseListener(this);
		commentModel.getCommentList(goods_id);
	}

	public void CloseKeyBoard() {
		msgContent.clearFocus();
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(msgContent.getWindowToken(), 0);
	}

	/**
	 * Rejects empty text, or text over 140 chars as counted by String.length, with a centred
	 * toast; otherwise posts it with the id as a string. The input is emptied only when the post
	 * response arrives.
	 */
	public void sendMsg() {
		String content = msgContent.getText().toString();
		if("".equals(content)){
			ToastView toast = new ToastView(this, "请输入留言内容");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}else if(content.length() > 140){
			ToastView toast = new ToastView(this, "留言内容不得超过140个字");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}else{
			commentModel.addComments(goods_id + "", content);
		}
	}

	@Override
	public void onRefresh(int id) {
		commentModel.getCommentList(goods_id);
	}

	@Override
	public void onLoadMore(int id) {

	}

	/**
	 * The adapter is created once; later calls point its list at the model's current comment_list
	 * and notify, so a reloaded list is shown even if the model replaced the list object.
	 */
	public void setComment() {
		if(commentModel.comment_list.size() > 0){
			xlistView.setVisibility(View.VISIBLE);
			null_paView.setVisibility(View.GONE);
			if(commentAdapter == null){
				commentAdapter = new B5_ProductCommentAdapter(this, commentModel.comment_list);
				xlistView.setAdapter(commentAdapter);
				commentAdapter.notifyDataSetChanged();
			}else {
				commentAdapter.list = commentModel.comment_list;
				commentAdapter.notifyDataSetChanged();
			}
		}else{
			null_paView.setVisibility(View.VISIBLE);
			xlistView.setVisibility(View.GONE);
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Responses are told apart by URL suffix; both branches stop the refresh header and load
		// footer first, whichever request finished.
		if(url.endsWith(ProtocolConst.COMMENTS)){
			xlistView.setRefreshTime();
			xlistView.stopRefresh();
			xlistView.stopLoadMore();
			xlistView.setPullLoadEnable(false);

			setComment();
		}else if(url.endsWith(ProtocolConst.NEW_COMMENTS)){
			xlistView.setRefreshTime();
			xlistView.stopRefresh();
			xlistView.stopLoadMore();
			xlistView.setPullLoadEnable(false);

			// Refetching after a post makes the new comment appear, since setComment runs on that
			// list response.
			msgContent.setText("");
			commentModel.getCommentList(goods_id);
		}
	}

}
