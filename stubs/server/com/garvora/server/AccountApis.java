// Part of the replacement server for the app's web API (a stand-in; see README).
package com.garvora.server;

import static com.garvora.server.Json.find;
import static com.garvora.server.Json.now;
import static com.garvora.server.Json.where;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Account and profile: act=login (sign-up, the three logins, password reset), member_index (member info, profile
 * fields, tags, password change, online code), member_address (region, job, identity lists), index&op=card_list,
 * member_verify (creator verification) and member_message&op=sug_add. Members live in the core's Members.
 */
public class AccountApis {
	/** Profile fields modifyMemberInfo may change. */
	private static final String[] FIELDS = { "member_name", "member_desc", "member_areainfo", "member_job", "member_mc",
			"member_card_type" };

	private final ApiServer server;
	private final JSONObject seed;

	public AccountApis(final ApiServer server) {
		this.server = server;
		this.seed = server.seed("account");

		// SMS codes: sign-up needs a new number, the others a registered one
		server.handle("login", "getRegCheckCode", codeRequest(r -> sendCode(r.get("mobile"), false)));
		server.handle("login", "getRegCheckCoder", codeRequest(r -> sendCode(r.get("mobile"), true)));
		server.handle("member_index", "check_codem", codeRequest(r -> {
			JSONObject m = r.member();
			if (!m.optString("member_mobile").equals(r.get("mobile"))) throw new ApiException(400, "手机号码与绑定的不一致");
			return sendCode(r.get("mobile"), true);
		}));

		server.handle("login", "registerApp", r -> session(register(r)));
		server.handle("login", "otherregisterApp", r -> {
			String openid = r.get("openid", "");
			if (openid.isEmpty()) throw new ApiException(400, "缺少openid");
			if (find(server.members.all(), "member_wxopenid", openid) != null) throw new ApiException(400, "该微信已绑定账号");
			return session(register(r).put("member_wxopenid", openid));
		});

		server.handle("login", "loginApp", r -> {
			String name = r.get("username", "");
			JSONObject m = server.members.byName(name);
			if (m == null) m = server.members.byMobile(name);
			if (m == null || !m.optString("password").equals(r.get("password"))) throw new ApiException(400, "用户名或密码错误");
			return session(m);
		});
		server.handle("login", "loginAppOther", r -> {
			String openid = r.get("openid", "");
			JSONObject m = openid.isEmpty() ? null : find(server.members.all(), "member_wxopenid", openid);
			if (m == null) throw new ApiException(404, "该微信尚未绑定账号");
			return session(m);
		});
		server.handle("login", "loginAppCheckCode", r -> {
			String mobile = checkCode(r);
			JSONObject m = server.members.byMobile(mobile);
			if (m == null) throw new ApiException(400, "该手机号未注册");
			return session(m);
		});
		server.handle("login", "find_password", r -> {
			String mobile = checkCode(r);
			JSONObject m = server.members.byMobile(mobile);
			if (m == null) throw new ApiException(400, "该手机号未注册");
			m.put("password", password(r.get("password")));
			return "1";
		});

		server.handle("member_index", "modify_loginpwd", r -> {
			JSONObject m = r.member();
			if (!m.optString("member_mobile").equals(r.get("mobile"))) throw new ApiException(400, "手机号码与绑定的不一致");
			if (!m.optString("password").equals(r.get("password"))) throw new ApiException(400, "登录密码错误");
			m.put("password", password(r.get("new_password")));
			return "1";
		});

		server.handle("member_index", "getMemberInfo", r -> {
			JSONObject info = new JSONObject(r.member().toString());
			info.remove("password");
			// the names the app's USER bean reads
			return info.put("user_name", info.optString("member_name")).put("headImg", info.optString("member_avatar"))
					.put("point", info.optInt("member_points"));
		});
		server.handle("member_index", "modifyMemberInfo", r -> {
			JSONObject m = r.member();
			String field = r.get("field", "");
			String value = r.get("value", "").trim();
			if (!java.util.Arrays.asList(FIELDS).contains(field)) throw new ApiException(400, "该资料不能修改");
			if (value.isEmpty()) throw new ApiException(400, "内容不能为空");
			JSONObject other = field.equals("member_name") ? server.members.byName(value) : null;
			if (other != null && other != m) throw new ApiException(400, "用户名已存在");
			m.put(field, value);
			return "1";
		});

		server.handle("member_index", "getTagList", r -> {
			JSONObject m = r.member();
			JSONArray mine = new JSONArray();
			JSONArray ids = m.optJSONArray("mtags");
			for (int i = 0; ids != null && i < ids.length(); i++) mine.put(new JSONObject().put("mtag_id", ids.getString(i)));
			return new JSONObject().put("tag_list", seed.getJSONArray("tags")).put("mytags", mine);
		});
		server.handle("member_index", "updateTags", r -> {
			JSONObject m = r.member();
			JSONArray ids = new JSONArray();
			for (String id : r.get("mtag_ids", "").split(",")) {
				if (!id.isEmpty() && find(seed.getJSONArray("tags"), "mtag_id", id) == null) throw new ApiException(400, "没有这个标签");
				if (!id.isEmpty()) ids.put(id);
			}
			m.put("mtags", ids);
			return "1";
		});

		server.handle("member_address", "area_list", r -> new JSONObject().put("area_list",
				where(seed.getJSONArray("areas"), "area_parent_id", r.get("area_id", "0"))));
		server.handle("member_address", "job_list", r -> where(seed.getJSONArray("jobs"), "job_parent_id", r.get("parent_id", "0")));
		server.handle("member_address", "sc_list", r -> where(seed.getJSONArray("schools"), "school_parent_id", r.get("parent_id", "0")));
		server.handle("index", "card_list", r -> seed.getJSONArray("cards"));

		server.handle("member_verify", "get_verifyinfo", r -> {
			JSONObject m = r.member();
			JSONObject v = seed.getJSONObject("verify");
			return new JSONObject().put("member_score", m.optInt("member_points"))
					.put("total_score", v.getInt("total_score"))
					.put("store_goods_count", storeGoods(m.optString("store_id")))
					.put("goods_total_count", v.getInt("goods_total_count"))
					.put("is_verify", m.optString("is_verify", "0")).put("img", v.getJSONArray("img"));
		});
		server.handle("member_verify", "add_verifyinfo", r -> {
			JSONObject m = r.member();
			switch (m.optString("is_verify")) {
			case "1":
				m.put("is_verify", "2");
				return "认证申请已提交，请等待审核";
			case "2":
				throw new ApiException(400, "认证审核中");
			case "3":
				throw new ApiException(400, "已认证");
			default:
				throw new ApiException(400, "尚未满足认证条件");
			}
		});

		server.handle("member_message", "sug_add", r -> {
			JSONObject m = r.member();
			String content = r.get("content", "");
			if (content.isEmpty()) throw new ApiException(400, "请输入您的投诉建议内容");
			seed.getJSONArray("suggestions").put(new JSONObject().put("member_id", m.optString("member_id"))
					.put("content", content).put("add_time", now()));
			return "1";
		});
	}

