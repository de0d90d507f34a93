/*
 * Loads the full set of member interest tags and saves the member's chosen tags. Both calls go
 * through one private request helper, which adds the session key and parses the reply. Only a
 * successful TAG_LIST reply changes state: tagsList is cleared and refilled from data.tag_list
 * before OnMessageResponse runs, so listeners read the new list. TAG_UPDATE replies reach
 * listeners without being parsed here.
 */
package com.garvora.app.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.protocol.STATUS;
import com.garvora.app.protocol.TAG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员兴趣标签：全部标签（data.tag_list）与已选标签（data.mytags，界面自己读），保存所选标签。
 */
public class TagListModel extends BaseModel {

    /**
     * Replaced, not appended to, on each successful TAG_LIST reply. It keeps its old contents when
     * the reply fails or is null.
     */
    public ArrayList<TAG> tagsList = new ArrayList<TAG>();

    public TagListModel(Context context) {
        super(context);
    }

    /** 标签列表（TAG_LIST） */
    public void getTagList() {
        request(ProtocolConst.TAG_LIST, new HashMap<String, String>());
    }

    /** 保存所选标签（TAG_UPDATE），mtag_ids 以逗号分隔 */
    public void updateTagList(ArrayList<String> tagIds) {
        // Joins the ids with commas and no spaces; the separator goes before every id but the
        // first. For example, ["3","7","12"] gives "3,7,12", and an empty list sends mtag_ids as
        // "".
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < tagIds.size(); i++) {
            if (i > 0) {
                ids.append(",");
            }
            ids.append(tagIds.get(i));
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("mtag_ids", ids.toString());
        request(ProtocolConst.TAG_UPDATE, params);
    }

    private void request(final String requestUrl, Map<String, String> params) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                // The base class sees every reply first, a null one included, before any parsing
                // here.
                TagListModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
                    if (responseStatus.succeed == 1 && requestUrl.equals(ProtocolConst.TAG_LIST)) {
                        tagsList.clear();
                        JSONObject data = jo.optJSONObject("data");
                        // A missing data object or a missing tag_list leaves tags null, and it is
                        // passed on to addAll as null.
                        JSONArray tags = data == null ? null : data.optJSONArray("tag_list");
                        addAll(tagsList, tags, TAG::fromJson);
                    }
                    TagListModel.this.OnMessageResponse(url, jo, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // The key is put last, so it overwrites any "key" a caller placed in params. The caller's
        // map is changed in place.
        params.put("key", SESSION.getInstance().sid);
        cb.url(requestUrl).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }
}
