// Part of the replacement server for the app's web API (a stand-in; see README).
package com.garvora.server;

import static com.garvora.server.Json.find;
import static com.garvora.server.Json.list;
import static com.garvora.server.Json.nextId;
import static com.garvora.server.Json.now;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The seller: opening a store (member_index&op=applyNameAuth, upload_image, applyOpenStore), the dashboard
 * (storeindex), the store's goods (image_upload, save_goods and its save_goods* steps, update_goods_story,
 * update_goods, oprate_goods, drop_goods, goods_storage; goods_class&op=gc_list) and the store's orders
 * (member_order&op=store_order_list, show_order, seller_order_cancel, seller_order_mofify, store_send, storerefunds,
 * refundedit).
 *
 * Goods are the goods area's records (seed("goods").goods), orders and refunds the orders area's
 * (seed("orders")): what the seller changes is what buyers see. seed("seller").name_auths holds the real-name
 * applications {member_id, true_name, id_card, id_image, add_time}. goods_state/goods_verify: "0"/"0" draft, "0"/"1"
 * in the warehouse, "1"/"1" on sale, "10"/"1" taken down for a violation.
 */
public class SellerApis {
	/** store_order_list's state_type and the order_state it lists (look_up: orders with an open refund). */
	private static final String[] STATE_TYPES = { "state_new", "state_pay", "state_send", "state_success", "state_cancel" };
	private static final int[] STATES = { 10, 20, 30, 40, 0 };
	/** save_goodsdtails, save_goodscreater, save_goodsauthor, save_goodbuyknow: the GOODS fields each may set. */
	private static final String[][] STEPS = {
			{ "save_goodsdtails", "proc_desc1", "proc_desc2", "proc_desc_img", "proc_desc2_img" },
			{ "save_goodscreater", "creater_desc1", "creater_desc2", "creater_image", "creater2_image" },
			{ "save_goodsauthor", "price1_desc1", "price2_desc2", "price1_image", "price2_image" },
			{ "save_goodbuyknow", "need_know" } };

	private final ApiServer server;
	private final JSONObject goodsSeed, orders, seed;

