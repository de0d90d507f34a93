/*
 * Requests the seckill sales in progress. fetchList receives groupbyList as the list to fill and
 * GROUPBUY::fromJson as the item parser.
 */
package com.garvora.app.model;

import android.content.Context;

import com.braneza.BeeFramework.model.BaseModel;
import com.garvora.app.protocol.GROUPBUY;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 进行中的秒杀 (GROUPBY_LIST_ING)：data[] 为 GROUPBUY。
 */
public class GroupByModel extends BaseModel {

    public ArrayList<GROUPBUY> groupbyList = new ArrayList<GROUPBUY>();

    public GroupByModel(Context context) {
        super(context);
    }

    public void groupbuy_ing() {
        // Stays empty, not even the session key, unlike HdAddressModel.
        Map<String, String> params = new HashMap<String, String>();
        fetchList(ProtocolConst.GROUPBY_LIST_ING, params, groupbyList, GROUPBUY::fromJson);
    }
}
