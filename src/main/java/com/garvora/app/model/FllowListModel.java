/*
 * Lists the members the session user follows and unfollows one, both through fetchList with the
 * session key. The unfollow call passes no list, so fllowList keeps the removed entry until
 * getFllowList succeeds again.
 */
package com.garvora.app.model;

import android.content.Context;

import com.braneza.BeeFramework.model.BaseModel;
import com.garvora.app.protocol.FLLOW;
import com.garvora.app.protocol.SESSION;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的关注 (MY_FLLOW_LIST, data[] 为 FLLOW) 与取消关注 (MY_FLLOW_DEL, 参数 friend_tomid)。
 * 只在成功时通知监听者，失败时提示 error_desc。
 */
public class FllowListModel extends BaseModel {

    public ArrayList<FLLOW> fllowList = new ArrayList<FLLOW>();

    public FllowListModel(Context context) {
        super(context);
    }

    public void getFllowList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", SESSION.getInstance().sid);
        fetchList(ProtocolConst.MY_FLLOW_LIST, params, fllowList, FLLOW::fromJson);
    }

    /** @param fllowId 被关注会员的 id (FLLOW.friend_tomid) */
    public void fllowDelete(int fllowId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", SESSION.getInstance().sid);
        // The int id is sent as its decimal string under friend_tomid.
        params.put("friend_tomid", String.valueOf(fllowId));
        fetchList(ProtocolConst.MY_FLLOW_DEL, params, null, null);
    }
}
