/*
 * Loads paged in-app messages and a consult list into public lists, and sends a push client id to
 * the server. Each public call builds a parameter map and hands it to request, which adds the
 * session key and sends it asynchronously. On a reply whose status succeed is 1, request fills
 * list or consultList and then notifies listeners through OnMessageResponse. Message pages are
 * appended to list, with page 1 clearing it first, so the list size decides which page comes next.
 */
package com.garvora.app.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.garvora.app.protocol.CONSULT_LIST;
import com.garvora.app.protocol.MSG;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.protocol.STATUS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 站内消息（分页）、我的咨询，以及个推 clientid 绑定。
 */
public class MessageListModel extends BaseModel {

    public static final int PAGE_SIZE = 10;

    /** 消息列表，加载更多时追加 */
    public ArrayList<MSG> list = new ArrayList<MSG>();

    /** 我的咨询 */
    public ArrayList<CONSULT_LIST> consultList = new ArrayList<CONSULT_LIST>();

    public MessageListModel(Context context) {
        super(context);
    }

    /**
     * 第一页消息（MSG_LIST）
     *
     * @param type 0 我的留言 / 1 买家消息 / 2 系统消息 / 3 售后 / 4 卖家消息
     */
    public void fetchPreSearch(int type) {
        fetch(type, 1);
    }

    /** 下一页消息，追加到 list */
    public void fetchPreSearchMore(int type) {
        // The next page number comes from how many messages are loaded: with 20 messages, 20 / 10
        // + 1 gives page 3; with 15, integer division gives page 2.
        fetch(type, list.size() / PAGE_SIZE + 1);
    }

    private void fetch(int type, final int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        // curpage carries the page number, while the key named page carries the page size.
        params.put("curpage", String.valueOf(page));
        params.put("page", String.valueOf(PAGE_SIZE));
        request(ProtocolConst.MSG_LIST, params, page);
    }

    /** 我的咨询（MSG_CONSLT_LIST） */
    public void consultList(String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        // The page argument is only read for MSG_LIST replies, so the 1 here has no effect;
        // consultList is replaced as a whole.
        request(ProtocolConst.MSG_CONSLT_LIST, params, 1);
    }

    /** 绑定个推 clientid（BIND_GT） */
    public void bindGt(String clientId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cid", clientId);
        request(ProtocolConst.BIND_GT, params, 1);
    }

    private void request(final String requestUrl, Map<String, String> params, final int page) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                // The base class callback runs first, even for a null reply, and a null reply then
                // returns before any list changes or OnMessageResponse.
                MessageListModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
                    if (responseStatus.succeed == 1) {
                        JSONArray data = jo.optJSONArray("data");
                        if (requestUrl.equals(ProtocolConst.MSG_LIST)) {
                            if (page == 1) {
                                list.clear();
                            }
                            addAll(list, data, MSG::fromJson);
                        } else if (requestUrl.equals(ProtocolConst.MSG_CONSLT_LIST)) {
                            consultList.clear();
                            addAll(consultList, data, CONSULT_LIST::fromJson);
                        }
                    }
                    MessageListModel.this.OnMessageResponse(url, jo, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        params.put("key", SESSION.getInstance().sid);
        cb.url(requestUrl).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }
}
