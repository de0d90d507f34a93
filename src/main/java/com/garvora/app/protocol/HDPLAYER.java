/*
 * Pairs an activity id with a thumbnail string as an ActiveAndroid Model for the HDPLAYER table,
 * converting to and from JSON with keys that match the field names.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "HDPLAYER")
public class HDPLAYER extends Model {
    @Column(name = "activity_id")
    public int activity_id;

    @Column(name = "activity_thumb")
    public String activity_thumb;

    /**
     * Returns null for null input; a missing activity_id gives 0 and a missing activity_thumb
     * gives "".
     */
    public static HDPLAYER fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null)
            return null;
        HDPLAYER item = new HDPLAYER();
        item.activity_id = jsonObject.optInt("activity_id");
        item.activity_thumb = jsonObject.optString("activity_thumb");
        return item;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject itemObject = new JSONObject();
        itemObject.put("activity_id", this.activity_id);
        itemObject.put("activity_thumb", this.activity_thumb);
        return itemObject;
    }

}
