/*
 * Category record mapped to a Model table with id and name columns; children has no @Column, so
 * the nested tree is carried only through JSON.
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
 * 商品分类（两级：分类 + 子分类 children）
 ****************/
@Table(name = "CATEGORY")
public class CATEGORY extends Model {

	@Column(name = "CATEGORY_id")
	public String id;

	@Column(name = "name")
	public String name;

	public ArrayList<CATEGORY> children = new ArrayList<CATEGORY>();

	public static CATEGORY fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		CATEGORY localItem = new CATEGORY();
		localItem.id = jsonObject.optString("id");
		localItem.name = jsonObject.optString("name");
		JSONArray subItemArray = jsonObject.optJSONArray("children");
		if (subItemArray != null) {
			for (int i = 0; i < subItemArray.length(); i++) {
				// Recursion handles nesting of any depth; getJSONObject throws JSONException when
				// an element is not an object, which aborts the whole parse.
				CATEGORY subItem = CATEGORY.fromJson(subItemArray.getJSONObject(i));
				localItem.children.add(subItem);
			}
		}
		return localItem;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		localItemObject.put("id", id);
		localItemObject.put("name", name);
		for (int i = 0; i < children.size(); i++) {
			itemJSONArray.put(children.get(i).toJson());
		}
		// children is always written, as an empty array when there are none, so toJson output
		// parses back to the same tree shape.
		localItemObject.put("children", itemJSONArray);
		return localItemObject;
	}
}
