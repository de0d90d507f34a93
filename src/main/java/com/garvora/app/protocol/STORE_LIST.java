/*
 * Represents one store in a listing, with a nested list of GOODS_LIST entries. fromJson reads the
 * store fields, takes the goods total and the member count from the keys goodsCnt and memberCnt,
 * and parses each element of "goods_list" with GOODS_LIST.fromJson. toJson writes the store fields
 * and converts the list back with GOODS_LIST.toJson, but uses different keys for some fields, so
 * the two methods are not exact inverses.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺列表项实体
 */
@Table(name = "STORE_LIST")
public class STORE_LIST extends Model
{

    
    @Column(name = "store_id")
    public String      store_id;

    @Column(name = "store_name")
    public String   store_name;

    @Column(name = "member_name")
    public String    member_name;
    
    @Column(name = "member_id")
    public String    member_id;
    
    /**
     * Read from the key goodsCnt but written under store_goods_total, so feeding the output of
     * toJson back into fromJson gives 0 here.
     */
    @Column(name = "store_goods_total")
    public int    store_goods_total;
    
    @Column(name = "store_collect")
    public String    store_collect;
    
    @Column(name = "desc")
    public String    desc;
    
    @Column(name = "avatar")
    public String    avatar;
    
    /**
     * Read from the key memberCnt. toJson writes neither this field nor store_collect, so both
     * come back empty after a round trip.
     */
    @Column(name = "members")
    public String    members;
    
    @Column(name = "is_verify")
    public String    is_verify;
    
    @Column(name = "goods_count")
    public String goods_count;
    
    public ArrayList<GOODS_LIST> goods_list = new ArrayList<GOODS_LIST>();
    
    /**
     * Each list entry must be non-null, because its toJson is called directly. A null scalar field
     * is omitted, because JSONObject.put removes the key for a null value.
     */
    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();

        localItemObject.put("store_id", store_id);
        localItemObject.put("store_name", store_name);
        localItemObject.put("member_name", member_name);
        localItemObject.put("member_id", member_id);
        localItemObject.put("avatar", avatar);
        localItemObject.put("desc", desc);
        localItemObject.put("is_verify", is_verify);
        
        localItemObject.put("store_goods_total", store_goods_total);
        localItemObject.put("goods_count", goods_count);
        
        
        for (int i = 0; i < goods_list.size(); i++)
        {
            GOODS_LIST itemData = goods_list.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("goods_list", itemJSONArray);
        return localItemObject;
    }

    public static STORE_LIST fromJson(JSONObject jsonObject)
        throws JSONException
    {
        STORE_LIST localItem = null;
        if (jsonObject == null)
        {
            return localItem;
        }
        localItem = new STORE_LIST();
        localItem.store_id = jsonObject.optString("store_id");
        localItem.store_name = jsonObject.optString("store_name");
        localItem.member_name = jsonObject.optString("member_name");
        localItem.member_id = jsonObject.optString("member_id");
        localItem.avatar = jsonObject.optString("avatar");
        
        localItem.store_goods_total = jsonObject.optInt("goodsCnt");
        localItem.store_collect = jsonObject.optString("store_collect");
        localItem.desc = jsonObject.optString("desc");
        
        localItem.members = jsonObject.optString("memberCnt");
        localItem.is_verify = jsonObject.optString("is_verify");
        localItem.goods_count = jsonObject.optString("goods_count");
        
        
        // A missing or non-array key leaves goods_list empty. An element that is not an object
        // makes getJSONObject throw JSONException, which ends the parse.
        JSONArray subItemArray = jsonObject.optJSONArray("goods_list");
        if (subItemArray != null)
        {
            for (int i = 0; i < subItemArray.length(); i++)
            {
                JSONObject subItemObject = subItemArray.getJSONObject(i);
                GOODS_LIST subItem = GOODS_LIST.fromJson(subItemObject);
                localItem.goods_list.add(subItem);
            }
        }
        
        return localItem;
    }
}
