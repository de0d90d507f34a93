/*
 * Holds a single code string read from and written to JSON under the key code; it carries no Table
 * or Column annotations.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CODEVALID extends Model {
    public String code;
    public static CODEVALID fromJson(JSONObject json) throws JSONException {
        CODEVALID item;
        // A null object gives a null result, and a missing key gives an empty string.
        if (json == null) {
            item = null;
        } else {
            item = new CODEVALID();
            item.code = json.optString("code");

        }
        return item;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject itemObj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        itemObj.put("code", this.code);

        return itemObj;
    }
}
