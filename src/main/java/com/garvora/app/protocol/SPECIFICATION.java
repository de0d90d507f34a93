/*
 * Describes one product specification with its type and its list of options, built from a JSON
 * object whose "value" array holds the options. fromJson links every option back to this
 * specification, and toJson writes the options out again in list order.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/***************
 * 商品规格（如颜色、尺码）及其可选值
 ****************/
@Table(name = "SPECIFICATION")
public class SPECIFICATION extends Model {

	/**
	 * The two values attr_type is compared against: one option may be chosen, or several.
	 */
	public static String SINGLE_SELECT = "1";//单选
	public static String MULTIPLE_SELECT = "2";//多选

	@Column(name = "name")
	public String name;

	@Column(name = "attr_type")
	public String attr_type;

	public ArrayList<SPECIFICATION_VALUE> value = new ArrayList<SPECIFICATION_VALUE>();

	public static SPECIFICATION fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		SPECIFICATION localItem = new SPECIFICATION();
		localItem.name = jsonObject.optString("name");
		localItem.attr_type = jsonObject.optString("attr_type");
		// optJSONArray gives null when "value" is missing or is not an array; the list then stays
		// empty instead of failing.
		JSONArray subItemArray = jsonObject.optJSONArray("value");
		if (subItemArray != null) {
			for (int i = 0; i < subItemArray.length(); i++) {
				SPECIFICATION_VALUE subItem = SPECIFICATION_VALUE.fromJson(subItemArray.getJSONObject(i));
				subItem.specification = localItem;
				localItem.value.add(subItem);
			}
		}
		return localItem;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		localItemObject.put("name", name);
		localItemObject.put("attr_type", attr_type);
		for (int i = 0; i < value.size(); i++) {
			itemJSONArray.put(value.get(i).toJson());
		}
		localItemObject.put("value", itemJSONArray);
		return localItemObject;
	}
}
