// Part of the replacement server for the app's web API (a stand-in; see README).
package com.garvora.server;

import static com.garvora.server.Json.find;
import static com.garvora.server.Json.list;
import static com.garvora.server.Json.nextId;
import static com.garvora.server.Json.now;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Creators and social: the creator list (stores&op=sellerList, sellerSugList, index&op=seller_filter), a creator's
 * page (stores&op=storeInfo, storedetail), follows (member_favorites&op=fllow, myfollow, delfollow), the circle
 * (member_index&op=traceList, addtrace, addcomment, deltrace, add_trend), the chat profile of a store's owner
 * (member_index&op=memberMobileInfo) and messages (member_message&op=getmsgList, bindgt, my_consult, member_consult,
 * goods_reply_save).
 *
 * State, in seed("social"):
 * - "follows": {friend_id, member_id (the fan), fav_id (the member followed), fav_time}.
 * - "traces": {trace_id, member_id, trace_title, images[], trace_addtime, likes[member ids],
 *   comments[{comment_id, member_id, comment_content, comment_addtime}]}.
 * - "messages": {message_id, member_id (the receiver), type (0..4, the app's boxes), from_member_id, message_title,
 *   message_body, message_time, message_open}.
 * - "filter": the creator list's tab titles and orders.
 * Creators are the members with a store; goods, consultations and favourites are the goods area's (seed("goods")).
 */
public class SocialApis {
	static final int COMMENT_MAX = 140;

	private final ApiServer server;
	private final JSONObject seed;

	public SocialApis(final ApiServer server) {
		this.server = server;
		this.seed = server.seed("social");

		server.handle("index", "seller_filter", r -> {
			JSONObject account = server.seed("account");
			JSONObject f = seed.getJSONObject("filter");
			return new JSONObject().put("title_list", f.getJSONArray("title_list")).put("order_list", f.getJSONArray("order_list"))
					.put("area_list", top(account.getJSONArray("areas"), "area_parent_id", "area_id", "area_name", "area_id", "area_name"))
					.put("school_list", top(account.getJSONArray("schools"), "school_parent_id", "school_id", "school_name", "school_id", "school_name"))
					.put("job_list", top(account.getJSONArray("jobs"), "job_parent_id", "job_id", "job_name", "sc_id", "sc_name"));
		});
		server.handle("stores", "sellerList", r -> {
			JSONObject account = server.seed("account");
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject m : stores()) {
				if (!in(m.optString("member_areainfo").split("\\s+"), account.getJSONArray("areas"), "area", r.get("area_id", "-1"))) continue;
				if (!in(new String[] { m.optString("member_mc") }, account.getJSONArray("schools"), "school", r.get("school_id", "-1"))) continue;
				if (!in(new String[] { m.optString("member_job") }, account.getJSONArray("jobs"), "job", r.get("job_id", "-1"))) continue;
				out.add(m);
			}
			final String order = r.get("order_id", "-1");
			Collections.sort(out, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					if (order.equals("1")) return b.optString("member_time").compareTo(a.optString("member_time"));
					if (order.equals("2")) return goodsOf(b.optString("store_id")).size() - goodsOf(a.optString("store_id")).size();
					if (order.equals("3")) return fans(b) - fans(a);
					return a.optInt("member_id") - b.optInt("member_id");
				}
			});
			return storeRows(out);
		});
		// recommended: the creators with the most fans
		server.handle("stores", "sellerSugList", r -> {
			List<JSONObject> out = stores();
			Collections.sort(out, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return fans(b) - fans(a);
				}
			});
			return storeRows(out.subList(0, Math.min(6, out.size())));
		});
		server.handle("stores", "storeInfo", r -> {
			JSONObject m = member(r.get("member_id"));
			JSONObject me = r.memberOrNull();
			boolean followed = me != null && follow(me.getString("member_id"), m.getString("member_id")) != null;
			return new JSONObject().put("member_id", m.getString("member_id")).put("member_name", m.optString("member_name"))
					.put("store_id", m.optString("store_id")).put("store_name", m.optString("store_name"))
					.put("member_mobile", m.optString("member_mobile")).put("avatar", m.optString("member_avatar"))
					.put("area_info", m.optString("member_areainfo")).put("goods_count", String.valueOf(goodsOf(m.optString("store_id")).size()))
					.put("is_verify", m.optString("is_verify", "0")).put("is_flow", followed ? "1" : "0");
		});
		server.handle("stores", "storedetail", r -> {
			JSONObject m = member(r.get("member_id"));
			String id = m.getString("member_id");
			JSONArray out = new JSONArray();
			switch (r.get("tab", "0")) {
			case "0":
				for (JSONObject g : goodsOf(m.optString("store_id"))) out.put(g);
				break;
			case "1":
				for (JSONObject f : list(server.seed("goods").optJSONArray("favorites"))) {
					JSONObject g = find(server.seed("goods").optJSONArray("goods"), "goods_id", f.optString("goods_id"));
					if (id.equals(f.optString("member_id")) && g != null) {
						out.put(new JSONObject().put("goods_id", g.getString("goods_id")).put("name", g.optString("goods_name"))
								.put("img", g.optString("goods_image_url")));
					}
				}
				break;
			case "2":
			case "3":
				boolean fans = r.get("tab").equals("2");
				for (JSONObject f : list(seed.getJSONArray("follows"))) {
					if (id.equals(f.optString(fans ? "fav_id" : "member_id"))) out.put(friend(f, fans));
				}
				break;
			default:
				throw new ApiException(400, "没有这个页签");
			}
			return out;
		});

		// a toggle: follows the member, or stops following
		server.handle("member_favorites", "fllow", r -> {
			String me = r.member().getString("member_id");
			JSONObject m = member(r.get("member_id"));
			if (me.equals(m.getString("member_id"))) throw new ApiException(400, "不能关注自己");
			JSONArray follows = seed.getJSONArray("follows");
			JSONObject f = follow(me, m.getString("member_id"));
			if (f != null) {
				remove(follows, f);
				return new JSONObject().put("is_flow", "0");
			}
			follows.put(new JSONObject().put("friend_id", nextId(follows, "friend_id")).put("member_id", me)
					.put("fav_id", m.getString("member_id")).put("fav_time", now()));
			return new JSONObject().put("is_flow", "1");
		});
		server.handle("member_favorites", "myfollow", r -> {
			String me = r.member().getString("member_id");
			JSONArray out = new JSONArray();
			for (JSONObject f : list(seed.getJSONArray("follows"))) {
				if (!me.equals(f.optString("member_id"))) continue;
				JSONObject row = friend(f, false);
				out.put(row.put("friend_id", f.optString("friend_id")).put("friend_tomid", f.optInt("fav_id")));
			}
			return out;
		});
		server.handle("member_favorites", "delfollow", r -> {
			JSONObject f = follow(r.member().getString("member_id"), r.get("friend_tomid"));
			if (f == null) throw new ApiException(400, "没有关注这个原创人");
			remove(seed.getJSONArray("follows"), f);
			return "1";
		});

		// the circle: newest first, all members' posts
		server.handle("member_index", "traceList", r -> {
			JSONObject me = r.memberOrNull();
			List<JSONObject> traces = list(seed.getJSONArray("traces"));
			Collections.sort(traces, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return b.optInt("trace_id") - a.optInt("trace_id");
				}
			});
			JSONArray out = new JSONArray();
			for (JSONObject t : traces) out.put(trace(t, me));
			return out;
		});
		server.handle("member_index", "addtrace", r -> {
			JSONObject me = r.member();
			String title = text(r.get("content"));
			JSONArray traces = seed.getJSONArray("traces");
			traces.put(new JSONObject().put("trace_id", nextId(traces, "trace_id")).put("member_id", me.getString("member_id"))
					.put("trace_title", title).put("images", new JSONArray()).put("trace_addtime", now())
					.put("likes", new JSONArray()).put("comments", new JSONArray()));
			return "1";
		});
		server.handle("member_index", "addcomment", r -> {
			JSONObject me = r.member();
			JSONObject t = trace(r.get("trace_id"));
			String content = text(r.get("content"));
			int max = 0;
			for (JSONObject o : list(seed.getJSONArray("traces"))) {
				for (JSONObject c : list(o.getJSONArray("comments"))) max = Math.max(max, c.optInt("comment_id"));
			}
			t.getJSONArray("comments").put(new JSONObject().put("comment_id", String.valueOf(max + 1))
					.put("member_id", me.getString("member_id")).put("comment_content", content).put("comment_addtime", now()));
			return "1";
		});
		server.handle("member_index", "deltrace", r -> {
			JSONObject me = r.member();
			JSONObject t = trace(r.get("trace_id"));
			if (!t.getString("member_id").equals(me.getString("member_id"))) throw new ApiException(400, "只能删除自己的动态");
			remove(seed.getJSONArray("traces"), t);
			return "1";
		});
		// a like, or taking it back
		server.handle("member_index", "add_trend", r -> {
			String me = r.member().getString("member_id");
			JSONArray likes = trace(r.get("trace_id")).getJSONArray("likes");
			for (int i = 0; i < likes.length(); i++) {
				if (me.equals(likes.optString(i))) {
					likes.remove(i);
					return new JSONObject().put("is_zan", "0");
				}
			}
			likes.put(me);
			return new JSONObject().put("is_zan", "1");
		});

		server.handle("member_index", "memberMobileInfo", r -> {
			r.member();
			JSONObject m = find(server.members.all(), "store_id", r.get("store_id", ""));
			if (m == null || r.get("store_id", "").isEmpty()) throw new ApiException(400, "店铺不存在");
			return new JSONObject().put("hx_phone", m.optString("member_mobile")).put("hx_avatar", m.optString("member_avatar"))
					.put("hx_nick", m.optString("member_name"));
		});

		// messages to the member in one box, newest first
		server.handle("member_message", "getmsgList", r -> {
			String me = r.member().getString("member_id");
			String type = r.get("type", "0");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject msg : list(seed.getJSONArray("messages"))) {
				if (!me.equals(msg.optString("member_id")) || !type.equals(msg.optString("type"))) continue;
				JSONObject from = server.members.byId(msg.optString("from_member_id"));
				rows.add(new JSONObject(msg.toString()).put("from_member_name", from == null ? "" : from.optString("member_name"))
						.put("from_member_img", from == null ? "" : from.optString("member_avatar")));
			}
			Collections.sort(rows, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return b.optString("message_time").compareTo(a.optString("message_time"));
				}
			});
			return Paged.of(new JSONArray(rows), r);
		});
		server.handle("member_message", "bindgt", r -> {
			String cid = r.get("cid", "");
			if (cid.isEmpty()) throw new ApiException(400, "缺少clientid");
			r.member().put("gt_cid", cid);
			return "1";
		});

		// consultations the member asked, or that were asked about the member's goods
		server.handle("member_message", "my_consult", r -> {
			String me = r.member().getString("member_id");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject c : list(server.seed("goods").getJSONArray("consults"))) {
				JSONObject seller = seller(c);
				if (!me.equals(c.optString("member_id")) && (seller == null || !me.equals(seller.optString("member_id")))) continue;
				JSONObject g = find(server.seed("goods").getJSONArray("goods"), "goods_id", c.optString("goods_id"));
				JSONObject asker = server.members.byId(c.optString("member_id"));
				rows.add(new JSONObject().put("consult_id", c.optInt("consult_id")).put("goods_id", c.optInt("goods_id"))
						.put("goods_name", g == null ? "" : g.optString("goods_name"))
						.put("store_mem_id", seller == null ? "" : seller.optString("member_id"))
						.put("store_mem_name", seller == null ? "" : seller.optString("member_name"))
						.put("seller_img", seller == null ? "" : seller.optString("member_avatar"))
						.put("member_id", c.optString("member_id")).put("member_name", asker == null ? "" : asker.optString("member_name"))
						.put("member_img", asker == null ? "" : asker.optString("member_avatar"))
						.put("consult_content", c.optString("consult_content")).put("fowardtime", c.optString("consult_addtime"))
						.put("consult_reply", c.optString("consult_reply")).put("cnt", thread(c).size()));
			}
			Collections.reverse(rows); // newest first
			return new JSONArray(rows);
		});
		// one consultation's thread (the asker's questions on the same goods) and the goods
		server.handle("member_message", "member_consult", r -> {
			JSONObject c = consult(r.member(), r.get("consult_id"));
			JSONObject g = find(server.seed("goods").getJSONArray("goods"), "goods_id", c.optString("goods_id"));
			JSONObject seller = seller(c);
			JSONArray thread = new JSONArray();
			for (JSONObject o : thread(c)) {
				JSONObject asker = server.members.byId(o.optString("member_id"));
				thread.put(new JSONObject(o.toString()).put("goods_name", g == null ? "" : g.optString("goods_name"))
						.put("store_id", g == null ? "" : g.optString("store_id"))
						.put("store_name", seller == null ? "" : seller.optString("store_name"))
						.put("seller_img", seller == null ? "" : seller.optString("member_avatar"))
						.put("member_name", asker == null ? "" : asker.optString("member_name"))
						.put("member_img", asker == null ? "" : asker.optString("member_avatar")));
			}
			return new JSONObject().put("consult_list", thread).put("goods", g == null ? JSONObject.NULL : g);
		});
		// the seller answers (or changes the answer to) a consultation
		server.handle("member_message", "goods_reply_save", r -> {
			JSONObject me = r.member();
			JSONObject c = consult(me, r.get("consult_id"));
			JSONObject seller = seller(c);
			if (seller == null || !seller.optString("member_id").equals(me.getString("member_id"))) throw new ApiException(400, "只有卖家可以回复");
			String content = r.get("consult_content", "").trim();
			if (content.isEmpty()) throw new ApiException(400, "请输入回复内容");
			c.put("consult_reply", content).put("consult_reply_time", now());
			return "1";
		});
	}

	// ---- members, stores and follows ----

	private JSONObject member(String id) throws ApiException {
		JSONObject m = server.members.byId(id);
		if (m == null) throw new ApiException(400, "会员不存在");
		return m;
	}

	private List<JSONObject> stores() {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject m : list(server.members.all())) {
			if (!m.optString("store_id").isEmpty()) out.add(m);
		}
		return out;
	}

	/** The store's goods on sale (the goods area's live records). */
	private List<JSONObject> goodsOf(String storeId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject g : list(server.seed("goods").optJSONArray("goods"))) {
			if (storeId.equals(g.optString("store_id")) && "1".equals(g.optString("goods_state")) && "1".equals(g.optString("goods_verify"))) {
				out.add(g);
			}
		}
		return out;
	}

	private JSONArray storeRows(List<JSONObject> stores) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject m : stores) {
			int goods = goodsOf(m.optString("store_id")).size();
			String fans = String.valueOf(fans(m));
			out.put(new JSONObject().put("store_id", m.optString("store_id")).put("store_name", m.optString("store_name"))
					.put("member_id", m.optString("member_id")).put("member_name", m.optString("member_name"))
					.put("avatar", m.optString("member_avatar")).put("desc", m.optString("member_desc"))
					.put("goodsCnt", goods).put("goods_count", String.valueOf(goods)).put("memberCnt", fans).put("store_collect", fans)
					.put("is_verify", m.optString("is_verify", "0")));
		}
		return out;
	}

	/** The member's fans. */
	private int fans(JSONObject m) {
		int n = 0;
		for (JSONObject f : list(seed.optJSONArray("follows"))) {
			if (m.optString("member_id").equals(f.optString("fav_id"))) n++;
		}
		return n;
	}

	private JSONObject follow(String fan, String star) {
		for (JSONObject f : list(seed.optJSONArray("follows"))) {
			if (fan.equals(f.optString("member_id")) && star != null && star.equals(f.optString("fav_id"))) return f;
		}
		return null;
	}

	/** A FRIEDN row: the fan (from) and the member followed (to); is_verify is the other side's. */
	private JSONObject friend(JSONObject f, boolean fan) throws Exception {
		JSONObject from = server.members.byId(f.optString("member_id"));
		JSONObject to = server.members.byId(f.optString("fav_id"));
		JSONObject shown = fan ? from : to;
		return new JSONObject().put("friend_frommid", f.optString("member_id")).put("friend_tomid", f.optString("fav_id"))
				.put("friend_frommname", from == null ? "" : from.optString("member_name"))
				.put("friend_frommavatar", from == null ? "" : from.optString("member_avatar"))
				.put("friend_tomname", to == null ? "" : to.optString("member_name"))
				.put("friend_tomavatar", to == null ? "" : to.optString("member_avatar"))
				.put("friend_followstate", "1").put("is_verify", shown == null ? "0" : shown.optString("is_verify", "0"));
	}

	/** The top-level rows of an account list as {idOut, nameOut}. */
	private static JSONArray top(JSONArray all, String parentKey, String idKey, String nameKey, String idOut, String nameOut) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject o : list(all)) {
			if ("0".equals(o.optString(parentKey))) out.put(new JSONObject().put(idOut, o.optString(idKey)).put(nameOut, o.optString(nameKey)));
		}
		return out;
	}

	/** Whether one of the member's values (ids or names of the list's rows) is the wanted row or a child of it; "-1" is any. */
	private static boolean in(String[] values, JSONArray all, String prefix, String wanted) {
		if (wanted.equals("-1")) return true;
		for (JSONObject o : list(all)) {
			for (String v : values) {
				if (!v.isEmpty() && (v.equals(o.optString(prefix + "_id")) || v.equals(o.optString(prefix + "_name")))
						&& (wanted.equals(o.optString(prefix + "_id")) || wanted.equals(o.optString(prefix + "_parent_id")))) return true;
			}
		}
		return false;
	}

	// ---- traces ----

	private JSONObject trace(String id) throws Exception {
		JSONObject t = find(seed.getJSONArray("traces"), "trace_id", id);
		if (t == null) throw new ApiException(400, "动态不存在");
		return t;
	}

	/** A TRACE row as the member sees it (is_zan). */
	private JSONObject trace(JSONObject t, JSONObject me) throws Exception {
		JSONObject m = server.members.byId(t.getString("member_id"));
		JSONArray likes = t.getJSONArray("likes");
		boolean liked = false;
		for (int i = 0; me != null && i < likes.length(); i++) liked |= me.optString("member_id").equals(likes.optString(i));
		JSONArray comments = new JSONArray();
		for (JSONObject c : list(t.getJSONArray("comments"))) {
			JSONObject cm = server.members.byId(c.getString("member_id"));
			comments.put(new JSONObject(c.toString()).put("comment_memberid", c.getString("member_id"))
					.put("comment_membername", cm == null ? "" : cm.optString("member_name"))
					.put("comment_memberavatar", cm == null ? "" : cm.optString("member_avatar"))
					.put("comment_originalid", t.getString("trace_id")).put("comment_state", "0"));
		}
		return new JSONObject().put("trace_id", t.getString("trace_id")).put("trace_memberid", t.getString("member_id"))
				.put("trace_membername", m == null ? "" : m.optString("member_name"))
				.put("trace_memberavatar", m == null ? "" : m.optString("member_avatar"))
				.put("is_verify", m == null ? "0" : m.optString("is_verify", "0"))
				.put("trace_title", t.optString("trace_title")).put("trace_addtime", t.optString("trace_addtime"))
				.put("trace_state", "0").put("images", t.getJSONArray("images")).put("comments", comments)
				.put("comment_cnt", String.valueOf(comments.length())).put("trend_cnt", String.valueOf(likes.length()))
				.put("is_zan", liked ? "1" : "0");
	}

	/** Comment and post text: not empty, at most 140 characters. */
	private static String text(String s) throws ApiException {
		String t = s == null ? "" : s.trim();
		if (t.isEmpty()) throw new ApiException(400, "请输入内容");
		if (t.length() > COMMENT_MAX) throw new ApiException(400, "内容不得超过" + COMMENT_MAX + "个字符");
		return t;
	}

	// ---- consultations (the goods area's records) ----

	/** The consultation, for its asker or the goods' seller only. */
	private JSONObject consult(JSONObject me, String id) throws ApiException {
		JSONObject c = find(server.seed("goods").optJSONArray("consults"), "consult_id", id);
		if (c == null) throw new ApiException(400, "留言不存在");
		JSONObject seller = seller(c);
		String mine = me.optString("member_id");
		if (!mine.equals(c.optString("member_id")) && (seller == null || !mine.equals(seller.optString("member_id")))) {
			throw new ApiException(400, "留言不存在");
		}
		return c;
	}

	/** The member whose store sells the consultation's goods. */
	private JSONObject seller(JSONObject consult) {
		JSONObject g = find(server.seed("goods").optJSONArray("goods"), "goods_id", consult.optString("goods_id"));
		String store = g == null ? "" : g.optString("store_id");
		return store.isEmpty() ? null : find(server.members.all(), "store_id", store);
	}

	/** The asker's consultations on the same goods, oldest first. */
	private List<JSONObject> thread(JSONObject c) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : list(server.seed("goods").optJSONArray("consults"))) {
			if (o.optString("goods_id").equals(c.optString("goods_id")) && o.optString("member_id").equals(c.optString("member_id"))) out.add(o);
		}
		return out;
	}

	// ---- helpers ----

	private static void remove(JSONArray a, JSONObject o) {
		for (int i = 0; i < a.length(); i++) {
			if (a.optJSONObject(i) == o) {
				a.remove(i);
				return;
			}
		}
	}
}
