package com.garvora.app.adapter;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * 下拉筛选菜单的列表，与 GirdGcDropDownAdapter 是同一个东西：每项是 {"id","name"}（可带 "level"）的 map，
 * setCheckItem 移动选中标记。
 */
public class GirdDropDownAdapter extends GirdGcDropDownAdapter {

    public GirdDropDownAdapter(Context context, List<HashMap<String, String>> list) {
        super(context, list);
    }
}
