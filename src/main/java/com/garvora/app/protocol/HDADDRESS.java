/*
 * Converts one address entry between JSON and an object with three fields, using the same keys in
 * both directions, so an instance produced by fromJson survives a toJson and fromJson round trip
 * unchanged. Unlike the other classes here, it does not extend Model.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "HDADDRESS")
public class HDADDRESS {

    /**
     * Held as an int and read with optInt, so a missing or non-numeric key gives 0.
     */
    @Column(name = "event_provinceid")
    public int event_provinceid;

    @Column(name = "event_cityid")
    public String event_cityid;

    @Column(name = "area_name")
    public String area_name;

    public static HDADDRESS fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null)
            return null;
        HDADDRESS item = new HDADDRESS();
        item.event_provinceid = jsonObject.optInt("event_provinceid");
        item.event_cityid = jsonObject.optString("event_cityid");
        item.area_name = jsonObject.optString("area_name");
        return item;
    }

    public JSONObject toJson() throws JSONException {

        JSONObject itemObject = new JSONObject();
        JSONArray itemArray = new JSONArray();
        itemObject.put("event_provinceid", this.event_provinceid);
        itemObject.put("event_cityid", this.event_cityid);
        itemObject.put("area_name", this.area_name);

        return itemObject;
    }

}
