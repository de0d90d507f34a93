/*
 * Shows the comment thread of one consultation, picked by the "consult_id" intent extra, and lets
 * the user post a reply to it. onCreate wires the views, registers this activity as the
 * CommentModel's response listener and requests the thread. OnMessageResponse routes by URL
 * suffix. A thread response redraws the list and product card through setComment. A reply response
 * clears the input and fetches the thread again, so a posted reply appears only after that second
 * round trip. Pull-to-refresh repeats the same fetch.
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
import com.garvora.app.component.HotSellingCell;
import com.garvora.app.model.CommentModel;
import com.garvora.app.model.ProtocolConst;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsoleReplyActivity extends BaseActivity implements XListView.IXListViewListener, BusinessResponse
{

		private XListView xlistView;
		private EditText msgContent;
		private ImageView msgSend;
		private B5_ProductCommentAdapter commentAdapter;
		private CommentModel commentModel;
		private HotSellingCell goodsView;
		/**
		 * Defaults to 0 when the extra is absent; the same value keys both the thread fetch and
		 * the reply call.
		 */
		private int consult_id;
        private TextView title;
        private ImageView back;
       	private View null_paView;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.reply_comment);

    			Intent intent = getIntent();
    			consult_id = intent.getIntExtra("consult_id", 0);
    			
                title = (TextView) findViewById(R.id.top_view_text);
                
                // 标题
                getBaseContext().getResources().getString(R.string.gooddetail_leav);

                title.setText("回复");
       			
    			//back		
    			back=(ImageView)findViewById(R.id.top_view_back);
    			back.setOnClickListener(new View.OnClickListener() {
    				public void onClick(View v) {	
    					finish();			
    				}
    			});

       			null_paView = findViewById(R.id.null_pager);
       			xlistView = (XListView) findViewById(R.id.comment_list);
       			// Pull-to-load starts enabled but every handled response turns it off, since the
       			// whole thread arrives in one request and onLoadMore does nothing.
       			xlistView.setPullLoadEnable(true);
       			xlistView.setRefreshTime();
       			xlistView.setXListViewListener(this,1);
       			msgContent = (EditText)findViewById(R.id.msg_input);
       			msgSend = (ImageView)findViewById(R.id.msg_send);
       			msgSend.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The keyboard is hidden before validation, so it also closes when the
						// input is rejected with a toast.
						CloseKeyBoard();
						sendMsg();
					}
				});
       			goodsView = (HotSellingCell)findViewById(R.id.goods_lay);
       			commentModel = new CommentModel(this);
       			commentModel.addResponseListener(this);
       			commentModel.getCommentAllList(consult_id);
        }
        
        public void CloseKeyBoard() {
    		msgContent.clearFocus();
    		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
    		//得到InputMethodManager的实例
    		imm.hideSoftInputFromWindow(msgContent.getWindowToken(),0);
    		}
        
    	public void sendMsg()
    	{
    		String content = msgContent.getText().toString();
    		// Only the exact empty string is rejected here, so whitespace-only text passes on to
    		// the length check and gets sent.
    		if ("".equals(content)) {
    			ToastView toast = new ToastView(this, "请输入回复内容");
    			toast.setGravity(Gravity.CENTER, 0, 0);
    			toast.show();
    		} else if (content.length() > 280) {
    			ToastView toast = new ToastView(this, "回复内容不得超过140个字");
    			toast.setGravity(Gravity.CENTER, 0, 0);
    			toast.show();
    		}else {
    			// The id is sent as a decimal string, e.g. 57 becomes "57".
    			commentModel.replyComments(consult_id+"", content);
    		}
       	}
        
        @Override
    	public void onRefresh(int id) {	
        	commentModel.getCommentAllList(consult_id);
    	}

    	@Override
    	public void onLoadMore(int id) {
    	}
    	
    	// set comment
    	public void setComment()
    	{
    		// 评论
    		if (commentModel.comment_list.size()>0) {
    			xlistView.setVisibility(View.VISIBLE);
				null_paView.setVisibility(View.GONE);

    			// The adapter is built on the first non-empty response and reused afterwards;
    			// later responses only swap in the model's list and notify.
    			if (commentAdapter == null) {
    				commentAdapter = new B5_ProductCommentAdapter(this, commentModel.comment_list);
    				xlistView.setAdapter(commentAdapter);
    				commentAdapter.notifyDataSetChanged();
    			} else {
    				commentAdapter.list = commentModel.comment_list;
    				commentAdapter.notifyDataSetChanged();
    			}
    		}else {
				null_paView.setVisibility(View.VISIBLE);
    			xlistView.setVisibility(View.GONE);
			}
    		
    		// 商品
    		goodsView.setVisibility(View.GONE);
    		// The card is hidden first and shown again only when goods are present and the goods
    		// id differs from 100290.
    		if (commentModel.goods != null && commentModel.goods.goods_id!= 100290) {
    			goodsView.setVisibility(View.VISIBLE);
    			goodsView.bindData(commentModel.goods);
       			
    		}
    		
    	}
        
        @Override
    	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
    			throws JSONException {
        	// Dispatch is by URL suffix; responses with any other suffix are ignored.
        	if (url.endsWith(ProtocolConst.MEMBERCOMMENTS))
    		{
        		xlistView.setRefreshTime();
        		xlistView.stopRefresh();
        		xlistView.stopLoadMore();
        		xlistView.setPullLoadEnable(false);
        		setComment();
    		}else if (url.endsWith(ProtocolConst.REPLYGOODSCOMMENTS)) {
        		xlistView.setRefreshTime();
        		xlistView.stopRefresh();
        		xlistView.stopLoadMore();
        		xlistView.setPullLoadEnable(false);
        		// The input is cleared only after the server answers, and the refetch is what
        		// makes the new reply show up.
        		msgContent.setText("");
        		commentModel.getCommentAllList(consult_id);
			}
        }
}
