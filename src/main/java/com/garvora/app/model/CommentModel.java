package com.garvora.app.model;

import android.content.Context;
import android.view.Gravity;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.BeeFramework.view.ToastView;
import com.garvora.app.protocol.CONSULT;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.protocol.SIMPLEGOODS;
import com.garvora.app.protocol.STATUS;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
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

    private static final int NONE = 0;
    private static final int LIST = 1;
    private static final int THREAD = 2;

    public CommentModel(Context context) {
        super(context);
    }

    public void addSugComments(String content) {
        Map<String, String> params = memberParams();
        params.put("content", content);
        post(ProtocolConst.MEMBER_SUG, params, NONE);
    }

    public void getCommentList(int goodsId) {
        Map<String, String> params = memberParams();
        params.put("goods_id", String.valueOf(goodsId));
        post(ProtocolConst.COMMENTS, params, LIST);
    }

    public void addComments(String goodsId, String content) {
        Map<String, String> params = memberParams();
        params.put("goods_id", goodsId);
        params.put("consult_content", content);
        post(ProtocolConst.NEW_COMMENTS, params, NONE);
    }

    public void getCommentAllList(int consultId) {
        Map<String, String> params = memberParams();
        params.put("consult_id", String.valueOf(consultId));
        post(ProtocolConst.MEMBERCOMMENTS, params, THREAD);
    }

    public void replyComments(String consultId, String content) {
        Map<String, String> params = memberParams();
        params.put("consult_id", consultId);
        params.put("consult_content", content);
        post(ProtocolConst.REPLYGOODSCOMMENTS, params, NONE);
    }

    private Map<String, String> memberParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", SESSION.getInstance().sid);
        return params;
    }

    private void post(String requestUrl, Map<String, String> params, final int kind) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                CommentModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    if (succeed(jo)) {
                        if (kind == LIST) {
                            fillList(jo.optJSONArray("data"));
                        } else if (kind == THREAD) {
                            JSONObject data = jo.optJSONObject("data");
                            fillList(data == null ? null : data.optJSONArray("consult_list"));
                            goods = data == null ? null : SIMPLEGOODS.fromJson(data.optJSONObject("goods"));
                        }
                        CommentModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        cb.url(requestUrl).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }

    private void fillList(JSONArray array) throws JSONException {
        comment_list.clear();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                comment_list.add(CONSULT.fromJson(array.getJSONObject(i)));
            }
        }
    }

    /** status.succeed == 1 时返回 true，否则提示 error_desc */
    private boolean succeed(JSONObject jo) throws JSONException {
        STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
        if (responseStatus.succeed == 1) {
            return true;
        }
        ToastView toast = new ToastView(mContext, responseStatus.error_desc);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return false;
    }
}
