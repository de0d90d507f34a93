/*
 * Holds a store's identity fields plus a set of status fields, all kept as strings, and maps them
 * between a JSON object and a table row. fromJson reads every column field from a JSON key of the
 * same name as the Java field. toJson writes back only the identity fields, so the status fields
 * survive only in the instance that fromJson built.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺实体
 */
@Table(name = "STORE")
public class STORE extends Model
{

    
    @Column(name = "store_id")
    public String      store_id;

    @Column(name = "store_name")
    public String   store_name;

    @Column(name = "member_name")
    public String    member_name;
    
    @Column(name = "member_mobile")
    public String    member_mobile;

    @Column(name = "member_id")
    public String    member_id; 
    
    @Column(name = "avatar")
    public String    avatar;
    
    @Column(name = "goods_count")
    public String goods_count;
    
    /**
     * The Java field is all and the column is allCN, but the JSON key is "all" in both directions.
     */
    @Column(name = "allCN")
    public String      all;
    
    @Column(name = "goods_online")
    public String goods_online;
    
    @Column(name = "goods_waitverify")
    public String goods_waitverify;
    
    @Column(name = "goods_verifyfail")
    public String goods_verifyfail;
    
    @Column(name = "goods_offline")
    public String goods_offline;
    
    @Column(name = "goods_lockup")
    public String goods_lockup;
    
    @Column(name = "consult")
    public String consult;
    
    @Column(name = "no_payment")
    public String no_payment;
    
    @Column(name = "no_delivery")
    public String no_delivery;
    
    @Column(name = "no_receipt")
    public String no_receipt;
    
    @Column(name = "refund_lock")
    public String refund_lock;
    
    @Column(name = "refund")
    public String refund;
    
    @Column(name = "return_lock")
    public String return_lock;
    
    @Column(name = "returns")
    public String returns;
    
    @Column(name = "complain")
    public String complain;
    
    @Column(name = "is_flow")
    public String is_flow;
    
    @Column(name = "is_verify")
    public String is_verify;
    
    @Column(name = "area_info")
    public String area_info;
    
    /**
     * Writes 7 keys. The other 18 fields, including goods_count, area_info, is_verify and all of
     * the status fields, are not emitted, so a toJson then fromJson round trip leaves them as
     * empty strings. A null field is omitted, because JSONObject.put removes the key for a null
     * value.
     */
    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();

        localItemObject.put("store_id", store_id);
        localItemObject.put("store_name", store_name);
        localItemObject.put("member_name", member_name);
        localItemObject.put("member_id", member_id);
        localItemObject.put("avatar", avatar);
        localItemObject.put("all", all);
        localItemObject.put("member_mobile", member_mobile);
        return localItemObject;
    }

    /**
     * Returns null for a null argument. Otherwise every field is read with optString, so a missing
     * key gives an empty string and a JSON number such as 3 becomes "3".
     */
    public static STORE fromJson(JSONObject jsonObject)
        throws JSONException
    {
        STORE localItem = null;
        if (jsonObject == null)
        {
            return localItem;
        }
        localItem = new STORE();
        localItem.store_id = jsonObject.optString("store_id");
        localItem.store_name = jsonObject.optString("store_name");
        localItem.member_name = jsonObject.optString("member_name");
        localItem.member_id = jsonObject.optString("member_id");
        
        localItem.goods_count = jsonObject.optString("goods_count");
        localItem.area_info = jsonObject.optString("area_info");
        localItem.member_mobile = jsonObject.optString("member_mobile");
        
        // These status values are stored as text; a value such as 5 is held as "5" and needs
        // parsing before it can be compared or added.
        localItem.goods_online = jsonObject.optString("goods_online");
        localItem.goods_waitverify = jsonObject.optString("goods_waitverify");
        localItem.goods_verifyfail = jsonObject.optString("goods_verifyfail");
        localItem.goods_offline = jsonObject.optString("goods_offline");
        localItem.goods_lockup = jsonObject.optString("goods_lockup");
        localItem.consult = jsonObject.optString("consult");
        localItem.no_payment = jsonObject.optString("no_payment");
        localItem.no_delivery = jsonObject.optString("no_delivery");
        localItem.no_receipt = jsonObject.optString("no_receipt");
        localItem.refund_lock = jsonObject.optString("refund_lock");
        localItem.refund = jsonObject.optString("refund");
        localItem.return_lock = jsonObject.optString("return_lock");
        localItem.returns = jsonObject.optString("returns");
        localItem.complain = jsonObject.optString("complain");
        localItem.is_flow = jsonObject.optString("is_flow");
        localItem.all = jsonObject.optString("all");
        localItem.avatar = jsonObject.optString("avatar");
        localItem.is_verify = jsonObject.optString("is_verify");
        
        return localItem;
    }
}
