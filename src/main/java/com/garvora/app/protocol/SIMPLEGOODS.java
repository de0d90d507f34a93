/*
 * Maps one goods record between a JSON object and a table row declared by the @Table and @Column
 * annotations. fromJson builds a fresh instance and fills every column field from the server
 * object. toJson writes a smaller set of keys back. Several Java fields differ from both their
 * column name and their JSON key, so adding or renaming a field means matching all three. SPECIAL
 * keeps a list of these and converts each entry through these two methods.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "SIMPLEGOODS")
public class SIMPLEGOODS extends Model
{
    /**
     * Read from and written under the JSON key "id", but stored in column SIMPLEGOODS_id, which is
     * declared unique in the table.
     */
    @Column(name = "SIMPLEGOODS_id",unique = true)
    public int             id;

    /**
     * The Java name is shop_price, but both the column and the JSON key are goods_price.
     */
    @Column(name = "goods_price")
    public String          shop_price;

    @Column(name = "goods_collect")
    public String          goods_collect;

    /**
     * The Java name is market_price, but the column and the JSON key are goods_marketprice.
     */
    @Column(name = "goods_marketprice")
    public String          market_price;

    @Column(name = "goods_name")
    public String          name;             // goods name

    @Column(name = "goods_addtime")
    public String          goods_addtime;    // time the goods were listed

    @Column(name = "member_avatar")
    public String          member_avatar;

    /**
     * Parsed with optInt, so a missing or non-numeric value becomes 0.
     */
    @Column(name = "goods_id")
    public int             goods_id;

    /**
     * Stored in column goods_image, but both toJson and fromJson use the JSON key goods_image_url.
     */
    @Column(name = "goods_image")
    public String          img;           // goods image

    @Column(name = "brief")
    public String          brief;

    @Column(name = "promote_price")
    public String          promote_price;

    @Column(name = "member_name")
    public String          member_name;

    @Column(name = "member_id")
    public String          member_id;

    @Column(name = "goods_salenum")
    public String          goods_salenum;

    @Column(name = "store_name")
    public String          store_name;

    @Column(name = "store_id")
    public String          store_id;

    @Column(name = "area_info")
    public String          area_info;

    @Column(name = "is_verify")
    public String          is_verify;

    @Column(name = "goods_commonid")
    public String          goods_commonid;
    
    @Column(name = "p_type")
    public String          p_type;
    
    @Column(name = "p_info")
    public String          p_info;
    
    @Column(name = "goods_state")
    public String          goods_state;
    
    @Column(name = "goods_jingle")
    public String          goods_jingle;
    
    @Column(name = "goods_click")
    public String          goods_click;
    
    @Column(name = "goods_storage")
    public String          goods_storage;

    
    /**
     * Writes 16 of the 25 fields. goods_addtime, member_avatar, goods_commonid, p_type, p_info,
     * goods_state, goods_jingle, goods_click and goods_storage are not emitted, so they come back
     * as empty strings after a toJson then fromJson round trip. A field that is null is left out
     * of the object, because JSONObject.put removes the key for a null value.
     */
    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("id", id);
        localItemObject.put("goods_price", shop_price);
        localItemObject.put("goods_marketprice", market_price);
        localItemObject.put("goods_name", name);
        localItemObject.put("goods_id", goods_id);
        localItemObject.put("goods_image_url", img);
        localItemObject.put("brief", brief);
        localItemObject.put("promote_price", promote_price);
        localItemObject.put("member_name", member_name);
        localItemObject.put("member_id", member_id);
        localItemObject.put("goods_salenum", goods_salenum);
        localItemObject.put("goods_collect", goods_collect);
        localItemObject.put("area_info", area_info);
        localItemObject.put("store_id", store_id);
        localItemObject.put("store_name", store_name);
        localItemObject.put("is_verify", is_verify);
        
        return localItemObject;
    }

    /**
     * Returns null only for a null argument. Otherwise every field is set: optString gives an
     * empty string for a missing key and optInt gives 0, so nothing in the body throws
     * JSONException.
     */
    public static SIMPLEGOODS fromJson(JSONObject jsonObject)
        throws JSONException
    {
        SIMPLEGOODS localItem = null;
        if (jsonObject == null)
        {
            return localItem;
        }
        localItem = new SIMPLEGOODS();
        // optInt also accepts a numeric string, so "7" gives 7, while any other text gives 0.
        localItem.id = jsonObject.optInt("id");
        // Prices are kept as text, so a JSON number such as 12.5 is stored as "12.5" and must be
        // parsed before any arithmetic.
        localItem.shop_price = jsonObject.optString("goods_price");
        localItem.market_price = jsonObject.optString("goods_marketprice");
        localItem.goods_addtime = jsonObject.optString("goods_addtime");
        localItem.name = jsonObject.optString("goods_name");
        localItem.member_avatar = jsonObject.optString("member_avatar");
        localItem.goods_id = jsonObject.optInt("goods_id");
        localItem.img = jsonObject.optString("goods_image_url");
        localItem.brief = jsonObject.optString("brief");
        localItem.promote_price = jsonObject.optString("promote_price");
        localItem.store_name = jsonObject.optString("store_name");
        localItem.store_id = jsonObject.optString("store_id");
        localItem.area_info = jsonObject.optString("area_info");
        localItem.goods_collect = jsonObject.optString("goods_collect");
        localItem.goods_salenum = jsonObject.optString("goods_salenum");
        localItem.member_id = jsonObject.optString("member_id");
        
        localItem.goods_commonid = jsonObject.optString("goods_commonid");
        localItem.member_name = jsonObject.optString("member_name");
        localItem.area_info = jsonObject.optString("area_info");
        localItem.p_type = jsonObject.optString("p_type");
        localItem.p_info = jsonObject.optString("p_info");
        
        localItem.goods_state = jsonObject.optString("goods_state");
        localItem.goods_jingle = jsonObject.optString("goods_jingle");
        localItem.goods_click = jsonObject.optString("goods_click");
        localItem.goods_storage = jsonObject.optString("goods_storage");
        localItem.is_verify = jsonObject.optString("is_verify");
        return localItem;
    }
}
