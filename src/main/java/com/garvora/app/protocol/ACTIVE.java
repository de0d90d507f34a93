/*
 * Article record that is both a database row and a JSON payload: fromJson copies nine named keys
 * into the matching fields and toJson writes them back under the same names, so a parsed item
 * serializes to the same keys.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Table and Column annotations tell the Model base which table and which column each field
 * maps to.
 */
@Table(name = "ACTIVE")
public class ACTIVE extends Model {

	@Column(name = "article_id")
	public int article_id;
	@Column(name = "article_title")
	public String article_title;
	@Column(name = "article_abstract")
	public String article_abstract;
	@Column(name = "article_image")
	public String article_image;
	@Column(name = "article_title_short")
	public String article_title_short;
	@Column(name = "article_publisher_name")
	public String article_publisher_name;
	@Column(name = "class_name")
	public String class_name;
	@Column(name = "article_publish_time")
	public String article_publish_time;
	@Column(name = "article_content")
	public String article_content;

	public static ACTIVE fromJson(JSONObject json) throws JSONException {
		ACTIVE item;
		// A null object yields a null item rather than an empty one, so callers must check the
		// result.
		if (json == null) {
			item = null;
		} else {
			item = new ACTIVE();
			// optInt gives 0 for a missing or non-numeric value and converts numeric text, so "12"
			// becomes 12.
			item.article_id = json.optInt("article_id");
			// optString falls back to an empty string for a missing key, so string fields set here
			// are never null.
			item.article_title = json.optString("article_title");
			item.article_abstract = json.optString("article_abstract");
			item.article_image = json.optString("article_image");
			item.article_title_short = json.optString("article_title_short");
			item.article_publisher_name = json
					.optString("article_publisher_name");
			item.class_name = json.optString("class_name");
			item.article_publish_time = json.optString("article_publish_time");
			item.article_content = json.optString("article_content");
		}
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject itemObj = new JSONObject();
		JSONArray jsonArray = new JSONArray();

		itemObj.put("article_id", this.article_id);
		itemObj.put("article_title", this.article_title);
		itemObj.put("article_abstract", this.article_abstract);
		itemObj.put("article_image", this.article_image);
		itemObj.put("article_title_short", this.article_title_short);
		itemObj.put("article_publisher_name", this.article_publisher_name);
		itemObj.put("class_name", this.class_name);
		itemObj.put("article_publish_time", this.article_publish_time);
		itemObj.put("article_content", this.article_content);

		return itemObj;
	}
}
