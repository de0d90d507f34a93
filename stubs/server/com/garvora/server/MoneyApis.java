// Part of the replacement server for the app's web API (a stand-in; see README).
package com.garvora.server;

import static com.garvora.server.Json.find;
import static com.garvora.server.Json.where;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Money and points: the wallet and withdrawals (member_index), points and vouchers (member_voucher), the coin
 * exchange mall and its delivery address (invite), and the first-login gift (member_verify&op=isfirstlogin).
 * Balances, points and golds are the core member's available_predeposit / freeze_predeposit, member_points and
 * member_golds; the rest lives in seed/money.json.
 */
public class MoneyApis {
	private final ApiServer server;
	private final JSONObject seed;

	public MoneyApis(final ApiServer server) {
		this.server = server;
		this.seed = server.seed("money");

		server.handle("member_index", "wallet_index", r -> {
			JSONObject m = r.member();
			return new JSONObject().put("available_predeposit", m.optString("available_predeposit"))
					.put("freeze_predeposit", m.optString("freeze_predeposit")).put("member_mobile", m.optString("member_mobile"))
					.put("idcan", pending(m) == null ? "1" : "0");
		});
		server.handle("member_index", "getMemberCheckCode", r -> {
			String mobile = r.member().optString("member_mobile");
			if (mobile.isEmpty()) throw new ApiException(400, "请先绑定手机号码");
			return new JSONObject().put("checkCodeId", server.sms.send(mobile));
		});
		server.handle("member_index", "pd_cash_add", r -> withdraw(r, r.member()));

		server.handle("member_voucher", "mypoints", r -> new JSONObject().put("points", r.member().optString("member_points")));
		server.handle("member_voucher", "voucher_exchage", r -> {
			JSONObject m = r.member();
			int points = r.getInt("points", 0);
			if (points <= 0) throw new ApiException(400, "请输入兑换的积分");
			if (points > m.optInt("member_points")) throw new ApiException(400, "积分不足");
			m.put("member_points", m.optInt("member_points") - points);
			BigDecimal price = new BigDecimal(points).divide(new BigDecimal(seed.getInt("points_per_yuan")), 2, BigDecimal.ROUND_DOWN);
			return voucher(m, new JSONObject().put("voucher_title", "积分兑换代金券").put("voucher_desc", points + "积分兑换")
					.put("voucher_price", price.toPlainString()).put("voucher_limit", "0.00").put("desc", "全场通用"));
		});
		server.handle("member_voucher", "voucher_list", r -> {
			JSONObject m = r.member();
			return new JSONObject().put("voucher_list", mine(seed.getJSONArray("vouchers"), m));
		});

		server.handle("member_verify", "isfirstlogin", r -> {
			JSONObject m = r.member();
			if (!"1".equals(m.optString("first_login"))) throw new ApiException(400, "不是首次登录");
			m.put("first_login", "0");
			JSONArray gift = seed.getJSONArray("first_login_gift");
			JSONArray out = new JSONArray();
			for (int i = 0; i < gift.length(); i++) out.put(voucher(m, new JSONObject(gift.getJSONObject(i).toString())));
			return out;
		});

		server.handle("invite", "index", r -> {
			JSONObject m = r.member();
			JSONObject g = find(server.seed("goods").getJSONArray("goods"), "goods_id", seed.getString("featured_goods_id"));
			JSONArray list = new JSONArray();
			JSONArray all = seed.getJSONArray("invite_goods");
			for (int i = 0; i < all.length(); i++) list.put(row(all.getJSONObject(i), m, false));
			return new JSONObject().put("member_golds", golds(m)).put("banner", seed.getString("banner"))
					.put("exchange_log_list", log()).put("invite_goods_list", list)
					.put("goods", new JSONObject().put("goods_id", g.optString("goods_id")).put("title", g.optString("goods_name"))
							.put("desc", g.optString("goods_jingle")).put("img", g.optString("goods_image_url")));
		});
		server.handle("invite", "other_exchange", r -> {
			JSONObject m = r.member();
			JSONArray out = new JSONArray();
			JSONArray all = seed.getJSONArray("invite_goods");
			for (int i = 0; i < all.length(); i++) out.put(row(all.getJSONObject(i), m, true));
			return out;
		});
		server.handle("invite", "my_exchange", r -> {
			JSONObject m = r.member();
			JSONArray mine = mine(seed.getJSONArray("exchanges"), m);
			JSONArray newest = new JSONArray();
			for (int i = mine.length() - 1; i >= 0; i--) newest.put(mine.get(i));
			return new JSONObject().put("member_golds", golds(m)).put("exchange_list", newest);
		});
		server.handle("invite", "invite_goods_detail", r -> {
			JSONObject m = r.member();
			JSONObject p = goods(r.get("pgoods_id"));
			return row(p, m, true).put("member_golds", golds(m)).put("banner", seed.getString("banner"))
					.put("pgoods_description", p.optString("pgoods_description")).put("content", p.getJSONArray("content"));
		});
		server.handle("invite", "be_exchange", r -> {
			JSONObject m = r.member();
			JSONObject p = goods(r.get("pgoods_id"));
			if (p.getInt("pgoods_storage") <= 0) throw new ApiException(400, "已兑罄");
			int cost = p.getInt("pgoods_points");
			if (m.optInt("member_golds") < cost) throw new ApiException(400, "未来币不足");
			if (address(m) == null) return "0"; // the app then asks for a delivery address
			m.put("member_golds", m.optInt("member_golds") - cost);
			p.put("pgoods_storage", p.getInt("pgoods_storage") - 1);
			seed.getJSONArray("exchanges").put(new JSONObject().put("member_id", m.getString("member_id"))
					.put("pgoods_id", p.getString("pgoods_id")).put("pgoods_name", p.getString("pgoods_name"))
					.put("pgoods_points", p.getString("pgoods_points")).put("pgoods_image", p.getString("pgoods_image"))
					.put("add_time", format("yyyy-MM-dd HH:mm:ss", new Date())));
			return "1";
		});
		server.handle("invite", "getaddr", r -> {
			JSONObject a = address(r.member());
			return a != null ? a : new JSONObject().put("buyer_name", "").put("buyer_mobile", "").put("buyer_address", "");
		});
		server.handle("invite", "appendaddr", r -> {
			JSONObject m = r.member();
			String name = r.get("buyer_name", "").trim(), mobile = r.get("buyer_mobile", "").trim(),
					addr = r.get("buyer_address", "").trim();
			if (name.isEmpty() || mobile.isEmpty() || addr.isEmpty()) throw new ApiException(400, "请填写完整的收货信息");
			JSONObject a = address(m);
			if (a == null) seed.getJSONArray("addresses").put(a = new JSONObject().put("member_id", m.getString("member_id")));
			a.put("buyer_name", name).put("buyer_mobile", mobile).put("buyer_address", addr);
			return "1";
		});
	}