	public SellerApis(final ApiServer server) {
		this.server = server;
		this.goodsSeed = server.seed("goods");
		this.orders = server.seed("orders");
		this.seed = server.seed("seller");

		server.handle("member_index", "upload_image", this::upload);
		server.handle("member_index", "image_upload", this::upload);
		server.handle("member_index", "applyNameAuth", r -> {
			JSONObject me = r.member();
			String name = r.get("true_name", "").trim(), card = r.get("id_card", "").trim();
			if (name.isEmpty()) throw new ApiException(400, "请输入真实姓名");
			if (!card.matches("\\d{17}[\\dXx]")) throw new ApiException(400, "身份证号码不正确");
			if (r.get("id_image", "").isEmpty()) throw new ApiException(400, "请上传身份证照片");
			JSONArray auths = seed.getJSONArray("name_auths");
			JSONObject auth = find(auths, "member_id", me.getString("member_id"));
			if (auth == null) auths.put(auth = new JSONObject().put("member_id", me.getString("member_id")));
			auth.put("true_name", name).put("id_card", card).put("id_image", url(r.get("id_image"))).put("add_time", now());
			return "1";
		});
		server.handle("member_index", "applyOpenStore", r -> {
			JSONObject me = r.member();
			String name = r.get("store_name", "").trim();
			if (!me.optString("store_id").isEmpty()) throw new ApiException(400, "您已经开通了店铺");
			if (find(seed.getJSONArray("name_auths"), "member_id", me.getString("member_id")) == null) throw new ApiException(400, "请先完成实名认证");
			if (name.isEmpty()) throw new ApiException(400, "请输入店铺名称");
			if (find(server.members.all(), "store_name", name) != null) throw new ApiException(400, "店铺名称已存在");
			me.put("store_id", nextId(server.members.all(), "store_id")).put("store_name", name).put("store_in", "1");
			return new JSONObject().put("store_id", me.getString("store_id")).put("store_in", "1");
		});

		server.handle("member_index", "storeindex", r -> {
			JSONObject me = r.member();
			String store = store(me);
			int online = 0, offline = 0, lockup = 0, consult = 0, refunds = 0, all = 0;
			int[] byState = new int[STATES.length];
			for (JSONObject g : list(goodsSeed.getJSONArray("goods"))) {
				if (!store.equals(g.optString("store_id"))) continue;
				String state = g.optString("goods_state");
				if (state.equals("1")) online++;
				else if (state.equals("10")) lockup++;
				else offline++;
				for (JSONObject c : list(goodsSeed.optJSONArray("consults"))) {
					if (g.optString("goods_id").equals(c.optString("goods_id")) && c.optString("consult_reply").isEmpty()) consult++;
				}
			}
			for (JSONObject o : list(orders.getJSONArray("orders"))) {
				if (!store.equals(o.optString("store_id"))) continue;
				all++;
				for (int i = 0; i < STATES.length; i++) if (o.getInt("order_state") == STATES[i]) byState[i]++;
			}
			for (JSONObject f : list(orders.getJSONArray("refunds"))) {
				if (store.equals(f.optString("store_id")) && open(f)) refunds++;
			}
			return new JSONObject().put("store_id", store).put("store_name", me.optString("store_name"))
					.put("member_id", me.getString("member_id")).put("member_name", me.optString("member_name"))
					.put("area_info", me.optString("member_areainfo")).put("avatar", me.optString("member_avatar"))
					.put("goods_online", str(online)).put("goods_offline", str(offline)).put("goods_lockup", str(lockup))
					.put("no_payment", str(byState[0])).put("no_delivery", str(byState[1])).put("no_receipt", str(byState[2]))
					.put("refund_lock", str(refunds)).put("return_lock", str(refunds)).put("consult", str(consult)).put("all", str(all));
		});

		server.handle("goods_class", "gc_list", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject c : list(goodsSeed.getJSONArray("categories"))) {
				if (r.get("gc_id", "0").equals(c.optString("gc_parent_id"))) out.put(c);
			}
			return out;
		});

		// a new product from the base form: a draft of the member's store
		server.handle("member_index", "save_goods", r -> {
			String store = store(r.member());
			JSONArray all = goodsSeed.getJSONArray("goods");
			JSONObject g = new JSONObject().put("goods_id", nextId(all, "goods_id")).put("store_id", store).put("goods_state", "0")
					.put("goods_verify", "0").put("goods_salenum", "0").put("goods_click", "0").put("goods_collect", "0")
					.put("goods_marketprice", "0").put("goods_story", "").put("goods_addtime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			form(g, r);
			all.put(g);
			return new JSONObject().put("goods_id", g.getString("goods_id"));
		});
		server.handle("member_index", "update_goods", r -> {
			form(myGoods(r), r);
			return "1";
		});
		for (final String[] step : STEPS) {
			server.handle("member_index", step[0], r -> {
				JSONObject g = myGoods(r);
				for (int i = 1; i < step.length && i < 3; i++) {
					if (r.has(step[i])) g.put(step[i], r.get(step[i]).trim());
				}
				for (int i = 3; i < step.length; i++) { // image groups: the slots sent, 1 to 4
					for (int k = 1; k <= 4; k++) {
						if (r.has(step[i] + k)) g.put(step[i] + k, url(r.get(step[i] + k)));
					}
				}
				return "1";
			});
		}
		server.handle("member_index", "update_goods_story", r -> {
			JSONObject g = myGoods(r);
			String story = r.get("goods_story", "").trim();
			if (story.isEmpty()) throw new ApiException(400, "请输入您的故事");
			g.put("goods_story", story);
			return "1";
		});
		server.handle("member_index", "oprate_goods", r -> {
			JSONObject g = myGoods(r);
			String state = g.optString("goods_state"), verify = g.optString("goods_verify"), type = r.get("type", "");
			boolean draft = verify.equals("0");
			if (type.equals("up") && !draft && state.equals("0")) g.put("goods_state", "1");
			else if (type.equals("down") && state.equals("1")) g.put("goods_state", "0");
			else if ((type.equals("just_save") || type.equals("all_save")) && draft) {
				g.put("goods_verify", "1").put("goods_state", type.equals("all_save") ? "1" : "0");
			} else throw new ApiException(400, "该商品当前不能这样操作");
			return "1";
		});
		server.handle("member_index", "drop_goods", r -> {
			JSONObject g = myGoods(r);
			if (g.optString("goods_state").equals("1")) throw new ApiException(400, "请先下架再删除");
			JSONArray all = goodsSeed.getJSONArray("goods");
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i) == g) {
					all.remove(i);
					break;
				}
			}
			return "1";
		});
		// the store's goods by type: online (on sale), store_in (warehouse and drafts), lock_up (taken down)
		server.handle("member_index", "goods_storage", r -> {
			String store = store(r.member()), type = r.get("type", "online"), verify = r.get("verify");
			JSONArray out = new JSONArray();
			for (JSONObject g : list(goodsSeed.getJSONArray("goods"))) {
				String state = g.optString("goods_state");
				boolean ofType = type.equals("online") ? state.equals("1") : type.equals("lock_up") ? state.equals("10") : state.equals("0");
				if (!store.equals(g.optString("store_id")) || !ofType || (verify != null && !verify.equals(g.optString("goods_verify")))) continue;
				JSONObject row = new JSONObject(g.toString()).put("id", g.optInt("goods_id"));
				row.remove("evaluate");
				out.put(row);
			}
			return out;
		});

		server.handle("member_order", "store_order_list", r -> {
			String store = store(r.member()), type = r.get("state_type", "");
			int i = Arrays.asList(STATE_TYPES).indexOf(type);
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject o : list(orders.getJSONArray("orders"))) {
				boolean match = type.equals("look_up") ? o.optInt("lock_state") == 1 : i >= 0 && o.getInt("order_state") == STATES[i];
				if (store.equals(o.optString("store_id")) && match) found.add(o);
			}
			Collections.sort(found, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return b.optInt("order_id") - a.optInt("order_id");
				}
			});
			JSONArray out = new JSONArray();
			for (JSONObject o : found) out.put(info(o));
			return out;
		});
		server.handle("member_order", "show_order", r -> {
			JSONObject o = storeOrder(r);
			JSONObject buyer = server.members.byId(o.optString("buyer_id"));
			return OrderApis.detail(info(o), o, o.optString("buyer_name"), buyer == null ? "" : buyer.optString("member_mobile"));
		});
		server.handle("member_order", "seller_order_cancel", r -> OrderApis.cancel(storeOrder(r)));
		server.handle("member_order", "seller_order_mofify", r -> {
			JSONObject o = storeOrder(r);
			double amount;
			try {
				amount = Double.parseDouble(r.get("order_amount", ""));
			} catch (NumberFormatException e) {
				amount = 0;
			}
			if (amount <= 0) throw new ApiException(400, "请输入正确的金额");
			if (o.getInt("order_state") != 10) throw new ApiException(400, "只能修改未付款订单的价格");
			o.put("order_amount", String.format(Locale.ROOT, "%.2f", amount));
			return "1";
		});
		// shipping without a courier sends the three fields empty
		server.handle("member_order", "store_send", r -> {
			JSONObject o = storeOrder(r);
			if (o.getInt("order_state") != 20 || o.optInt("lock_state") == 1) throw new ApiException(400, "该订单不能发货");
			o.put("order_state", 30).put("shipping_code", r.get("shipping_code", "").trim())
					.put("shipping_company", r.get("shipping_company", "").trim()).put("deliver_explain", r.get("remark", "").trim());
			return "1";
		});

		server.handle("member_order", "storerefunds", r -> {
			String store = store(r.member());
			JSONArray out = new JSONArray();
			List<JSONObject> all = list(orders.getJSONArray("refunds"));
			Collections.reverse(all);
			for (JSONObject f : all) {
				if (store.equals(f.optString("store_id"))) out.put(f);
			}
			return out;
		});
		// seller_state 2: the returned goods arrived, the order is refunded (closed); 3: refused, the order stands
		server.handle("member_order", "refundedit", r -> {
			String store = store(r.member()), state = r.get("seller_state", "");
			JSONObject f = find(orders.getJSONArray("refunds"), "refund_id", r.get("refund_id"));
			if (f == null || !store.equals(f.optString("store_id"))) throw new ApiException(400, "退货申请不存在");
			if (!open(f)) throw new ApiException(400, "该退货申请已处理");
			if (!state.equals("2") && !state.equals("3")) throw new ApiException(400, "参数错误");
			f.put("refund_state", state.equals("2") ? "卖家已同意" : "卖家不同意").put("seller_time", now()).put("order_lock", "1");
			JSONObject o = find(orders.getJSONArray("orders"), "order_id", f.optString("order_id"));
			if (o != null) {
				o.put("lock_state", 0);
				if (state.equals("2")) o.put("order_state", 0);
			}
			return "1";
		});
	}

	/** Keeps the uploaded file; its stored name goes back in later saves, the URL shows it. */
	private Object upload(Request r) throws Exception {
		r.member();
		byte[] file = r.file("file");
		if (file == null || file.length == 0) throw new ApiException(400, "请选择图片");
		String url = server.upload(r.fileName("file"), file);
		return new JSONObject().put("pic_name", url.substring(url.lastIndexOf('/') + 1)).put("thumb_name", url);
	}

	/** The base form of save_goods and update_goods, checked as the form checks it; no images sent keeps the current ones. */
	private void form(JSONObject g, Request r) throws Exception {
		String name = r.get("goods_name", "").trim(), price = r.get("goods_price", ""), storage = r.get("goods_storage", "");
		if (name.isEmpty()) throw new ApiException(400, "请输入产品名称");
		if (!price.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(price) <= 0) throw new ApiException(400, "产品价格不正确");
		if (!storage.matches("\\d+")) throw new ApiException(400, "产品数量不正确");
		String freight = r.get("is_freight", "0").equals("1") ? r.get("goods_freight", "") : "0";
		if (!freight.matches("\\d+(\\.\\d{1,2})?")) throw new ApiException(400, "运费格式不正确");
		String gc = "";
		for (String k : new String[] { "gc_id_1", "gc_id_2", "gc_id_3" }) {
			if (!r.get(k, "").isEmpty()) gc = r.get(k);
		}
		if (gc.isEmpty()) gc = g.optString("gc_id");
		if (find(goodsSeed.getJSONArray("categories"), "gc_id", gc) == null) throw new ApiException(400, "请选择产品分类");
		JSONArray names = new JSONArray(), urls = new JSONArray();
		for (String n : r.get("goods_image_mobile_mo", "").split(",")) {
			if (n.trim().isEmpty()) continue;
			names.put(n.trim());
			urls.put(url(n.trim()));
		}
		if (urls.length() == 0 && g.optString("goods_image_url").isEmpty()) throw new ApiException(400, "请上传产品图片");
		if (urls.length() > 0) g.put("goods_image_mobile", urls).put("goods_image_mobile_mo", names).put("goods_image_url", urls.getString(0));
		g.put("goods_name", name).put("goods_price", price).put("goods_storage", storage).put("goods_jingle", r.get("goods_jingle", "").trim())
				.put("goods_freight", freight).put("gc_id", gc).put("goods_size", r.get("goods_size", "").trim())
				.put("goods_color", r.get("goods_color", "").trim()).put("goods_caizhi", r.get("goods_caizhi", "").trim());
	}

	/** An image value as a URL: an upload's stored name becomes its address, a URL stays. */
	private static String url(String name) {
		return name.isEmpty() || name.startsWith("http") ? name : ApiServer.UPLOAD_URL + name;
	}

	/** An order in the ORDER_INFO shape; the seller's detail also reads less_fee as a number. */
	private static JSONObject info(JSONObject o) throws Exception {
		JSONObject out = OrderApis.info(o);
		if (!out.has("less_fee")) out.put("less_fee", "0.00");
		return out;
	}

	private static boolean open(JSONObject refund) {
		return "卖家未处理".equals(refund.optString("refund_state"));
	}

	private static String store(JSONObject me) throws ApiException {
		String store = me.optString("store_id");
		if (store.isEmpty()) throw new ApiException(400, "您还没有开通店铺");
		return store;
	}

	private JSONObject myGoods(Request r) throws Exception {
		String store = store(r.member());
		JSONObject g = find(goodsSeed.getJSONArray("goods"), "goods_id", r.get("goods_id"));
		if (g == null || !store.equals(g.optString("store_id"))) throw new ApiException(400, "商品不存在");
		return g;
	}

	private JSONObject storeOrder(Request r) throws Exception {
		String store = store(r.member());
		JSONObject o = find(orders.getJSONArray("orders"), "order_id", r.get("order_id"));
		if (o == null || !store.equals(o.optString("store_id"))) throw new ApiException(400, "订单不存在");
		return o;
	}

	private static String str(int n) {
		return String.valueOf(n);
	}
}
