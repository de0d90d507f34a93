/*
 * Maps a job JSON object to id, name and parent_id columns in the JOB table, with REGIONS_id
 * unique. fromJson reads job_id, job_name and job_parent_id into a new REGIONS rather than a JOB.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "JOB")
public class JOB extends Model  {

	@Column(name = "REGIONS_id", unique = true)
	public String id;

	@Column(name = "name")
	public String name;

	@Column(name = "parent_id")
	public String parent_id;

	public static REGIONS fromJson(JSONObject object) throws JSONException {
		if (object == null)
			return null;
		REGIONS item = new REGIONS();
		item.id = object.optString("job_id");
		item.name = object.optString("job_name");
		item.parent_id = object.optString("job_parent_id");
		return item;
	}

	/**
	 * Writes id under the key id, while fromJson reads it from job_id.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject object = new JSONObject();
		JSONArray array = new JSONArray();
		object.put("id", id);
		object.put("job_name", name);
		object.put("job_parent_id", parent_id);
		return object;
	}

}