	/** pd_cash_add: checks the code sent to the member's mobile, then moves the amount from available to frozen. */
	private Object withdraw(Request r, JSONObject m) throws Exception {
		if (pending(m) != null) throw new ApiException(400, "您有一笔提现正在处理中");
		String id = r.get("checkCodeId");
		if (!server.sms.check(id, r.get("checkcode")) || !m.optString("member_mobile").equals(server.sms.phoneOf(id)))
			throw new ApiException(400, "验证码错误");
		String type = r.get("account_type", ""), account = r.get("account", "").trim(), name = r.get("real_name", "").trim();
		boolean bank = "银行".equals(type);
		if (!bank && !"支付宝".equals(type)) throw new ApiException(400, "请选择提现方式");
		if (account.isEmpty() || name.isEmpty()) throw new ApiException(400, "请填写收款账号和姓名");
		if (bank && r.get("bank_name", "").trim().isEmpty()) throw new ApiException(400, "请填写开户银行");
		BigDecimal amount;
		try {
			amount = new BigDecimal(r.get("amount", "").trim());
		} catch (NumberFormatException e) {
			throw new ApiException(400, "提现金额有误");
		}
		BigDecimal available = new BigDecimal(m.optString("available_predeposit", "0"));
		if (amount.signum() <= 0 || amount.scale() > 2) throw new ApiException(400, "提现金额有误");
		if (amount.compareTo(available) > 0) throw new ApiException(400, "可用余额不足");
		m.put("available_predeposit", money(available.subtract(amount)));
		m.put("freeze_predeposit", money(new BigDecimal(m.optString("freeze_predeposit", "0")).add(amount)));
		JSONArray all = seed.getJSONArray("withdrawals");
		JSONObject w = new JSONObject().put("pdc_id", String.valueOf(all.length() + 1)).put("member_id", m.getString("member_id"))
				.put("pdc_amount", money(amount)).put("account_type", type).put("account", account).put("real_name", name)
				.put("bank_name", bank ? r.get("bank_name", "").trim() : "").put("bank_no", bank ? r.get("bank_no", "").trim() : "")
				.put("state", "0").put("add_time", format("yyyy-MM-dd HH:mm:ss", new Date()));
		all.put(w);
		return w;
	}

