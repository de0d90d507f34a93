/*
 * Loads three pick lists through fetchList, each into its own list. Rows for jobs and identities
 * are built by the JOB and SCHOOL parsers but stored in lists of REGIONS. The card list sends no
 * parameters and no session key. job and sc send the session key and parent_id, and their level
 * argument is not read.
 */
package com.garvora.app.model;

import android.content.Context;

import com.braneza.BeeFramework.model.BaseModel;
import com.garvora.app.protocol.JOB;
import com.garvora.app.protocol.REGIONS;
import com.garvora.app.protocol.SCHOOL;
import com.garvora.app.protocol.SESSION;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择用的代码表：证件类型 (CARD_LIST, data[]{id, name})、职业 (JOB_LIST, data[]{job_id, job_name,
 * job_parent_id})、身份 (SC_LIST, data[]{school_id, school_name, school_parent_id})。
 * 职业与身份按 parent_id 逐级取，空列表表示已到最后一级。
 */
public class CodeModel extends BaseModel {

    public ArrayList<REGIONS> cardTypeList = new ArrayList<REGIONS>();
    public ArrayList<REGIONS> jobList = new ArrayList<REGIONS>();
    public ArrayList<REGIONS> scList = new ArrayList<REGIONS>();

    public CodeModel(Context context) {
        super(context);
    }

    public void card() {
        Map<String, String> params = new HashMap<String, String>();
        // The parameter map is empty, so the card-type request goes out without a session key.
        fetchList(ProtocolConst.CARD_LIST, params, cardTypeList, REGIONS::fromJson);
    }

    /** @param level 界面当前的级别，只由界面自己使用 */
    public void job(String parentId, int level) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", SESSION.getInstance().sid);
        params.put("parent_id", parentId);
        // Each call fills the same jobList, so a child level's rows replace its parent's rows
        // instead of adding to them.
        fetchList(ProtocolConst.JOB_LIST, params, jobList, JOB::fromJson);
    }

    /** @param level 界面当前的级别，只由界面自己使用 */
    public void sc(String parentId, int level) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", SESSION.getInstance().sid);
        params.put("parent_id", parentId);
        // As with jobs, each level replaces scList.
        fetchList(ProtocolConst.SC_LIST, params, scList, SCHOOL::fromJson);
    }
}
