/*
 * Loads one level of regions under parentId, sending the session key and area_id. On a success,
 * regionsList is replaced with the rows from data.area_list, each tagged with the parentId it was
 * requested under, and then listeners are notified. When data or area_list is missing, the list
 * ends up empty but listeners are still notified. The level argument is not read.
 */
package com.garvora.app.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.garvora.app.protocol.REGIONS;
import com.garvora.app.protocol.SESSION;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 逐级取地区 (REGION)：参数 area_id 为上级地区（"0" 为省），返回 data.area_list[]{area_id, area_name}。
 */
public class AddressModel extends BaseModel {

    public ArrayList<REGIONS> regionsList = new ArrayList<REGIONS>();

    public AddressModel(Context context) {
        super(context);
    }

    /**
     * @param parentId 上级地区 id
     * @param level    界面当前的级别，只由界面自己使用
     */
    public void region(final String parentId, int level) {
        // parentId is final so that the anonymous callback can capture it for tagging rows.
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                AddressModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    if (succeed(jo)) {
                        // The list is cleared before area_list is checked, so a success without a
                        // list leaves it empty rather than still holding the previous level's
                        // regions.
                        regionsList.clear();
                        JSONObject data = jo.optJSONObject("data");
                        JSONArray list = data == null ? null : data.optJSONArray("area_list");
                        if (list != null) {
                            for (int i = 0; i < list.length(); i++) {
                                // getJSONObject throws JSONException if an element is not an
                                // object. The catch then ends the loop, leaving a partial list and
                                // skipping the notification.
                                JSONObject item = list.getJSONObject(i);
                                REGIONS region = new REGIONS();
                                region.id = item.optString("area_id");
                                region.name = item.optString("area_name");
                                // parent_id comes from the request argument, not from the
                                // response.
                                region.parent_id = parentId;
                                regionsList.add(region);
                            }
                        }
                        AddressModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Map<String, String> params = new HashMap<String, String>();
        // The session id is read when the request is built, not when the response arrives.
        params.put("key", SESSION.getInstance().sid);
        params.put("area_id", parentId);
        cb.url(ProtocolConst.REGION).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }
}
