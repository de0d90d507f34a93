/*
 * Maps a JSON array of evaluation records onto in-memory EVALUATE objects, one per element,
 * copying eight named keys into public fields.
 */
package com.garvora.app.model;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EVALUATE extends Model {

    @Column(name = "avator")
    public String avator;
    @Column(name = "count")
    public int count;
    @Column(name = "geval_addtime")
    public String geval_addtime;
    @Column(name = "geval_frommembername")
    public String geval_frommembername;
    @Column(name = "geval_content")
    public String geval_content;
    @Column(name = "geval_scores")
    public String geval_scores;
    @Column(name = "status")
    public int status;
    @Column(name = "geval_id")
    public String geval_id;

    /**
     * Returns null for a null array and an empty list for an empty one; a missing string key
     * becomes "" through optString, and a missing or non-numeric int key becomes 0 through optInt.
     */
    public static ArrayList<EVALUATE> fromJson(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return null;
        }

        ArrayList<EVALUATE> evaluateList;
        evaluateList = new ArrayList<EVALUATE>();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonData = jsonArray.optJSONObject(i);
            // Objects are only constructed here; nothing in this method saves them.
            EVALUATE evaluate = new EVALUATE();
            evaluate.avator = jsonData.optString("avator");
            evaluate.count = jsonData.optInt("count");
            evaluate.geval_addtime = jsonData.optString("geval_addtime");
            evaluate.geval_frommembername = jsonData.optString("geval_frommembername");
            evaluate.geval_content = jsonData.optString("geval_content");
            evaluate.geval_scores = jsonData.optString("geval_scores");
            evaluate.status = jsonData.optInt("status");
            evaluate.geval_id = jsonData.optString("geval_id");
            evaluateList.add(evaluate);
        }
        return evaluateList;
    }
}
