/*
 * Maps one goods record between the JSON the server sends and an ActiveAndroid Model row whose
 * annotated fields are the columns of the GOODS table. fromJson builds a fresh instance from a
 * JSONObject, renaming many server keys to field names and filling the image lists, properties,
 * store and evaluations from nested values. toJson goes the other way, but it writes keys named
 * after the fields and only a subset of them. The two are not inverses: toJson writes keys such as
 * click_count and img, while fromJson reads goods_click and goods_image_url.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.garvora.app.model.EVALUATE;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "GOODS")
public class GOODS extends Model {
    /**
     * Filled from the server's goods_id key with optInt, so a missing or non-numeric value leaves
     * 0; it is stored under the column goods_id.
     */
    @Column(name = "goods_id")
    public int id;

    @Column(name = "cat_id")
    public String cat_id;

    @Column(name = "goods_sn")
    public String goods_sn;

    @Column(name = "goods_name")
    public String goods_name;

    /**
     * Read from the server key goods_storage, not goods_number.
     */
    @Column(name = "goods_number")
    public String goods_number;

    @Column(name = "goods_freight")
    public String goods_freight;

    @Column(name = "integral")
    public String integral;

    /**
     * promote_price and shop_price are both read from goods_price, and formated_promote_price and
     * market_price are both read from goods_marketprice, so after fromJson each pair holds the
     * same text.
     */
    @Column(name = "promote_price")
    public String promote_price;

    @Column(name = "shop_price")

    public String shop_price;

    @Column(name = "formated_promote_price")

    public String formated_promote_price;

    @Column(name = "market_price")
    public String market_price;
    @Column(name = "average")
    public String average;

    /**
     * Read from goods_click with optInt, so it is 0 when the key is absent or not a number.
     */
    @Column(name = "click_count")
    public int click_count;

    @Column(name = "goods_caizhi")
    public String goods_caizhi;
    @Column(name = "goods_size")
    public String goods_size;
    @Column(name = "goods_color")
    public String goods_color;
    @Column(name = "goods_story")
    public String goods_story;
    @Column(name = "good_shortdesc")
    public String good_shortdesc;
    @Column(name = "is_shipping")
    public String is_shipping;

    public STORE store;

    /**
     * Read with optInt from the same goods_collect key that also fills the String goods_collect:
     * for a value of "3", goods_collect is "3" and collected is 3, while a non-numeric value gives
     * collected 0.
     */
    @Column(name = "collected")
    public int collected;

    @Column(name = "img")
    public String img;

    @Column(name = "brand_id")
    public String brand_id;

    @Column(name = "gc_name")
    public String gc_name;

    @Column(name = "goods_collect")
    public String goods_collect;

    @Column(name = "promote_start_date")
    public String promote_start_date;

    @Column(name = "promote_end_date")
    public String promote_end_date;

    @Column(name = "need_know")
    public String need_know;
    @Column(name = "refund_desc")
    public String refund_desc;

    @Column(name = "is_verify")
    public String is_verify;
    @Column(name = "goods_verify")
    public String goods_verify;
    @Column(name = "goods_url")
    public String goods_url;
    @Column(name = "goods_state")
    public String goods_state;
    @Column(name = "proc_desc1")
    public String proc_desc1;
    @Column(name = "proc_desc2")
    public String proc_desc2;
    @Column(name = "creater_desc1")
    public String creater_desc1;
    @Column(name = "creater_desc2")
    public String creater_desc2;
    @Column(name = "price1_desc1")
    public String price1_desc1;
    @Column(name = "price2_desc2")
    public String price2_desc2;
    @Column(name = "proc_desc_img1")
    public String proc_desc_img1;
    @Column(name = "proc_desc_img2")
    public String proc_desc_img2;
    @Column(name = "proc_desc_img3")
    public String proc_desc_img3;
    @Column(name = "proc_desc_img4")
    public String proc_desc_img4;
    @Column(name = "proc_desc2_img1")
    public String proc_desc2_img1;
    @Column(name = "proc_desc2_img2")
    public String proc_desc2_img2;
    @Column(name = "proc_desc2_img3")
    public String proc_desc2_img3;
    @Column(name = "proc_desc2_img4")
    public String proc_desc2_img4;
    @Column(name = "creater_image1")
    public String creater_image1;
    @Column(name = "creater_image2")
    public String creater_image2;
    @Column(name = "creater_image3")
    public String creater_image3;
    @Column(name = "creater_image4")
    public String creater_image4;
    @Column(name = "creater2_image1")
    public String creater2_image1;
    @Column(name = "creater2_image2")
    public String creater2_image2;
    @Column(name = "creater2_image3")
    public String creater2_image3;
    @Column(name = "creater2_image4")
    public String creater2_image4;
    @Column(name = "price1_image1")
    public String price1_image1;
    @Column(name = "price1_image2")
    public String price1_image2;
    @Column(name = "price1_image3")
    public String price1_image3;
    @Column(name = "price1_image4")
    public String price1_image4;
    @Column(name = "price2_image1")
    public String price2_image1;
    @Column(name = "price2_image2")
    public String price2_image2;
    @Column(name = "price2_image3")
    public String price2_image3;
    @Column(name = "price2_image4")
    public String price2_image4;

    public ArrayList<String> pictures = new ArrayList<String>();
    public ArrayList<String> goods_image_mobile_mo = new ArrayList<String>();
    public ArrayList<PROPERTY> properties = new ArrayList<PROPERTY>();
    public ArrayList<SPECIFICATION> specification = new ArrayList<SPECIFICATION>();
    public ArrayList<EVALUATE> evaluates = new ArrayList<EVALUATE>();

    /**
     * Returns null for a null input. Otherwise every scalar is read with optString or optInt, so a
     * missing key yields "" or 0 rather than an exception. JSONException can still come from
     * getJSONObject when an element of goods_attr is not an object.
     */
    public static GOODS fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null)
            return null;
        GOODS item = new GOODS();
        item.promote_end_date = jsonObject.optString("promote_end_date");
        item.click_count = jsonObject.optInt("goods_click");
        item.goods_sn = jsonObject.optString("goods_serial");
        item.promote_start_date = jsonObject.optString("promote_start_date");
        item.goods_number = jsonObject.optString("goods_storage");
        item.good_shortdesc = jsonObject.optString("goods_jingle");
        item.goods_collect = jsonObject.optString("goods_collect");
        item.need_know = jsonObject.optString("need_know");
        item.refund_desc = jsonObject.optString("refund_desc");

        item.img = jsonObject.optString("goods_image_url");
        item.gc_name = jsonObject.optString("gc_name");
        item.brand_id = jsonObject.optString("brand_id");

        // optJSONArray returns null when the key is absent or not an array, and the null check
        // then leaves pictures empty; elements are appended in array order.
        JSONArray picArray = jsonObject.optJSONArray("goods_image_mobile");
        if (picArray != null) {
            for (int k = 0; k < picArray.length(); ++k) {
                String picJson = picArray.getString(k);
                item.pictures.add(picJson);
            }
        }
        // Same pattern for goods_image_mobile_mo, which toJson does not write back.
        JSONArray mo1Array = jsonObject.optJSONArray("goods_image_mobile_mo");
        if (mo1Array != null) {
            for (int k = 0; k < mo1Array.length(); ++k) {
                String mo1Json = mo1Array.getString(k);
                item.goods_image_mobile_mo.add(mo1Json);
            }
        }

        item.goods_name = jsonObject.optString("goods_name");

        // Each goods_attr element is handed to PROPERTY.fromJson and the result is appended,
        // keeping the server's order.
        JSONArray PROPERTYArray = jsonObject.optJSONArray("goods_attr");
        if (PROPERTYArray != null) {
            for (int k = 0; k < PROPERTYArray.length(); ++k) {
                JSONObject PROPERTYJson = PROPERTYArray.getJSONObject(k);
                PROPERTY property = PROPERTY.fromJson(PROPERTYJson);
                item.properties.add(property);
            }
        }
        item.goods_freight = jsonObject.optString("goods_freight");

        item.promote_price = jsonObject.optString("goods_price");
        item.formated_promote_price = jsonObject.optString("goods_marketprice");
        item.integral = jsonObject.optString("integral");

        // optInt gives 0 when goods_id is missing, so an id of 0 means the record carried no
        // usable goods_id.
        item.id = jsonObject.optInt("goods_id");
        item.cat_id = jsonObject.optString("cat_id");
        item.is_shipping = jsonObject.optString("is_shipping");
        item.shop_price = jsonObject.optString("goods_price");
        item.market_price = jsonObject.optString("goods_marketprice");

        item.good_shortdesc = jsonObject.optString("goods_jingle");
        item.collected = jsonObject.optInt("goods_collect");
        // The description texts and image fields below use server keys identical to the field
        // names, so an absent key leaves the field as "".
        item.proc_desc1 = jsonObject.optString("proc_desc1");
        item.proc_desc_img2 = jsonObject.optString("proc_desc_img2");
        item.proc_desc2 = jsonObject.optString("proc_desc2");
        item.proc_desc2_img1 = jsonObject.optString("proc_desc2_img1");
        item.creater_desc1 = jsonObject.optString("creater_desc1");
        item.creater_image1 = jsonObject.optString("creater_image1");
        item.creater_desc2 = jsonObject.optString("creater_desc2");
        item.creater_image2 = jsonObject.optString("creater_image2");
        item.proc_desc_img1 = jsonObject.optString("proc_desc_img1");
        item.proc_desc_img3 = jsonObject.optString("proc_desc_img3");
        item.proc_desc_img4 = jsonObject.optString("proc_desc_img4");
        item.proc_desc2_img2 = jsonObject.optString("proc_desc2_img2");
        item.proc_desc2_img3 = jsonObject.optString("proc_desc2_img3");
        item.proc_desc2_img4 = jsonObject.optString("proc_desc2_img4");

        item.creater_image3 = jsonObject.optString("creater_image3");
        item.creater_image4 = jsonObject.optString("creater_image4");
        item.creater2_image1 = jsonObject.optString("creater2_image1");
        item.creater2_image2 = jsonObject.optString("creater2_image2");
        item.creater2_image3 = jsonObject.optString("creater2_image3");
        item.creater2_image4 = jsonObject.optString("creater2_image4");
        item.price1_desc1 = jsonObject.optString("price1_desc1");
        item.price1_image1 = jsonObject.optString("price1_image1");
        item.price1_image2 = jsonObject.optString("price1_image2");
        item.price1_image3 = jsonObject.optString("price1_image3");
        item.price1_image4 = jsonObject.optString("price1_image4");
        item.price2_desc2 = jsonObject.optString("price2_desc2");
        item.price2_image1 = jsonObject.optString("price2_image1");
        item.price2_image2 = jsonObject.optString("price2_image2");
        item.price2_image3 = jsonObject.optString("price2_image3");
        item.price2_image4 = jsonObject.optString("price2_image4");

        item.goods_state = jsonObject.optString("goods_state");
        item.goods_verify = jsonObject.optString("goods_verify");
        item.goods_url = jsonObject.optString("goods_url");
        item.is_verify = jsonObject.optString("is_verify");
        item.average = jsonObject.optString("average");
        item.goods_caizhi = jsonObject.optString("goods_caizhi");
        item.goods_size = jsonObject.optString("goods_size");
        item.goods_color = jsonObject.optString("goods_color");
        item.goods_story = jsonObject.optString("goods_story");


        // optJSONObject returns null when store_info is missing or not an object, and that null is
        // passed straight to STORE.fromJson.
        JSONObject storeJson = jsonObject.optJSONObject("store_info");
        item.store = STORE.fromJson(storeJson);

        // The list built by EVALUATE.fromJson replaces the empty one created with the instance;
        // optJSONArray gives null when evaluate is absent.
        JSONArray evaluateArray=jsonObject.optJSONArray("evaluate");
        item.evaluates=EVALUATE.fromJson(evaluateArray);
        return item;
    }

    /**
     * Writes a subset of fields under keys named after the fields, not the server keys fromJson
     * reads. goods_image_mobile_mo, evaluates and the description and image fields are not
     * written. Fields filled by fromJson are never null, but on an instance built another way a
     * null String passed to put removes that key instead of writing a value.
     */
    public JSONObject toJson() throws JSONException {

        JSONObject itemObject = new JSONObject();
        JSONArray itemArray = new JSONArray();
        itemObject.put("promote_end_date", this.promote_end_date);
        itemObject.put("click_count", this.click_count);
        itemObject.put("goods_sn", this.goods_sn);
        itemObject.put("promote_start_date", this.promote_start_date);
        itemObject.put("goods_number", this.goods_number);

        itemObject.put("img", this.img);
        itemObject.put("gc_name", this.gc_name);
        itemObject.put("brand_id", this.brand_id);

        // Builds an array from the pictures list in its order.
        itemObject.put("pictures", new JSONArray(this.pictures));

        itemObject.put("goods_name", this.goods_name);
        // itemArray, declared at the top, collects each PROPERTY's own toJson output in list order
        // before it is stored as properties.
        for (int i = 0; i < this.properties.size(); i++) {
            PROPERTY itemData = this.properties.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemArray.put(itemJSONObject);
        }
        itemObject.put("properties", itemArray);
        itemObject.put("goods_freight", this.goods_freight);

        itemObject.put("promote_price", this.promote_price);
        itemObject.put("formated_promote_price", this.formated_promote_price);
        itemObject.put("integral", this.integral);

        itemObject.put("id", this.id);
        itemObject.put("cat_id", this.cat_id);
        itemObject.put("is_shipping", this.is_shipping);
        itemObject.put("shop_price", this.shop_price);
        itemObject.put("market_price", this.market_price);

        itemObject.put("collected", this.collected);

        // Dereferences store directly, so store must be set before this call or a
        // NullPointerException ends the method.
        itemObject.put("store", this.store.toJson());
        itemObject.put("is_verify", this.is_verify);

        // fromJson never adds to specification, so this array holds only the SPECIFICATION entries
        // a caller added, each converted with its toJson in list order; an untouched instance
        // writes an empty array.
        JSONArray specificationArray = new JSONArray();
        for (int i = 0; i < this.specification.size(); i++) {
            SPECIFICATION itemData = this.specification.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            specificationArray.put(itemJSONObject);
        }
        itemObject.put("specification", specificationArray);


        return itemObject;
    }
}
