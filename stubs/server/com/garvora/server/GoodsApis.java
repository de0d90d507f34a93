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
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Goods: the shop list (goods&op=goods_list_app, product_filter), search (search_list_app, searchKeywords), the
 * category tree (goods_class&op=pindex), the detail (goods_detail), consultations (member_message&op=
 * member_good_consult, add_consult), the cart (member_cart) and favourites (member_favorites&op=favorites_add).
 *
 * State, in seed("goods") (other areas read and change the same live object):
 * - "goods": goods records {goods_id, goods_name, goods_jingle, gc_id, goods_price, goods_marketprice, store_id
 *   (the seller member's store_id), goods_state/goods_verify ("1" = on sale), goods_image_url, goods_storage,
 *   goods_freight, goods_salenum, goods_click, goods_collect, goods_addtime, goods_size/color/caizhi/story, optional
 *   goods_image_mobile[], goods_attr[{name,value}], evaluate[EVALUATE]}; goods_detail answers the whole record.
 * - "categories": {gc_id, gc_name, gc_parent_id ("0" = top level)}. "keywords": hot search words. "sorts": order_list.
 * - "cart": {rec_id, member_id, goods_id, goods_number, spec} (spec: the comma-joined spec value ids sent).
 * - "consults": {consult_id, goods_id, member_id, consult_content, consult_addtime, consult_reply, consult_reply_time}.
 * - "favorites": {member_id, goods_id, fav_time}.
 */
public class GoodsApis {
	static final int CONSULT_MAX = 140;

	private final ApiServer server;
	private final JSONObject seed;

	public GoodsApis(final ApiServer server) {
		this.server = server;
		this.seed = server.seed("goods");

		server.handle("goods", "goods_list_app", r -> Paged.of(rows(search(r)), r));
		server.handle("goods", "product_filter", r -> {
			JSONArray titles = new JSONArray().put(new JSONObject().put("id", "1").put("name", "地区"))
					.put(new JSONObject().put("id", "2").put("name", "分类")).put(new JSONObject().put("id", "3").put("name", "排序"));
			JSONArray areas = new JSONArray();
			for (JSONObject a : list(server.seed("account").optJSONArray("areas"))) {
				if ("0".equals(a.optString("area_parent_id"))) areas.put(new JSONObject().put("area_id", a.optString("area_id")).put("area_name", a.optString("area_name")));
			}
			JSONArray gcs = new JSONArray();
			for (JSONObject c : list(seed.getJSONArray("categories"))) {
				gcs.put(new JSONObject().put("gc_id", c.getString("gc_id")).put("gc_name", c.getString("gc_name"))
						.put("gc_level", "0".equals(c.getString("gc_parent_id")) ? "1" : "2"));
			}
			return new JSONObject().put("title_list", titles).put("area_list", areas).put("gc_list", gcs).put("order_list", seed.getJSONArray("sorts"));
		});
		// goods of the page, and on the first page the creators whose name matches or who sell what was found
		server.handle("goods", "search_list_app", r -> {
			List<JSONObject> found = search(r);
			Paged p = Paged.of(rows(found), r);
			JSONArray stores = new JSONArray();
			String kw = r.get("keywords", "").trim();
			for (JSONObject m : list(server.members.all())) {
				String store = m.optString("store_id");
				if (store.isEmpty()) continue;
				boolean sells = false;
				for (JSONObject g : found) sells |= store.equals(g.optString("store_id"));
				if (sells || (!kw.isEmpty() && (m.optString("store_name").contains(kw) || m.optString("member_name").contains(kw)))) {
					int count = onSaleOf(store);
					stores.put(new JSONObject().put("store_id", store).put("store_name", m.optString("store_name"))
							.put("member_id", m.optString("member_id")).put("member_name", m.optString("member_name"))
							.put("avatar", m.optString("member_avatar")).put("desc", m.optString("member_desc"))
							.put("is_verify", m.optString("is_verify")).put("goods_count", String.valueOf(count)).put("goodsCnt", count)
							.put("store_collect", String.valueOf(fans(m.optString("member_id")))));
				}
			}
			p.data = new JSONObject().put("goods_list", p.page).put("store_list", p.curpage == 1 ? stores : new JSONArray());
			return p;
		});
		server.handle("searchKeywords", "", r -> seed.getJSONArray("keywords"));
		server.handle("goods_class", "pindex", r -> children("0"));

		server.handle("goods", "goods_detail", r -> {
			JSONObject g = goods(r.get("goods_id"));
			JSONObject owner = owner(server, g);
			JSONObject me = r.memberOrNull();
			boolean mine = me != null && owner != null && me.optString("member_id").equals(owner.optString("member_id"));
			if (!onSale(g) && !mine) throw new ApiException(400, "商品已下架");
			if (!mine) g.put("goods_click", String.valueOf(g.optInt("goods_click") + 1));
			JSONObject out = new JSONObject(g.toString());
			if (!out.has("goods_image_mobile")) out.put("goods_image_mobile", new JSONArray().put(g.optString("goods_image_url")));
			if (!out.has("goods_image_mobile_mo")) out.put("goods_image_mobile_mo", out.getJSONArray("goods_image_mobile")); // a URL is its own name
			if (!out.has("goods_attr")) out.put("goods_attr", new JSONArray());
			JSONArray evals = g.optJSONArray("evaluate");
			double sum = 0;
			for (JSONObject e : list(evals)) sum += Double.parseDouble(e.optString("geval_scores", "0"));
			out.put("evaluate", evals == null ? new JSONArray() : evals)
					.put("average", evals == null || evals.length() == 0 ? "0" : String.format(Locale.ROOT, "%.1f", sum / evals.length()));
			JSONObject c = find(seed.getJSONArray("categories"), "gc_id", g.optString("gc_id"));
			out.put("gc_name", c == null ? "" : c.optString("gc_name")).put("cat_id", g.optString("gc_id"))
					.put("is_verify", owner == null ? "0" : owner.optString("is_verify", "0"));
			if (owner != null) {
				out.put("store_info", new JSONObject().put("store_id", owner.optString("store_id")).put("store_name", owner.optString("store_name"))
						.put("member_id", owner.optString("member_id")).put("member_name", owner.optString("member_name"))
						.put("member_mobile", owner.optString("member_mobile")).put("avatar", owner.optString("member_avatar"))
						.put("area_info", owner.optString("member_areainfo")).put("goods_count", String.valueOf(onSaleOf(owner.optString("store_id"))))
						.put("is_verify", owner.optString("is_verify", "0")));
			}
			return out;
		});

		server.handle("member_message", "member_good_consult", r -> {
			JSONObject g = goods(r.get("goods_id"));
			JSONObject owner = owner(server, g);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject c : list(seed.getJSONArray("consults"))) {
				if (!c.optString("goods_id").equals(g.optString("goods_id"))) continue;
				JSONObject m = server.members.byId(c.optString("member_id"));
				rows.add(new JSONObject(c.toString()).put("goods_name", g.optString("goods_name")).put("store_id", g.optString("store_id"))
						.put("store_name", owner == null ? "" : owner.optString("store_name")).put("seller_img", owner == null ? "" : owner.optString("member_avatar"))
						.put("member_name", m == null ? "" : m.optString("member_name")).put("member_img", m == null ? "" : m.optString("member_avatar")));
			}
			Collections.reverse(rows); // newest first
			return new JSONArray(rows);
		});
		server.handle("member_message", "add_consult", r -> {
			JSONObject me = r.member();
			JSONObject g = goods(r.get("goods_id"));
			String content = r.get("consult_content", "").trim();
			if (content.isEmpty()) throw new ApiException(400, "请输入留言内容");
			if (content.length() > CONSULT_MAX) throw new ApiException(400, "留言内容不得超过" + CONSULT_MAX + "个字");
			JSONArray all = seed.getJSONArray("consults");
			all.put(new JSONObject().put("consult_id", nextId(all, "consult_id")).put("goods_id", g.getString("goods_id"))
					.put("member_id", me.getString("member_id")).put("consult_content", content).put("consult_addtime", now())
					.put("consult_reply", "").put("consult_reply_time", ""));
			return "1";
		});

		server.handle("member_cart", "cart_list", r -> {
			String me = r.member().getString("member_id");
			JSONArray out = new JSONArray();
			for (JSONObject row : list(seed.getJSONArray("cart"))) {
				// a line whose goods the seller deleted is left out
				if (me.equals(row.optString("member_id")) && find(seed.getJSONArray("goods"), "goods_id", row.optString("goods_id")) != null) out.put(cartRow(row));
			}
			return out;
		});
		// the same goods and spec already in the cart: the quantity adds to that line
		server.handle("member_cart", "cart_add", r -> {
			String me = r.member().getString("member_id");
			JSONObject g = goods(r.get("goods_id"));
			if (!onSale(g)) throw new ApiException(400, "商品已下架");
			int qty = r.getInt("quantity", 1);
			if (qty < 1) throw new ApiException(400, "购买数量不能小于1");
			String spec = r.get("spec", "");
			JSONArray cart = seed.getJSONArray("cart");
			JSONObject line = null;
			for (JSONObject row : list(cart)) {
				if (me.equals(row.optString("member_id")) && g.getString("goods_id").equals(row.optString("goods_id")) && spec.equals(row.optString("spec"))) line = row;
			}
			int total = qty + (line == null ? 0 : line.getInt("goods_number"));
			if (total > g.optInt("goods_storage")) throw new ApiException(400, "库存不足");
			if (line == null) {
				line = new JSONObject().put("rec_id", nextId(cart, "rec_id")).put("member_id", me).put("goods_id", g.getString("goods_id")).put("spec", spec);
				cart.put(line);
			}
			line.put("goods_number", total);
			return cartRow(line);
		});
		server.handle("member_cart", "cart_edit_quantity", r -> {
			JSONObject line = cartLine(r);
			int qty = r.getInt("quantity", 0);
			if (qty < 1) throw new ApiException(400, "购买数量不能小于1");
			if (qty > goods(line.getString("goods_id")).optInt("goods_storage")) throw new ApiException(400, "库存不足");
			line.put("goods_number", qty);
			return cartRow(line);
		});
		server.handle("member_cart", "cart_del", r -> {
			JSONObject line = cartLine(r);
			JSONArray cart = seed.getJSONArray("cart");
			for (int i = 0; i < cart.length(); i++) {
				if (cart.getJSONObject(i) == line) {
					cart.remove(i);
					break;
				}
			}
			return "1";
		});

		server.handle("member_favorites", "favorites_add", r -> {
			String me = r.member().getString("member_id");
			JSONObject g = goods(r.get("goods_id"));
			JSONArray favs = seed.getJSONArray("favorites");
			for (JSONObject f : list(favs)) {
				if (me.equals(f.optString("member_id")) && g.getString("goods_id").equals(f.optString("goods_id"))) throw new ApiException(400, "已经收藏过了");
			}
			favs.put(new JSONObject().put("member_id", me).put("goods_id", g.getString("goods_id")).put("fav_time", now()));
			g.put("goods_collect", String.valueOf(g.optInt("goods_collect") + 1));
			return "1";
		});
	}

	/**
	 * Goods on sale narrowed by area_id (the seller's province, "-1" any), gc_id / category_id (the category or
	 * its children, "-1" any), keywords (name or jingle), price_min..price_max (when price_max > 0), and ordered by
	 * order_id: 1 sales, 2 price up, 3 price down, 4 newest; otherwise sort_by "is_hot" puts the most viewed first.
	 */
	private List<JSONObject> search(Request r) throws Exception {
		String area = r.get("area_id", "-1");
		String kw = r.get("keywords", "").trim();
		int min = r.getInt("price_min", 0), max = r.getInt("price_max", 0);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject g : list(seed.getJSONArray("goods"))) {
			if (!onSale(g) || !inCategory(g, r.get("gc_id", "-1")) || !inCategory(g, r.get("category_id", "-1"))) continue;
			if (!area.equals("-1") && !area.isEmpty() && !area.equals(areaOf(server, owner(server, g)))) continue;
			if (!kw.isEmpty() && !g.optString("goods_name").contains(kw) && !g.optString("goods_jingle").contains(kw)) continue;
			double price = g.optDouble("goods_price", 0);
			if (max > 0 && (price < min || price > max)) continue;
			out.add(g);
		}
		final String order = r.get("order_id", "0");
		final boolean hot = "is_hot".equals(r.get("sort_by"));
		Collections.sort(out, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				if (order.equals("1")) return b.optInt("goods_salenum") - a.optInt("goods_salenum");
				if (order.equals("2")) return Double.compare(a.optDouble("goods_price", 0), b.optDouble("goods_price", 0));
				if (order.equals("3")) return Double.compare(b.optDouble("goods_price", 0), a.optDouble("goods_price", 0));
				if (order.equals("4")) return b.optString("goods_addtime").compareTo(a.optString("goods_addtime"));
				if (hot) return b.optInt("goods_click") - a.optInt("goods_click");
				return b.optInt("goods_id") - a.optInt("goods_id");
			}
		});
		return out;
	}

	private boolean inCategory(JSONObject g, String gc) {
		if (gc == null || gc.isEmpty() || gc.equals("-1") || gc.equals(g.optString("gc_id"))) return true;
		JSONObject c = find(seed.optJSONArray("categories"), "gc_id", g.optString("gc_id"));
		return c != null && gc.equals(c.optString("gc_parent_id"));
	}

	/** The category tree under parent, as CATEGORY {id, name, children}. */
	private JSONArray children(String parent) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject c : list(seed.getJSONArray("categories"))) {
			if (parent.equals(c.optString("gc_parent_id"))) {
				out.put(new JSONObject().put("id", c.getString("gc_id")).put("name", c.getString("gc_name")).put("children", children(c.getString("gc_id"))));
			}
		}
		return out;
	}

	/** Goods in the SIMPLEGOODS shape: the record with its seller's fields. */
	private JSONArray rows(List<JSONObject> goods) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject g : goods) {
			JSONObject row = new JSONObject(g.toString()).put("id", g.optInt("goods_id"));
			row.remove("evaluate");
			JSONObject owner = owner(server, g);
			if (owner != null) {
				row.put("member_id", owner.optString("member_id")).put("member_name", owner.optString("member_name"))
						.put("member_avatar", owner.optString("member_avatar")).put("store_name", owner.optString("store_name"))
						.put("area_info", owner.optString("member_areainfo")).put("is_verify", owner.optString("is_verify", "0"));
			}
			out.put(row);
		}
		return out;
	}

	/** A cart line in the GOODS_LIST shape. */
	private JSONObject cartRow(JSONObject line) throws Exception {
		JSONObject g = goods(line.getString("goods_id"));
		JSONObject owner = owner(server, g);
		int n = line.getInt("goods_number");
		return new JSONObject().put("rec_id", line.getString("rec_id")).put("goods_id", g.getString("goods_id"))
				.put("goods_name", g.optString("goods_name")).put("goods_number", n).put("goods_price", g.optString("goods_price"))
				.put("img", g.optString("goods_image_url")).put("store_name", owner == null ? "" : owner.optString("store_name"))
				.put("goods_attr", g.optJSONArray("goods_attr") == null ? new JSONArray() : g.getJSONArray("goods_attr"))
				.put("subtotal2", String.format(Locale.ROOT, "%.2f", g.optDouble("goods_price", 0) * n));
	}

	/** The member's own cart line rec_id. */
	private JSONObject cartLine(Request r) throws Exception {
		String me = r.member().getString("member_id");
		JSONObject line = find(seed.getJSONArray("cart"), "rec_id", r.get("rec_id"));
		if (line == null || !me.equals(line.optString("member_id"))) throw new ApiException(400, "购物车中没有这件商品");
		return line;
	}

	private JSONObject goods(String id) throws ApiException {
		JSONObject g = find(seed.optJSONArray("goods"), "goods_id", id);
		if (g == null) throw new ApiException(400, "商品不存在");
		return g;
	}

	static boolean onSale(JSONObject g) {
		return "1".equals(g.optString("goods_state", "1")) && "1".equals(g.optString("goods_verify", "1"));
	}

	private int onSaleOf(String store) {
		int n = 0;
		for (JSONObject g : list(seed.optJSONArray("goods"))) {
			if (onSale(g) && store.equals(g.optString("store_id"))) n++;
		}
		return n;
	}

	/** The member whose store sells the goods. */
	static JSONObject owner(ApiServer server, JSONObject g) {
		String store = g.optString("store_id");
		return store.isEmpty() ? null : find(server.members.all(), "store_id", store);
	}

	/** The area_id of the member's province (the first word of member_areainfo). */
	static String areaOf(ApiServer server, JSONObject member) {
		if (member == null) return "";
		String province = member.optString("member_areainfo").trim().split("\\s+")[0];
		for (JSONObject a : list(server.seed("account").optJSONArray("areas"))) {
			if ("0".equals(a.optString("area_parent_id")) && a.optString("area_name").equals(province)) return a.optString("area_id");
		}
		return "";
	}

	/** Followers of the member in the social area's follows (none while that area has no seed). */
	private int fans(String memberId) {
		JSONArray follows;
		try {
			follows = server.seed("social").optJSONArray("follows");
		} catch (IllegalStateException e) {
			return 0;
		}
		int n = 0;
		for (JSONObject f : list(follows)) {
			if (memberId.equals(f.optString("fav_id"))) n++;
		}
		return n;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
