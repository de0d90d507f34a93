// Part of the replacement server for the app's web API (a stand-in; see README).
package com.garvora.server;

import static com.garvora.server.Json.find;
import static com.garvora.server.Json.list;
import static com.garvora.server.Json.nextId;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home and content: act=index&op=index (home page), goods&op=promotion_list (area goods), the articles
 * (index&op=specialList, index_new&op=specialDetial / special_comment_add / special_up), the old news list
 * (index&op=get_article_list) and the rankings (goods&op=salesGoodList, areaGoodList, schoolGoodList, fllowList,
 * areaGoodListDetail, schoolGoodDeailList). Banners, promotions and articles come from seed/home.json; goods from
 * the goods area's seed, stores and people from the members, follows from the social area's seed.
 */
public class HomeApis {
	private final ApiServer server;
	private final JSONObject seed;

	public HomeApis(final ApiServer server) {
		this.server = server;
		this.seed = server.seed("home");

		server.handle("index", "index", r -> home(r.memberOrNull()));
		server.handle("goods", "promotion_list", r -> {
			JSONObject p = find(seed.getJSONArray("promotions"), "c_id", r.get("c_id"));
			if (p == null) throw new ApiException(400, "专区不存在");
			return new JSONObject().put("goods_thumb", p.optString("goods_thumb")).put("goods_list", goodsOf(p.getJSONArray("goods")));
		});

		server.handle("index", "specialList", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject s : sorted(seed.getJSONArray("specials"), "sort_id", false)) {
				JSONObject row = new JSONObject(s.toString());
				row.put("goods", goodsOf(s.getJSONArray("goods")));
				out.put(row);
			}
			return out;
		});
		server.handle("index_new", "specialDetial", r -> {
			JSONObject s = special(r.get("special_id"));
			JSONObject me = r.memberOrNull();
			JSONArray comments = new JSONArray();
			for (JSONObject c : list(seed.getJSONArray("comments"))) {
				if (c.getString("special_id").equals(s.optString("special_id"))) comments.put(commentInfo(c, me));
			}
			return new JSONObject().put("special_desc", s.optString("special_desc")).put("specila_img", s.optString("specila_img"))
					.put("commentinfo", comments).put("goods", goodsOf(s.getJSONArray("goods")));
		});
		// a new comment (theme_id empty) or a reply to the comment theme_id written by member_id
		server.handle("index_new", "special_comment_add", r -> {
			JSONObject me = r.member();
			String content = r.get("theme_content", "").trim();
			if (content.isEmpty()) throw new ApiException(400, "评论内容不能为空");
			String replyTo = r.get("theme_id", "");
			JSONObject s;
			JSONObject c = new JSONObject();
			if (replyTo.isEmpty()) {
				s = special(r.get("special_id"));
			} else {
				JSONObject parent = comment(replyTo);
				if (parent.getString("member_id").equals(me.getString("member_id"))) throw new ApiException(400, "不能回复自己");
				s = special(parent.getString("special_id"));
				c.put("reply_theme_id", replyTo).put("reply_member_id", parent.getString("member_id"));
			}
			JSONArray all = seed.getJSONArray("comments");
			c.put("theme_id", nextId(all, "theme_id")).put("special_id", s.optString("special_id"))
					.put("member_id", me.getString("member_id")).put("theme_content", content)
					.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())).put("likes", new JSONArray());
			all.put(c);
			return "1";
		});
		server.handle("index_new", "special_up", r -> {
			JSONObject me = r.member();
			JSONObject c = comment(r.get("theme_id"));
			JSONArray likes = c.getJSONArray("likes");
			if (contains(likes, me.getString("member_id"))) throw new ApiException(400, "已经赞过了");
			likes.put(me.getString("member_id"));
			return "1";
		});

		server.handle("index", "get_article_list", r -> seed.getJSONArray("articles"));

		server.handle("goods", "salesGoodList", r -> bySales(goodsWhere(null, null)));
		server.handle("goods", "areaGoodList", r -> groups("areas", "area_id", "area_name", "area_parent_id"));
		server.handle("goods", "schoolGoodList", r -> groups("schools", "school_id", "school_name", "school_parent_id"));
		server.handle("goods", "areaGoodListDetail", r -> bySales(goodsWhere("area", r.get("area_id", ""))));
		server.handle("goods", "schoolGoodDeailList", r -> bySales(goodsWhere("school", r.get("school_id", ""))));
		server.handle("goods", "fllowList", r -> {
			List<JSONObject> stores = stores();
			final JSONArray follows = follows();
			Collections.sort(stores, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return fans(follows, b.optString("member_id")) - fans(follows, a.optString("member_id"));
				}
			});
			JSONArray out = new JSONArray();
			for (JSONObject m : stores) {
				out.put(new JSONObject().put("friend_id", m.optString("member_id")).put("friend_tomid", m.optInt("member_id"))
						.put("friend_tomname", m.optString("member_name")).put("friend_tomavatar", m.optString("member_avatar"))
						.put("is_verify", m.optString("is_verify")));
			}
			return out;
		});
	}

	/** The home page: banners, area tiles, the latest comments for the marquee, recommended goods, new shops and new goods. */
	private JSONObject home(JSONObject me) throws Exception {
		JSONArray areas = new JSONArray();
		for (JSONObject p : list(seed.getJSONArray("promotions"))) {
			areas.put(new JSONObject().put("c_id", p.getString("c_id")).put("t_banner", p.optString("t_banner")));
		}
		JSONArray round = new JSONArray();
		List<JSONObject> comments = sorted(seed.getJSONArray("comments"), "add_time", true);
		for (int i = 0; i < Math.min(6, comments.size()); i++) {
			JSONObject c = comments.get(i);
			JSONObject m = server.members.byId(c.getString("member_id"));
			round.put(new JSONObject().put("pl_desc", (m == null ? "" : m.optString("member_name")) + "：" + c.getString("theme_content")));
		}
		JSONArray recommend = new JSONArray();
		for (JSONObject rec : list(seed.getJSONArray("recommend"))) {
			JSONObject g = goods(rec.getString("goods_id"));
			if (g == null || !GoodsApis.onSale(g)) continue;
			JSONObject owner = GoodsApis.owner(server, g);
			recommend.put(new JSONObject().put("goods_id", g.optString("goods_id")).put("goods_name", g.optString("goods_name"))
					.put("goods_price", g.optString("goods_price")).put("goods_image", g.optString("goods_image_url"))
					.put("desctext", rec.optString("desctext")).put("member_id", owner == null ? "" : owner.optString("member_id"))
					.put("shop_image", owner == null ? "" : owner.optString("member_avatar")));
		}
		JSONArray shops = new JSONArray();
		JSONArray follows = follows();
		List<JSONObject> stores = stores();
		Collections.sort(stores, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.optString("member_time").compareTo(a.optString("member_time"));
			}
		});
		for (JSONObject m : stores.subList(0, Math.min(3, stores.size()))) {
			JSONArray few = new JSONArray();
			for (JSONObject g : goodsWhere(null, null)) {
				if (few.length() < 3 && m.optString("store_id").equals(g.optString("store_id"))) {
					few.put(new JSONObject().put("goods_id", g.optString("goods_id")).put("goods_name", g.optString("goods_name"))
							.put("goods_price", g.optString("goods_price")).put("goods_image", g.optString("goods_image_url")));
				}
			}
			boolean followed = me != null && isFollowing(follows, me.optString("member_id"), m.optString("member_id"));
			shops.put(new JSONObject().put("member_id", m.optString("member_id")).put("store_name", m.optString("store_name"))
					.put("shop_image", m.optString("member_avatar")).put("back_time", m.optString("member_time"))
					.put("is_verify", m.optString("is_verify", "0")).put("is_flow", followed ? "1" : "0").put("goodListList", few));
		}
		JSONArray products = new JSONArray();
		List<JSONObject> newest = goodsWhere(null, null);
		Collections.sort(newest, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.optString("goods_addtime").compareTo(a.optString("goods_addtime"));
			}
		});
		for (JSONObject g : newest.subList(0, Math.min(6, newest.size()))) {
			JSONObject owner = GoodsApis.owner(server, g);
			products.put(new JSONObject().put("goods_id", g.optString("goods_id")).put("goods_name", g.optString("goods_name"))
					.put("goods_price", g.optString("goods_price")).put("goods_image_url", g.optString("goods_image_url"))
					.put("goods_click", g.optString("goods_click", "0")).put("seller_name", owner == null ? "" : owner.optString("member_name")));
		}
		return new JSONObject().put("homeBannerData", seed.getJSONArray("banners")).put("homeAreaData", areas)
				.put("homeRoundData", round).put("homeRecommendData", recommend).put("homeShopData", shops).put("homeProductData", products);
	}

	private JSONObject commentInfo(JSONObject c, JSONObject me) throws Exception {
		JSONObject m = server.members.byId(c.getString("member_id"));
		JSONArray likes = c.getJSONArray("likes");
		return new JSONObject().put("special_id", c.getString("special_id")).put("theme_id", c.getString("theme_id"))
				.put("member_pid", c.getString("member_id")).put("member_pname", m == null ? "" : m.optString("member_name"))
				.put("pavator", m == null ? "" : m.optString("member_avatar")).put("is_verify", m == null ? "0" : m.optString("is_verify"))
				.put("back_time", c.optString("add_time")).put("theme_content", c.getString("theme_content"))
				.put("theme_likecount", likes.length())
				.put("istheme_status", me != null && contains(likes, me.optString("member_id")) ? 1 : 0);
	}

	private JSONObject special(String id) throws ApiException {
		JSONObject s = find(seed.optJSONArray("specials"), "special_id", id);
		if (s == null) throw new ApiException(400, "文章不存在");
		return s;
	}

	private JSONObject comment(String themeId) throws ApiException {
		JSONObject c = find(seed.optJSONArray("comments"), "theme_id", themeId);
		if (c == null) throw new ApiException(400, "评论不存在");
		return c;
	}

	// ---- goods (the goods area's records), stores and follows ----

	private JSONArray allGoods() {
		return server.seed("goods").optJSONArray("goods");
	}

	private JSONObject goods(String id) {
		return find(allGoods(), "goods_id", id);
	}

	/** Goods on sale, all or those whose seller is in the area (a province, by name) or the school (member_mc). */
	private List<JSONObject> goodsWhere(String by, String id) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject g : list(allGoods())) {
			if (!GoodsApis.onSale(g)) continue;
			JSONObject owner = GoodsApis.owner(server, g);
			if ("area".equals(by) && (owner == null || !id.equals(GoodsApis.areaOf(server, owner)))) continue;
			if ("school".equals(by) && (owner == null || !id.equals(schoolOf(owner)))) continue;
			out.add(g);
		}
		return out;
	}

	private String schoolOf(JSONObject member) {
		String mc = member.optString("member_mc");
		for (JSONObject s : list(server.seed("account").optJSONArray("schools"))) {
			if (!mc.isEmpty() && (mc.equals(s.optString("school_id")) || mc.equals(s.optString("school_name")))) return s.optString("school_id");
		}
		return "";
	}

	/** The areas (or schools) that have goods on sale, as {id, name} rows. */
	private JSONArray groups(String list, String idKey, String nameKey, String parentKey) throws Exception {
		JSONArray out = new JSONArray();
		String by = list.equals("areas") ? "area" : "school";
		for (JSONObject a : list(server.seed("account").optJSONArray(list))) {
			if (!"0".equals(a.optString(parentKey))) continue;
			if (!goodsWhere(by, a.optString(idKey)).isEmpty()) {
				out.put(new JSONObject().put("id", a.optString(idKey)).put("name", a.optString(nameKey)).put("parent_id", "0"));
			}
		}
		return out;
	}

	/** Goods rows in the SIMPLEGOODS shape, best sellers first. */
	private JSONArray bySales(List<JSONObject> goods) throws Exception {
		Collections.sort(goods, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.optInt("goods_salenum") - a.optInt("goods_salenum");
			}
		});
		JSONArray out = new JSONArray();
		for (JSONObject g : goods) out.put(simple(g));
		return out;
	}

	/** The listed goods ids that exist and are on sale, in the SIMPLEGOODS shape. */
	private JSONArray goodsOf(JSONArray ids) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; i < ids.length(); i++) {
			JSONObject g = goods(ids.getString(i));
			if (g != null && GoodsApis.onSale(g)) out.put(simple(g));
		}
		return out;
	}

	private JSONObject simple(JSONObject g) throws Exception {
		JSONObject row = new JSONObject(g.toString());
		JSONObject owner = GoodsApis.owner(server, g);
		if (owner != null) {
			row.put("member_id", owner.optString("member_id")).put("member_name", owner.optString("member_name"))
					.put("member_avatar", owner.optString("member_avatar")).put("store_name", owner.optString("store_name"))
					.put("is_verify", owner.optString("is_verify"));
		}
		return row;
	}

	private List<JSONObject> stores() {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject m : list(server.members.all())) {
			if (!m.optString("store_id").isEmpty()) out.add(m);
		}
		return out;
	}

	/** The social area's follows (member_id follows fav_id). */
	private JSONArray follows() {
		JSONArray a = server.seed("social").optJSONArray("follows");
		return a == null ? new JSONArray() : a;
	}

	private static boolean isFollowing(JSONArray follows, String fan, String star) {
		for (JSONObject f : list(follows)) {
			if (fan.equals(f.optString("member_id")) && star.equals(f.optString("fav_id"))) return true;
		}
		return false;
	}

	private static int fans(JSONArray follows, String star) {
		int n = 0;
		for (JSONObject f : list(follows)) {
			if (star.equals(f.optString("fav_id"))) n++;
		}
		return n;
	}

	// ---- helpers ----

	private static List<JSONObject> sorted(JSONArray a, final String key, final boolean descending) {
		List<JSONObject> out = list(a);
		Collections.sort(out, new Comparator<JSONObject>() {
			public int compare(JSONObject x, JSONObject y) {
				int c = x.optString(key).compareTo(y.optString(key));
				return descending ? -c : c;
			}
		});
		return out;
	}

	private static boolean contains(JSONArray a, String value) {
		for (int i = 0; i < a.length(); i++) {
			if (value.equals(a.optString(i))) return true;
		}
		return false;
	}
}
