/*
 * Reuses MyFllowsAdapter unchanged. The constructor accepts flag but discards it without storing
 * it.
 */
package com.garvora.app.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 关注榜：按粉丝数排的原创人（FLLOW），行与“我的关注”相同，只是没有取消关注。
 * flag 是排行榜的标签页（总是 3 = 关注榜），行的画法与它无关。
 */
public class FllowsAdapter extends MyFllowsAdapter {

    public FllowsAdapter(Context context, ArrayList list, int flag) {
        super(context, list);
    }
}
