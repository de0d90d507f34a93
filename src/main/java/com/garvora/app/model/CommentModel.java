/*
 * Sends goods consultations and suggestions. Most calls go through fetchList using the session
 * parameters from memberParams. Write calls pass a null list and a null parser, so nothing is
 * stored and listeners just get the response. getCommentAllList parses its nested data itself,
 * filling both comment_list and goods. Both getCommentList and getCommentAllList write
 * comment_list, so whichever succeeds last decides its contents.
 */
package com.garvora.app.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.garvora.app.protocol.CONSULT;
import com.garvora.app.protocol.SIMPLEGOODS;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * 商品咨询与投诉建议：
 * COMMENTS 某商品的咨询 (data[] 为 CONSULT)，NEW_COMMENTS 提问，
 * MEMBERCOMMENTS 一条咨询的往来 (data{consult_list[] CONSULT, goods SIMPLEGOODS})，REPLYGOODSCOMMENTS 回复，
 * MEMBER_SUG 投诉建议。只在成功时通知监听者，失败时提示 error_desc。
 */
public class CommentModel extends BaseModel {

    public ArrayList<CONSULT> comment_list = new ArrayList<CONSULT>();
    /** 咨询所关于的商品，没有时为 null */
    public SIMPLEGOODS goods;

    public CommentModel(Context context) {
        super(context);
    }

    public void addSugComments(String content) {
        Map<String, String> params = memberParams();
        params.put("content", content);
        // With no list and no parser, a success stores nothing and only notifies listeners.
        fetchList(ProtocolConst.MEMBER_SUG, params, null, null);
    }

    public void getCommentList(int goodsId) {
        Map<String, String> params = memberParams();
        // The int id is sent as its decimal string.
        params.put("goods_id", String.valueOf(goodsId));
        fetchList(ProtocolConst.COMMENTS, params, comment_list, CONSULT::fromJson);
    }

    public void addComments(String goodsId, String content) {
        Map<String, String> params = memberParams();
        params.put("goods_id", goodsId);
        params.put("consult_content", content);
        // The question is sent as consult_content, the same name the reply call uses.
        fetchList(ProtocolConst.NEW_COMMENTS, params, null, null);
    }

    public void getCommentAllList(int consultId) {
        Map<String, String> params = memberParams();
        params.put("consult_id", String.valueOf(consultId));
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                CommentModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    if (succeed(jo)) {
                        JSONObject data = jo.optJSONObject("data");
                        // The list is cleared before it is filled, so rows from an earlier call do
                        // not remain even when data is missing and null is passed on.
                        comment_list.clear();
                        addAll(comment_list, data == null ? null : data.optJSONArray("consult_list"), CONSULT::fromJson);
                        // A response without data resets goods to null, so it never keeps the
                        // goods from an earlier consultation.
                        goods = data == null ? null : SIMPLEGOODS.fromJson(data.optJSONObject("goods"));
                        // Listeners are notified only after both comment_list and goods are set.
                        CommentModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        cb.url(ProtocolConst.MEMBERCOMMENTS).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }

    public void replyComments(String consultId, String content) {
        Map<String, String> params = memberParams();
        // The consult id is taken here as a string, while getCommentAllList takes an int.
        params.put("consult_id", consultId);
        params.put("consult_content", content);
        fetchList(ProtocolConst.REPLYGOODSCOMMENTS, params, null, null);
    }
}
