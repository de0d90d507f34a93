/*
 * Holds one group-buy offer as an ActiveAndroid Model for the GROUPBUY table and builds it from a
 * server JSONObject. fromJson is the only conversion, and it reads every field from the key of the
 * same name, so the field names match the JSON keys exactly.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "GROUPBUY")
public class GROUPBUY extends Model {

    /**
     * Read with optInt, so a missing or non-numeric groupbuy_id leaves 0; every other field is a
     * String, including the ids and prices.
     */
    @Column(name = "groupbuy_id")
    public int groupbuy_id;

    @Column(name = "groupbuy_name")
    public String groupbuy_name;
    /**
     * The times are kept as the raw server text and nothing here parses them; the *_text fields
     * below are separate strings sent under their own keys.
     */
    @Column(name = "start_time")
    public String start_time;
    @Column(name = "end_time")
    public String end_time;
    @Column(name = "goods_id")
    public String goods_id;
    @Column(name = "goods_commonid")
    public String goods_commonid;
    @Column(name = "goods_name")
    public String goods_name;
    @Column(name = "store_id")
    public String store_id;
    @Column(name = "store_name")
    public String store_name;
    @Column(name = "goods_price")
    public String goods_price;
    @Column(name = "groupbuy_price")
    public String groupbuy_price;
    @Column(name = "groupbuy_rebate")
    public String groupbuy_rebate;
    @Column(name = "state")
    public String state;

    @Column(name = "class_id")
    public String class_id;

    @Column(name = "groupbuy_image")
    public String groupbuy_image;

    @Column(name = "start_time_text")
    public String start_time_text;
    @Column(name = "end_time_text")
    public String end_time_text;

    @Column(name = "groupbuy_state_text")
    public String groupbuy_state_text;

    @Column(name = "state_flag")
    public String state_flag;
    @Column(name = "button_text")
    public String button_text;
    @Column(name = "count_down_text")
    public String count_down_text;
    @Column(name = "count_down")
    public String count_down;

    /**
     * Returns null for a null argument. Otherwise it reads every key with optString or optInt, so
     * absent keys become "" or 0 and no lookup here throws, even though the signature declares
     * JSONException.
     */
    public static GROUPBUY fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null)
            return null;
        GROUPBUY item = new GROUPBUY();
        item.groupbuy_id = jsonObject.optInt("groupbuy_id");
        item.groupbuy_name = jsonObject.optString("groupbuy_name");
        item.start_time = jsonObject.optString("start_time");
        item.end_time =  jsonObject.optString("end_time");
        item.goods_id = jsonObject.optString("goods_id");
        item.goods_commonid = jsonObject.optString("goods_commonid");
        item.goods_name = jsonObject.optString("goods_name");
        item.store_id = jsonObject.optString("store_id");
        item.store_name = jsonObject.optString("store_name");

        // The prices and the rebate stay as strings exactly as sent, so any arithmetic must parse
        // them first and must handle "" for a missing key.
        item.goods_price = jsonObject.optString("goods_price");
        item.groupbuy_price = jsonObject.optString("groupbuy_price");
        item.groupbuy_rebate = jsonObject.optString("groupbuy_rebate");


        item.state = jsonObject.optString("state");
        item.class_id = jsonObject.optString("class_id");
        item.groupbuy_image = jsonObject.optString("groupbuy_image");
        item.start_time_text = jsonObject.optString("start_time_text");
        item.end_time_text = jsonObject.optString("end_time_text");
        item.groupbuy_state_text = jsonObject.optString("groupbuy_state_text");
        item.state_flag = jsonObject.optString("state_flag");
        item.button_text = jsonObject.optString("button_text");
        item.count_down_text = jsonObject.optString("count_down_text");
        // Kept as a String like the other fields; optString turns a numeric JSON value into its
        // text, so 3600 becomes "3600".
        item.count_down = jsonObject.optString("count_down");
        return item;
    }

}
