/*
 * Loads the child categories of a given parent into gcList through fetchList, without a session
 * key. Each call replaces the previous level's rows, and the level argument is not read.
 */
package com.garvora.app.model;

import android.content.Context;

import com.braneza.BeeFramework.model.BaseModel;
import com.garvora.app.protocol.GOODCLASS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 逐级取商品分类 (GCLIST)：参数 gc_id 为上级分类（"0" 为顶级），data[] 为 GOODCLASS；空列表表示已到最后一级。
 */
public class GoodClassModel extends BaseModel {

    public ArrayList<GOODCLASS> gcList = new ArrayList<GOODCLASS>();

    public GoodClassModel(Context context) {
        super(context);
    }

    /**
     * @param parentGcId 上级分类 id
     * @param level      界面当前的级别，只由界面自己使用
     */
    public void region(String parentGcId, int level) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gc_id", parentGcId);
        fetchList(ProtocolConst.GCLIST, params, gcList, GOODCLASS::fromJson);
    }
}
