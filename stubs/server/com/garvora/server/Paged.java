// Part of the replacement server for the app's web API (a stand-in; see README).
package com.garvora.server;

import org.json.JSONArray;

/** One page of a list; the envelope gets "paginated":{"page_total","hasmore","curpage"}. */
public class Paged {
	public final JSONArray page;
	public final int curpage;
	public final int pageTotal;
	public final boolean hasmore;
	/** When set, answered as data instead of page (a page inside an object). */
	public Object data;

	public Paged(JSONArray page, int curpage, int pageTotal, boolean hasmore) {
		this.page = page;
		this.curpage = curpage;
		this.pageTotal = pageTotal;
		this.hasmore = hasmore;
	}

	/** Pages a full list by the request's curpage (1-based, default 1) and page (size, default 10). */
	public static Paged of(JSONArray all, Request r) {
		int size = r.getInt("page", 10);
		if (size <= 0) size = 10;
		int cur = r.getInt("curpage", 1);
		if (cur < 1) cur = 1;
		int total = Math.max(1, (all.length() + size - 1) / size);
		JSONArray page = new JSONArray();
		for (int i = (cur - 1) * size; i < Math.min(all.length(), cur * size); i++) {
			page.put(all.opt(i));
		}
		return new Paged(page, cur, total, cur < total);
	}
}
