/*
 * Three-field record (type, data, image) stored in the ADTYPE table and converted to and from JSON
 * under the same key names.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ADTYPE")
public class ADTYPE extends Model {

	@Column(name = "type")
	public String type;
	@Column(name = "data")
	public String data;
	@Column(name = "image")
	public String image;

	public static ADTYPE fromJson(JSONObject json) throws JSONException {
		ADTYPE item;
		// Null input returns null; missing keys become empty strings.
		if (json == null) {
			item = null;
		} else {
			item = new ADTYPE();
			item.type = json.optString("type");
			item.data = json.optString("data");
			item.image = json.optString("image");
		}
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject itemObj = new JSONObject();

		// A field that is null when this runs is left out, because JSONObject.put removes the key
		// for a null value.
		itemObj.put("type", this.type);
		itemObj.put("data", this.data);
		itemObj.put("image", this.image);

		return itemObj;
	}
}
