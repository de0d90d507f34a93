/*
 * Lists notification messages in a RecyclerView. initView fills in the header and its back button.
 * initData creates a MessageListModel, registers the activity as its listener and requests
 * messages. When the reply arrives, OnMessageResponse copies each MSG's time, title and body into
 * a MessageRecyclerItem, then shows listData through a new MessageRecyclerAdapter.
 */
package com.garvora.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.R;
import com.garvora.app.adapter.MessageRecyclerAdapter;
import com.garvora.app.model.MessageListModel;
import com.garvora.app.model.MessageRecyclerItem;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.protocol.MSG;
import com.braneza.BeeFramework.model.BusinessResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageNotifyActivity extends Activity implements View.OnClickListener, BusinessResponse {

    private RecyclerView recyclerView;
    /**
     * Created in initData and only ever appended to, so a second MSG_LIST reply adds its rows
     * after the earlier ones.
     */
    private ArrayList<MessageRecyclerItem> listData;
    /**
     * Reassigned to a new object on each loop pass, so every row in listData is a separate item.
     */
    private MessageRecyclerItem item;

    public ImageView ivBack;
    public TextView title;
    public MessageListModel dataModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_notify_activity);
        recyclerView = (RecyclerView)findViewById(R.id.rv_message);
        initView();
        initData();
    }

    private void initData() {
        listData = new ArrayList<>();
        if (dataModel == null){
            dataModel = new MessageListModel(this);
        }

        dataModel.addResponseListener(this);
        // The reply comes back through OnMessageResponse, which reads the model's list.
        dataModel.fetchPreSearch(2);
    }

    private void initView() {
        title = (TextView) findViewById(R.id.top_view_text);
        ivBack = (ImageView) findViewById(R.id.top_view_back);
        ivBack.setOnClickListener(this);
        title.setText("消息通知");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_view_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(ProtocolConst.MSG_LIST)){
            // Copies each MSG held in dataModel.list into a new row item, keeping the list's
            // order.
            for (int i = 0; i < dataModel.list.size(); i++){
                item = new MessageRecyclerItem();
                MSG msg = dataModel.list.get(i);
                item.setTime(msg.message_time);
                item.setTitle(msg.message_title);
                item.setContent(msg.message_body);
                listData.add(item);
            }
        }

        // This runs for every reply URL, not only MSG_LIST, and each time it builds a new adapter
        // and layout manager around the current listData.
        recyclerView.setAdapter(new MessageRecyclerAdapter(this, listData));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }
}
