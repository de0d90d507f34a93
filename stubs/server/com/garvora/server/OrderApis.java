// Part of the replacement server for the app's web API (a stand-in; see README).
package com.garvora.server;

import static com.garvora.server.Json.find;
import static com.garvora.server.Json.list;
import static com.garvora.server.Json.nextId;
import static com.garvora.server.Json.now;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Orders, buyer side: checkout (member_buy&op=appbuy_step1 prices the cart lines, appbuy_step2 turns them into one
 * order per store under one pay_sn and takes them out of the cart), the buyer's orders (member_order&op=
 * order_list_new, detail_order, order_cancel, order_receive, add_refund), payment (payment&op=wxproorder,
 * member_payment&op=pay), rating (goods&op=eval_now, onto the goods' evaluate[]), the offline fairs
 * (member_address&op=fair_list) and the flash sales (stores&op=groupbuy_list).
 *
 * State, in seed("orders") (the seller area reads and changes the same live object):
 * - "orders": {order_id (int), order_sn, pay_sn, store_id, store_name, buyer_id, buyer_name, add_time, order_state (int:
 *   0 cancelled, 10 unpaid, 20 paid, 30 shipped, 40 received), payment_code, payment_name, payment_time ("0" unpaid),
 *   shipping_fee, shipping_code, order_amount, order_message, fair_id, reciver_name, reciver_info{tel_phone, area,
 *   street, address}, lock_state (1 while a refund is open), evaluation_state (1 once rated), prepay_id,
 *   goods[{goods_id, goods_name, goods_price, goods_num, goods_image_url, goods_pay_price}]}.
 *   info() gives an order in the app's ORDER_INFO shape, with the if_* flags as JSON booleans.
 * - "refunds": ORDER_REFUND records {refund_id, order_id, order_sn, refund_sn, store_id, store_name, buyer_id,
 *   buyer_name, refund_amount, refund_state (text, "卖家未处理" while open), order_lock, seller_time, add_time,
 *   buyer_message, seller_message}.
 * - "fairs": {id, name}. "groupbuys": {groupbuy_id, groupbuy_name, goods_id, groupbuy_price, groupbuy_image,
 *   start_time, end_time ("yyyy-MM-dd HH:mm"), state ("20" = approved)}. "wxpay": {mch_id, key}.
 * Goods and the cart are the goods area's (seed("goods")).
 */
public class OrderApis {
	/** order_list_new's state: "1" all, "2" unpaid, "3" paid, "4" shipped, "5" received. */
	private static final int[] TABS = { -1, 10, 20, 30, 40 };

	private final ApiServer server;
	private final JSONObject seed;

	public OrderApis(final ApiServer server) {
		this.server = server;
		this.seed = server.seed("orders");

		server.handle("member_address", "fair_list", r -> {
			r.member();
			return new JSONObject().put("fair_list", seed.getJSONArray("fairs"));
		});
		server.handle("member_buy", "appbuy_step1", r -> checkout(r.member(), r.get("cart_id", "")));
		server.handle("member_buy", "appbuy_step2", r -> place(r.member(), r.get("cart_id", ""), r.get("fair_id", "")));

		server.handle("member_order", "order_list_new", r -> {
			String me = r.member().getString("member_id");
			int tab = r.getInt("state", 1);
			int state = tab >= 1 && tab <= TABS.length ? TABS[tab - 1] : -1;
			Map<String, JSONArray> groups = new LinkedHashMap<String, JSONArray>();
			for (JSONObject o : newestFirst()) {
				if (!me.equals(o.optString("buyer_id")) || (state >= 0 && o.getInt("order_state") != state)) continue;
				if (!groups.containsKey(o.getString("pay_sn"))) groups.put(o.getString("pay_sn"), new JSONArray());
				groups.get(o.getString("pay_sn")).put(info(o));
			}
			JSONArray out = new JSONArray();
			for (Map.Entry<String, JSONArray> e : groups.entrySet()) {
				double amount = 0;
				boolean unpaid = false;
				for (JSONObject o : list(e.getValue())) {
					amount += o.getDouble("order_amount");
					unpaid |= o.getInt("order_state") == 10;
				}
				out.put(new JSONObject().put("pay_sn", e.getKey()).put("paystate", unpaid ? "1" : "0").put("pay_amount", money(amount))
						.put("input_pay_message", "").put("bonus_money", "0.00").put("bonusinfo", "").put("order_list", e.getValue()));
			}
			return out;
		});
		server.handle("member_order", "detail_order", r -> {
			JSONObject me = r.member();
			JSONObject o = myOrder(r);
			return detail(info(o), o, me.optString("member_name"), me.optString("member_mobile"));
		});
		server.handle("member_order", "order_cancel", r -> cancel(myOrder(r)));
		server.handle("member_order", "order_receive", r -> {
			JSONObject o = myOrder(r);
			if (o.getInt("order_state") != 30 || o.optInt("lock_state") == 1) throw new ApiException(400, "订单不能确认收货");
			o.put("order_state", 40);
			return "1";
		});
		server.handle("member_order", "add_refund", r -> {
			JSONObject me = r.member();
			JSONObject o = myOrder(r);
			String reason = r.get("buyer_message", "").trim();
			if (reason.isEmpty()) throw new ApiException(400, "请输入退货理由");
			if (o.getInt("order_state") != 40 || o.optInt("lock_state") == 1) throw new ApiException(400, "订单不能申请退货");
			JSONArray refunds = seed.getJSONArray("refunds");
			String id = nextId(refunds, "refund_id");
			refunds.put(new JSONObject().put("refund_id", id).put("order_id", o.optString("order_id")).put("order_sn", o.getString("order_sn"))
					.put("refund_sn", String.valueOf(900000000000L + Long.parseLong(id))).put("store_id", o.getString("store_id"))
					.put("store_name", o.optString("store_name")).put("buyer_id", me.getString("member_id")).put("buyer_name", me.optString("member_name"))
					.put("refund_amount", o.getString("order_amount")).put("refund_state", "卖家未处理").put("order_lock", "2")
					.put("seller_time", "").put("add_time", now()).put("buyer_message", reason).put("seller_message", ""));
			o.put("lock_state", 1);
			return "1";
		});

		// WeChat prepay for the member's unpaid orders under pay_sn; price is the total in fen
		server.handle("payment", "wxproorder", r -> {
			List<JSONObject> unpaid = unpaid(r.member(), r.get("pay_sn"));
			double total = 0;
			for (JSONObject o : unpaid) total += o.getDouble("order_amount");
			if (r.getInt("price", -1) != Math.round(total * 100)) throw new ApiException(400, "支付金额不正确");
			JSONObject wx = seed.getJSONObject("wxpay");
			String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
			String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
			// The prepay_id is built here from the current time and pay_sn, with no call to WeChat
			// Pay. In WeChat Pay, prepay ids are issued by its unified-order API, so WeChat will
			// not recognise this one.
			String prepay = "wx" + timestamp + r.get("pay_sn");
			for (JSONObject o : unpaid) o.put("prepay_id", prepay);
			String sign = md5("noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + wx.getString("mch_id") + "&prepayid=" + prepay
					+ "&timestamp=" + timestamp + "&key=" + wx.getString("key"));
			return new JSONObject().put("mch_id", wx.getString("mch_id")).put("prepay_id", prepay).put("nonce_str", nonce)
					.put("timestamp", timestamp).put("sign", sign);
		});
		// the web payment page for the member's unpaid orders under pay_sn: a form posting to Alipay's gateway
		server.handle("member_payment", "pay", r -> {
			List<JSONObject> unpaid = unpaid(r.member(), r.get("pay_sn"));
			double total = 0;
			for (JSONObject o : unpaid) total += o.getDouble("order_amount");
			return "<html><body><form id=\"alipaysubmit\" action=\"https://mapi.alipay.com/gateway.do\" method=\"get\">"
					+ "<input type=\"hidden\" name=\"out_trade_no\" value=\"" + r.get("pay_sn") + "\"/>"
					+ "<input type=\"hidden\" name=\"total_fee\" value=\"" + money(total) + "\"/>"
					+ "<input type=\"submit\" value=\"确认支付\"/></form></body></html>";
		});

		// a rating of goods the member received in an order not yet rated; the goods' evaluate[] gets it
		server.handle("goods", "eval_now", r -> {
			JSONObject me = r.member();
			String goodsId = r.get("geval_goodsid", "");
			String content = r.get("geval_content", "").trim();
			if (content.isEmpty()) throw new ApiException(400, "评价内容不能为空");
			double score;
			try {
				score = Double.parseDouble(r.get("geval_scores", "5"));
			} catch (NumberFormatException e) {
				score = -1;
			}
			if (score < 0 || score > 5) throw new ApiException(400, "评分不正确");
			JSONObject order = null;
			for (JSONObject o : list(seed.getJSONArray("orders"))) {
				if (order == null && me.getString("member_id").equals(o.optString("buyer_id")) && o.getInt("order_state") == 40
						&& o.optInt("evaluation_state") == 0 && find(o.getJSONArray("goods"), "goods_id", goodsId) != null) order = o;
			}
			if (order == null) throw new ApiException(400, "没有可评价的订单");
			JSONObject g = goods(goodsId);
			if (!g.has("evaluate")) g.put("evaluate", new JSONArray());
			int max = 0;
			for (JSONObject x : list(server.seed("goods").getJSONArray("goods"))) {
				for (JSONObject e : list(x.optJSONArray("evaluate"))) max = Math.max(max, e.optInt("geval_id"));
			}
			g.getJSONArray("evaluate").put(new JSONObject().put("geval_id", String.valueOf(max + 1))
					.put("geval_frommembername", me.optString("member_name")).put("avator", me.optString("member_avatar"))
					.put("geval_content", content).put("geval_scores", r.get("geval_scores", "5"))
					.put("geval_addtime", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).put("count", 0).put("status", 0));
			order.put("evaluation_state", 1);
			return "1";
		});

		server.handle("stores", "groupbuy_list", r -> {
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			JSONArray out = new JSONArray();
			for (JSONObject b : list(seed.getJSONArray("groupbuys"))) {
				if (!live(b, now)) continue;
				JSONObject g = goods(b.getString("goods_id"));
				JSONObject owner = find(server.members.all(), "store_id", g.optString("store_id"));
				long left = (new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(b.getString("end_time")).getTime() - System.currentTimeMillis()) / 1000;
				out.put(new JSONObject(b.toString()).put("goods_name", g.optString("goods_name")).put("goods_price", g.optString("goods_price"))
						.put("store_id", g.optString("store_id")).put("store_name", owner == null ? "" : owner.optString("store_name"))
						.put("groupbuy_state_text", "进行中").put("start_time_text", b.getString("start_time")).put("end_time_text", b.getString("end_time"))
						.put("button_text", "立即抢购").put("count_down", String.valueOf(left)).put("count_down_text", "剩余" + (left / 86400) + "天"));
			}
			return out;
		});
	}

	/** An order in the app's ORDER_INFO shape: the record, its goods as extend_order_goods, and the flags of its state. */
	public static JSONObject info(JSONObject o) throws Exception {
		int state = o.getInt("order_state");
		boolean locked = o.optInt("lock_state") == 1;
		boolean shipped = !o.optString("shipping_code").isEmpty();
		JSONObject out = new JSONObject(o.toString());
		out.remove("goods");
		return out.put("extend_order_goods", o.getJSONArray("goods")).put("state_desc", locked ? "退款中" : stateDesc(state))
				.put("if_cancel", state == 10).put("if_modify_price", state == 10).put("if_send", state == 20)
				.put("if_deliver", state >= 30 && shipped).put("if_receive", state == 30 && !locked)
				.put("if_refund_cancel", state == 40 && !locked).put("if_lock", locked);
	}

	/** An order's detail: the info with its delivery (extend_order_common) and the member shown (extend_member). */
	static JSONObject detail(JSONObject info, JSONObject o, String memberName, String memberMobile) throws Exception {
		JSONObject common = new JSONObject().put("reciver_name", o.optString("reciver_name")).put("order_message", o.optString("order_message"))
				.put("reciver_info", o.getJSONObject("reciver_info"));
		return new JSONObject().put("order_info", info.put("extend_order_common", common).put("extend_member",
				new JSONObject().put("member_name", memberName).put("member_mobile", memberMobile)));
	}

	/** Cancels an unpaid order. */
	static String cancel(JSONObject o) throws Exception {
		if (o.getInt("order_state") != 10) throw new ApiException(400, "只能取消未付款的订单");
		o.put("order_state", 0);
		return "1";
	}

	private static String stateDesc(int state) {
		switch (state) {
			case 0: return "已取消";
			case 10: return "待付款";
			case 20: return "待发货";
			case 30: return "待收货";
			default: return "交易完成";
		}
	}

	/** The member's cart lines "rec_id|quantity,..." priced, grouped by store. */
	private JSONObject checkout(JSONObject me, String cartIds) throws Exception {
		Map<String, JSONObject> stores = new LinkedHashMap<String, JSONObject>();
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		double all = 0;
		for (String part : cartIds.split(",")) {
			if (part.trim().isEmpty()) continue;
			String[] recQty = part.split("\\|");
			JSONObject line = find(server.seed("goods").getJSONArray("cart"), "rec_id", recQty[0].trim());
			if (line == null || !me.getString("member_id").equals(line.optString("member_id"))) throw new ApiException(400, "购物车中没有这件商品");
			int qty = recQty.length > 1 ? Integer.parseInt(recQty[1].trim()) : line.getInt("goods_number");
			JSONObject g = goods(line.optString("goods_id"));
			if (!"1".equals(g.optString("goods_state", "1")) || !"1".equals(g.optString("goods_verify", "1"))) throw new ApiException(400, g.optString("goods_name") + "已下架");
			if (qty < 1 || qty > g.optInt("goods_storage")) throw new ApiException(400, g.optString("goods_name") + "库存不足");
			double price = g.getDouble("goods_price");
			for (JSONObject b : list(seed.getJSONArray("groupbuys"))) {
				if (b.getString("goods_id").equals(g.getString("goods_id")) && live(b, now)) price = b.getDouble("groupbuy_price");
			}
			String storeId = g.getString("store_id");
			JSONObject s = stores.get(storeId);
			if (s == null) {
				JSONObject owner = find(server.members.all(), "store_id", storeId);
				s = new JSONObject().put("store_id", storeId).put("store_name", owner == null ? "" : owner.optString("store_name"))
						.put("goods_list", new JSONArray()).put("goods_total", 0.0).put("shipping_fee", 0.0);
				stores.put(storeId, s);
			}
			s.getJSONArray("goods_list").put(new JSONObject().put("rec_id", line.optString("rec_id")).put("goods_id", g.getString("goods_id"))
					.put("goods_name", g.optString("goods_name")).put("goods_price", money(price)).put("goods_num", String.valueOf(qty))
					.put("goods_image_url", g.optString("goods_image_url")).put("goods_pay_price", money(price * qty)));
			s.put("goods_total", s.getDouble("goods_total") + price * qty).put("shipping_fee", Math.max(s.getDouble("shipping_fee"), g.optDouble("goods_freight", 0)));
		}
		if (stores.isEmpty()) throw new ApiException(400, "请选择商品");
		JSONArray list = new JSONArray();
		for (JSONObject s : stores.values()) {
			double total = s.getDouble("goods_total") + s.getDouble("shipping_fee");
			all += total;
			list.put(s.put("store_total", money(total)).put("goods_total", money(s.getDouble("goods_total"))).put("shipping_fee", money(s.getDouble("shipping_fee"))));
		}
		JSONObject address = new JSONObject().put("reciver_name", me.optString("member_name")).put("tel_phone", me.optString("member_mobile"))
				.put("area", me.optString("member_areainfo"));
		return new JSONObject().put("store_cart_list", list).put("order_amount", money(all)).put("address", address);
	}

	/** Places one unpaid order per store for the checked-out cart lines; the quantities bought leave the cart. */
	private JSONObject place(JSONObject me, String cartIds, String fairId) throws Exception {
		JSONObject priced = checkout(me, cartIds);
		JSONObject fair = fairId.isEmpty() ? null : find(seed.getJSONArray("fairs"), "id", fairId);
		if (!fairId.isEmpty() && fair == null) throw new ApiException(400, "线下场景不存在");
		JSONArray orders = seed.getJSONArray("orders");
		int maxPay = 0;
		for (JSONObject o : list(orders)) maxPay = Math.max(maxPay, (int) (o.getLong("pay_sn") % 100000));
		String paySn = String.valueOf(700000000000L + maxPay + 1);
		JSONArray ids = new JSONArray();
		for (JSONObject s : list(priced.getJSONArray("store_cart_list"))) {
			int id = Integer.parseInt(nextId(orders, "order_id"));
			JSONObject address = new JSONObject(priced.getJSONObject("address").toString()).put("street", "")
					.put("address", fair == null ? me.optString("member_areainfo") : fair.getString("name"));
			JSONArray goods = s.getJSONArray("goods_list");
			JSONArray cart = server.seed("goods").getJSONArray("cart");
			for (JSONObject line : list(goods)) {
				Object rec = line.remove("rec_id");
				for (int i = cart.length() - 1; i >= 0; i--) {
					JSONObject c = cart.getJSONObject(i);
					if (!c.optString("rec_id").equals(rec)) continue;
					int left = c.getInt("goods_number") - line.getInt("goods_num");
					if (left > 0) c.put("goods_number", left); else cart.remove(i);
				}
			}
			orders.put(new JSONObject().put("order_id", id).put("order_sn", String.valueOf(800000000000L + id)).put("pay_sn", paySn)
					.put("store_id", s.getString("store_id")).put("store_name", s.getString("store_name")).put("buyer_id", me.getString("member_id"))
					.put("buyer_name", me.optString("member_name")).put("add_time", now()).put("order_state", 10).put("payment_code", "")
					.put("payment_name", "在线付款").put("payment_time", "0").put("shipping_fee", s.getString("shipping_fee")).put("shipping_code", "")
					.put("order_amount", s.getString("store_total")).put("order_message", "").put("fair_id", fairId)
					.put("reciver_name", me.optString("member_name")).put("reciver_info", address).put("lock_state", 0)
					.put("evaluation_state", 0).put("goods", goods));
			ids.put(String.valueOf(id));
		}
		return new JSONObject().put("pay_sn", paySn).put("order_id", ids);
	}

	private List<JSONObject> unpaid(JSONObject me, String paySn) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : list(seed.getJSONArray("orders"))) {
			if (o.getString("pay_sn").equals(paySn) && me.getString("member_id").equals(o.optString("buyer_id")) && o.getInt("order_state") == 10) out.add(o);
		}
		if (out.isEmpty()) throw new ApiException(400, "没有待支付的订单");
		return out;
	}

	private JSONObject myOrder(Request r) throws Exception {
		JSONObject o = find(seed.getJSONArray("orders"), "order_id", r.get("order_id"));
		if (o == null || !r.member().getString("member_id").equals(o.optString("buyer_id"))) throw new ApiException(400, "订单不存在");
		return o;
	}

	private List<JSONObject> newestFirst() {
		List<JSONObject> out = list(seed.optJSONArray("orders"));
		Collections.sort(out, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.optInt("order_id") - a.optInt("order_id");
			}
		});
		return out;
	}

	private static boolean live(JSONObject b, String now) {
		return "20".equals(b.optString("state")) && b.optString("start_time").compareTo(now) <= 0 && b.optString("end_time").compareTo(now) > 0;
	}

	private JSONObject goods(String id) throws Exception {
		JSONObject g = find(server.seed("goods").getJSONArray("goods"), "goods_id", id);
		if (g == null) throw new ApiException(400, "商品不存在");
		return g;
	}

	private static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	private static String md5(String s) throws Exception {
		StringBuilder out = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) out.append(String.format("%02X", b));
		return out.toString();
	}
}
