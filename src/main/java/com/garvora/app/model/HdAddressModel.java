/*
 * Fetches the cities that have events, sending the session key. Filling hdAddress from the reply
 * is left to fetchList with HDADDRESS::fromJson.
 */
package com.garvora.app.model;

import android.content.Context;

import com.braneza.BeeFramework.model.BaseModel;
import com.garvora.app.protocol.HDADDRESS;
import com.garvora.app.protocol.SESSION;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 有活动的城市 (HDADDRESS)：data[] 为 HDADDRESS。
 */
public class HdAddressModel extends BaseModel {

    public ArrayList<HDADDRESS> hdAddress = new ArrayList<HDADDRESS>();

    public HdAddressModel(Context context) {
        super(context);
    }

    public void getAddressInfo() {
        Map<String, String> params = new HashMap<String, String>();
        // Read at call time, so a login made after this model was built is used.
        params.put("key", SESSION.getInstance().sid);
        fetchList(ProtocolConst.HDADDRESS, params, hdAddress, HDADDRESS::fromJson);
    }
}