	/** The member's withdrawal still being processed (state "0"), or null. */
	private JSONObject pending(JSONObject m) throws Exception {
		JSONArray mine = mine(seed.getJSONArray("withdrawals"), m);
		for (int i = 0; i < mine.length(); i++) {
			if ("0".equals(mine.getJSONObject(i).optString("state"))) return mine.getJSONObject(i);
		}
		return null;
	}

	/** Gives the member a new unused voucher with the given title, price, limit and descriptions. */
	private JSONObject voucher(JSONObject m, JSONObject v) throws Exception {
		JSONArray all = seed.getJSONArray("vouchers");
		int id = all.length() + 1;
		Calendar end = Calendar.getInstance();
		end.add(Calendar.DAY_OF_MONTH, seed.getInt("voucher_days"));
		String today = format("yyyy-MM-dd", new Date());
		v.put("voucher_id", id).put("member_id", m.getString("member_id"))
				.put("voucher_code", "V" + format("yyyyMMdd", new Date()) + String.format("%06d", id))
				.put("voucher_start_date", today).put("voucher_end_date", format("yyyy-MM-dd", end.getTime()))
				.put("voucher_active_date", today).put("voucher_state", "2").put("voucher_state_text", "未使用")
				.put("voucher_type", "0").put("voucher_t_customimg", "");
		all.put(v);
		return v;
	}

	/** One exchange item as the lists show it; with enough: "-1" sold out, "0" too few golds, "1" exchangeable. */
	private static JSONObject row(JSONObject p, JSONObject m, boolean enough) throws Exception {
		JSONObject o = new JSONObject().put("pgoods_id", p.getString("pgoods_id")).put("pgoods_name", p.getString("pgoods_name"))
				.put("pgoods_image", p.getString("pgoods_image")).put("pgoods_points", p.getString("pgoods_points"));
		if (enough) {
			o.put("enough", p.getInt("pgoods_storage") <= 0 ? "-1" : m.optInt("member_golds") < p.getInt("pgoods_points") ? "0" : "1");
		}
		return o;
	}

	/** The marquee line: the latest exchanges, newest first. */
	private String log() throws Exception {
		JSONArray all = seed.getJSONArray("exchanges");
		StringBuilder sb = new StringBuilder();
		for (int i = all.length() - 1; i >= 0 && i >= all.length() - 5; i--) {
			JSONObject e = all.getJSONObject(i);
			JSONObject who = server.members.byId(e.optString("member_id"));
			sb.append(sb.length() > 0 ? "    " : "").append(who == null ? "" : who.optString("member_name")).append(" 兑换了 ")
					.append(e.optString("pgoods_name"));
		}
		return sb.toString();
	}

	private JSONObject goods(String id) throws Exception {
		JSONObject p = find(seed.getJSONArray("invite_goods"), "pgoods_id", id);
		if (p == null) throw new ApiException(404, "该商品不存在");
		return p;
	}

	private JSONObject address(JSONObject m) throws Exception {
		return find(seed.getJSONArray("addresses"), "member_id", m.getString("member_id"));
	}

	private static String golds(JSONObject m) {
		return String.valueOf(m.optInt("member_golds"));
	}

	private static JSONArray mine(JSONArray all, JSONObject m) throws Exception {
		return where(all, "member_id", m.getString("member_id"));
	}

	private static String money(BigDecimal v) {
		return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	private static String format(String pattern, Date d) {
		return new SimpleDateFormat(pattern).format(d);
	}
}