	/** The code requests' callers show a refusal's error_code as the message, so it carries the reason. */
	private static Api codeRequest(Api api) {
		return r -> {
			try {
				return api.call(r);
			} catch (ApiException e) {
				e.reasonAsCode = true;
				throw e;
			}
		};
	}

	private JSONObject sendCode(String mobile, boolean registered) throws Exception {
		if (mobile == null || !mobile.matches("1\\d{10}")) throw new ApiException(400, "手机号码格式不正确");
		boolean known = server.members.byMobile(mobile) != null;
		if (registered && !known) throw new ApiException(400, "该手机号未注册");
		if (!registered && known) throw new ApiException(400, "该手机号已注册");
		return new JSONObject().put("checkCodeId", server.sms.send(mobile));
	}

	/** The mobile the request's code was sent to; refuses a wrong or missing code. */
	private String checkCode(Request r) throws ApiException {
		String id = r.get("checkCodeId");
		String mobile = r.get("mobile");
		if (!server.sms.check(id, r.get("checkcode")) || !server.sms.phoneOf(id).equals(mobile)) throw new ApiException(400, "验证码错误");
		return mobile;
	}

	private JSONObject register(Request r) throws Exception {
		String mobile = checkCode(r);
		String name = r.get("username", "").trim();
		if (name.isEmpty()) throw new ApiException(400, "请输入用户名");
		if (server.members.byName(name) != null) throw new ApiException(400, "用户名已存在");
		if (server.members.byMobile(mobile) != null) throw new ApiException(400, "该手机号已注册");
		return server.members.add(new JSONObject().put("member_name", name).put("member_mobile", mobile)
				.put("password", password(r.get("password"))).put("member_time", now()));
	}

	private static String password(String p) throws ApiException {
		if (p == null || p.length() < 6 || p.length() > 16) throw new ApiException(400, "登录密码长度在6-16位之间");
		return p;
	}

	/** Starts a session: key is the new sid. */
	private JSONObject session(JSONObject m) throws Exception {
		return new JSONObject().put("key", server.members.login(m)).put("member_id", m.getString("member_id"))
				.put("username", m.optString("member_name")).put("store_in", m.optString("store_in"))
				.put("member_mobile", m.optString("member_mobile"));
	}

	/** The store's goods in the goods area's seed. */
	private int storeGoods(String storeId) {
		if (storeId.isEmpty()) return 0;
		JSONArray goods = server.seed("goods").optJSONArray("goods");
		int n = 0;
		for (int i = 0; goods != null && i < goods.length(); i++) {
			if (storeId.equals(goods.optJSONObject(i).optString("store_id"))) n++;
		}
		return n;
	}
}
