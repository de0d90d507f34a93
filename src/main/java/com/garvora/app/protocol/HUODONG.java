/*
 * Maps one goods record between server JSON and an ORM model stored in the HUODONG table. Scalar
 * fields carry @Column annotations naming their stored columns, while image lists, store info,
 * attributes and specifications live in plain fields. fromJson reads the server's keys into a new
 * GOODS object, handing goods_attr elements to PROPERTY.fromJson and store_info to STORE.fromJson.
 * toJson writes a subset of fields back out under local field names rather than the server keys,
 * so its output is not shaped for fromJson to read again.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "HUODONG")
public class HUODONG extends Model {

    @Column(name = "goods_name")
    public String goods_name;

    @Column(name = "brand_id")
    public String brand_id;
    @Column(name = "cat_id")
    public String cat_id;

    /**
     * The parser fills this from the goods_click key, and optInt yields 0 when that key is absent.
     */
    @Column(name = "click_count")
    public int click_count;

    @Column(name = "shop_price")
    public String shop_price;

    @Column(name = "market_price")
    public String market_price;
    /**
     * Parsed as an int from the same goods_collect key that also fills the string goods_collect,
     * so one server value lands in two fields of different types; an absent key gives 0 here and
     * an empty string there.
     */
    @Column(name = "collected")
    public int collected;

    /**
     * Stored under the column goods_id even though the field is named id; the parser reads the
     * integer goods_id key into it, giving 0 when absent.
     */
    @Column(name = "goods_id")
    public int id;
    @Column(name = "img")
    public String img;
    @Column(name = "goods_number")
    public String goods_number;
    @Column(name = "promote_end_date")
    public String promote_end_date;
    @Column(name = "integral")
    public String integral;
    @Column(name = "formated_promote_price")
    public String formated_promote_price;
    @Column(name = "is_shipping")
    public String is_shipping;
    @Column(name = "promote_price")
    public String promote_price;
    @Column(name = "goods_freight")
    public String goods_freight;

    @Column(name = "promote_start_date")
    public String promote_start_date;

    @Column(name = "good_shortdesc")
    public String good_shortdesc;

    @Column(name = "goods_sn")
    public String goods_sn;
    @Column(name = "goods_collect")
    public String goods_collect;
    @Column(name = "proc_desc1")
    public String proc_desc1;
    @Column(name = "proc_desc_img4")
    public String proc_desc_img4;
    @Column(name = "proc_desc_img3")
    public String proc_desc_img3;
    @Column(name = "proc_desc_img2")
    public String proc_desc_img2;
    @Column(name = "proc_desc_img1")
    public String proc_desc_img1;
    @Column(name = "proc_desc2")
    public String proc_desc2;
    @Column(name = "proc_desc2_img1")
    public String proc_desc2_img1;
    @Column(name = "proc_desc2_img2")
    public String proc_desc2_img2;
    @Column(name = "proc_desc2_img3")
    public String proc_desc2_img3;
    @Column(name = "proc_desc2_img4")
    public String proc_desc2_img4;
    @Column(name = "creater_desc1")
    public String creater_desc1;

    @Column(name = "creater_image1")
    public String creater_image1;
    @Column(name = "creater_desc2")
    public String creater_desc2;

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

    @Column(name = "price1_desc1")
    public String price1_desc1;

    @Column(name = "price1_image1")
    public String price1_image1;
    @Column(name = "price1_image2")
    public String price1_image2;

    @Column(name = "price1_image3")
    public String price1_image3;

    @Column(name = "price1_image4")
    public String price1_image4;

    @Column(name = "price2_desc2")
    public String price2_desc2;

    @Column(name = "price2_image1")
    public String price2_image1;

    @Column(name = "price2_image2")
    public String price2_image2;

    @Column(name = "price2_image3")
    public String price2_image3;

    @Column(name = "price2_image4")
    public String price2_image4;

    @Column(name = "need_know")
    public String need_know;

    @Column(name = "refund_desc")
    public String refund_desc;

    @Column(name = "goods_url")
    public String goods_url;

    @Column(name = "goods_state")
    public String goods_state;

    @Column(name = "goods_verify")
    public String goods_verify;
    @Column(name = "gc_name")
    public String gc_name;

    public ArrayList<String> pictures = new ArrayList<>();
    public ArrayList<String> goods_image_mobile_mo = new ArrayList<>();
    /**
     * Set from the store_info object; toJson calls store.toJson() with no null check, so store
     * must be non-null before serializing.
     */
    public STORE store;

    /**
     * properties receives one PROPERTY per goods_attr element, in array order.
     */
    public ArrayList<PROPERTY> properties = new ArrayList<PROPERTY>();
    public ArrayList<SPECIFICATION> specification = new ArrayList<SPECIFICATION>();


    /**
     * Returns null for a null object. Otherwise it builds a GOODS, not a HUODONG, copying each
     * server key into its field; missing scalar keys become empty strings or 0 through optString
     * and optInt, and missing arrays are skipped and leave the lists empty.
     */
    public static GOODS fromJson(JSONObject object) throws JSONException {
        if (object == null)
            return null;
        GOODS item = new GOODS();
        item.promote_end_date = object.optString("promote_end_date");
        item.click_count = object.optInt("goods_click");
        item.goods_sn = object.optString("goods_serial");

        item.promote_start_date = object.optString("promote_start_date");
        item.goods_number = object.optString("goods_storage");
        item.good_shortdesc = object.optString("goods_jingle");
        item.goods_collect = object.optString("goods_collect");
        item.need_know = object.optString("need_know");
        item.refund_desc = object.optString("refund_desc");
        item.img = object.optString("goods_image_url");
        item.gc_name = object.optString("gc_name");
        item.brand_id = object.optString("brand_id");

        // goods_image_mobile entries are appended in order to pictures; an absent or non-array
        // value leaves pictures empty.
        JSONArray array = object.optJSONArray("goods_image_mobile");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String pobject = array.getString(i);
                item.pictures.add(pobject);
            }
        }

        // goods_image_mobile_mo is filled the same way from its own key, although toJson never
        // writes this list back out.
        array = object.optJSONArray("goods_image_mobile_mo");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String pobject = array.getString(i);
                item.goods_image_mobile_mo.add(pobject);
            }
        }
        item.goods_name = object.optString("goods_name");
        // Each goods_attr element must be a JSON object; getJSONObject throws JSONException
        // otherwise, which aborts the whole parse.
        array = object.optJSONArray("goods_attr");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject pobject = array.getJSONObject(i);
                PROPERTY pproperty = PROPERTY.fromJson(pobject);
                item.properties.add(pproperty);
            }
        }
        item.goods_freight = object.optString("goods_freight");
        // goods_price fills both promote_price and shop_price, and goods_marketprice fills both
        // formated_promote_price and market_price, so each pair starts out equal.
        item.promote_price = object.optString("goods_price");
        item.formated_promote_price = object.optString("goods_marketprice");
        item.integral = object.optString("integral");
        item.id = object.optInt("goods_id");
        item.cat_id = object.optString("cat_id");
        item.is_shipping = object.optString("is_shipping");
        item.shop_price = object.optString("goods_price");
        item.market_price = object.optString("goods_marketprice");
        item.good_shortdesc = object.optString("goods_jingle");
        item.collected = object.optInt("goods_collect");
        item.proc_desc1 = object.optString("proc_desc1");
        item.proc_desc_img2 = object.optString("proc_desc_img2");
        item.proc_desc2 = object.optString("proc_desc2");
        item.proc_desc2_img1 = object.optString("proc_desc2_img1");
        item.creater_desc1 = object.optString("creater_desc1");
        item.creater_image1 = object.optString("creater_image1");
        item.creater_desc2 = object.optString("creater_desc2");

        item.creater_image2 = object.optString("creater_image2");
        item.proc_desc_img1 = object.optString("proc_desc_img1");
        item.proc_desc_img3 = object.optString("proc_desc_img3");
        item.proc_desc_img4 = object.optString("proc_desc_img4");
        item.proc_desc2_img2 = object.optString("proc_desc2_img2");
        item.proc_desc2_img3 = object.optString("proc_desc2_img3");
        item.proc_desc2_img4 = object.optString("proc_desc2_img4");
        item.creater_image3 = object.optString("creater_image3");
        item.creater_image4 = object.optString("creater_image4");
        item.creater2_image1 = object.optString("creater2_image1");
        item.creater2_image2 = object.optString("creater2_image2");
        item.creater2_image3 = object.optString("creater2_image3");
        item.creater2_image4 = object.optString("creater2_image4");
        item.price1_desc1 = object.optString("price1_desc1");

        item.price1_image1 = object.optString("price1_image1");

        item.price1_image2 = object.optString("price1_image2");

        item.price1_image3 = object.optString("price1_image3");

        item.price1_image4 = object.optString("price1_image4");
        item.price2_desc2 = object.optString("price2_desc2");

        item.price2_image1 = object.optString("price2_image1");

        item.price2_image2 = object.optString("price2_image2");

        item.price2_image3 = object.optString("price2_image3");

        item.price2_image4 = object.optString("price2_image4");
        item.goods_state = object.optString("goods_state");
        item.goods_verify = object.optString("goods_verify");
        item.goods_url = object.optString("goods_url");

        // optJSONObject gives null when store_info is missing or not an object, and that null is
        // passed straight on to STORE.fromJson.
        JSONObject store_info = object.optJSONObject("store_info");
        item.store = STORE.fromJson(store_info);

        return item;
    }

    /**
     * Writes fields under their local names, such as click_count and goods_sn, instead of the
     * server keys; the promotion dates, price and goods_image_mobile_mo lists are partly or wholly
     * left out, and the description and image text fields are not written at all.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();

        // This one array first collects the serialized properties and is then replaced before
        // specifications are gathered.
        JSONArray array = new JSONArray();
        object.put("promote_end_date", promote_end_date);
        object.put("click_count", click_count);
        object.put("goods_sn", goods_sn);
        object.put("promote_start_date", promote_start_date);
        object.put("goods_number", goods_number);
        object.put("img", img);
        object.put("gc_name", gc_name);
        object.put("brand_id", brand_id);
        object.put("pictures", new JSONArray(pictures));
        object.put("goods_name", goods_name);
        for (int i = 0; i < properties.size(); i++) {
            PROPERTY pproperty = properties.get(i);
            JSONObject cobject = pproperty.toJson();
            array.put(cobject);
        }
        object.put("properties", array);
        object.put("goods_freight", goods_freight);
        object.put("promote_price", promote_price);
        object.put("formated_promote_price", formated_promote_price);
        object.put("integral", integral);
        object.put("id", id);
        object.put("cat_id", cat_id);
        object.put("is_shipping", is_shipping);
        object.put("shop_price", shop_price);
        object.put("market_price", market_price);
        object.put("collected", collected);
        // store.toJson() runs unconditionally, so a null store throws NullPointerException at this
        // point.
        object.put("store", store.toJson());
        // A fresh array is needed because the previous one is already stored under properties;
        // appending specifications to it would change that entry as well.
        array = new JSONArray();
        for (int i = 0; i < specification.size(); i++) {
            SPECIFICATION pspecification = specification.get(i);
            JSONObject cobject = pspecification.toJson();
            array.put(cobject);
        }
        object.put("specification", array);
        return object;
    }


}
