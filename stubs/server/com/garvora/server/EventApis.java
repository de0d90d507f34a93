// Part of the replacement server for the app's web API (a stand-in; see README).
package com.garvora.server;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Events (act=event): lists, search, map, detail, follows, sign-ups, comments and likes, publishing and managing,
 * and member_index&op=uploadevent. State lives in seed/events.json; regions come from the account seed's areas.
 */
public class EventApis {
	/** Stored event fields every event row carries as they are; the others are computed in row(). */
	private static final String[] FIELDS = { "activity_id", "activity_title", "activity_type", "activity_style",
			"activity_desc", "activity_start_date", "activity_end_date", "activity_sort", "activity_state",
			"is_recomment", "is_official", "member_id", "event_provinceid", "event_cityid", "event_areaid",
			"event_areainfo", "is_check", "event_limit", "browse_count", "share_count" };
	/** The publish form's picker sends the second; the seed uses the first. */
	private static final DateTimeFormatter[] TIMES = { DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"),
			DateTimeFormatter.ofPattern("yyyy年MM月dd日 HH:mm") };
	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	private final ApiServer server;
	private final JSONObject seed;

	public EventApis(final ApiServer server) {
		this.server = server;
		this.seed = server.seed("events");

		server.handle("event", "event_index", r -> {
			JSONObject m = r.memberOrNull();
			String type = r.get("type", "1");
			String region = r.get("region", "");
			List<JSONObject> list = where("events",
					e -> region.isEmpty() || region.equals("0") || region.equals(e.optString("event_cityid")));
			Collections.reverse(list); // newest first
			JSONArray slider = new JSONArray();
			for (JSONObject e : list) {
				if ("1".equals(e.optString("is_recomment"))) slider.put(new JSONObject()
						.put("activity_id", e.optString("activity_id")).put("activity_thumb", url(e.optString("activity_banner"))));
			}
			if ("2".equals(type)) {
				LocalDateTime monday = LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay();
				list.removeIf(e -> {
					LocalDateTime start = time(e.optString("activity_start_date"));
					LocalDateTime end = time(e.optString("activity_end_date"));
					return start == null || end == null || !start.isBefore(monday.plusWeeks(1)) || end.isBefore(monday);
				});
			} else if ("3".equals(type)) {
				Collections.sort(list, (a, b) -> followCount(b) - followCount(a));
			} else if ("4".equals(type)) {
				list.removeIf(e -> m == null || !follows(m, e));
			}
			return new JSONObject().put("content", rows(list, m)).put("slider", slider);
		});

		// Cities that have events, after the nationwide choice ("" = every region)
		server.handle("event", "event_search_city", r -> {
			JSONArray out = new JSONArray().put(new JSONObject().put("event_provinceid", 0).put("event_cityid", "")
					.put("area_name", "全国"));
			List<String> seen = new ArrayList<String>();
			for (JSONObject e : where("events", x -> true)) {
				String city = e.optString("event_cityid");
				if (seen.contains(city)) continue;
				seen.add(city);
				out.put(new JSONObject().put("event_provinceid", e.optInt("event_provinceid")).put("event_cityid", city)
						.put("area_name", areaName(city)));
			}
			return out;
		});

		// The tags events use most, most used first
		server.handle("event", "hot_tag_list", r -> {
			List<JSONObject> used = where("tags", t -> tagUse(t) > 0);
			Collections.sort(used, (a, b) -> tagUse(b) - tagUse(a));
			JSONArray out = new JSONArray();
			for (JSONObject t : used) out.put(new JSONObject(t, new String[] { "tag_id", "tag_name" }));
			return out;
		});

		server.handle("event", "get_search_keywords", r -> {
			String words = r.get("keywords", "").trim();
			String tag = r.get("tag_id", "");
			List<JSONObject> list = where("events", e -> {
				String type = e.optString("activity_type");
				boolean tagged = tag.isEmpty() || tag.equals(type) || tag.equals(parentTag(type));
				return tagged && (words.isEmpty() || e.optString("activity_title").contains(words)
						|| e.optString("event_areainfo").contains(words) || tagName(type).contains(words));
			});
			Collections.reverse(list);
			return new JSONObject().put("content", rows(list, r.memberOrNull())).put("slider", new JSONArray());
		});

		// Events of a city (the name the location fix gives), for the map
		server.handle("event", "getLbsInfo", r -> {
			String city = r.get("cityname", "").replaceAll("市$", "");
			JSONArray out = new JSONArray();
			for (JSONObject e : where("events", x -> !city.isEmpty()
					&& areaName(x.optString("event_cityid")).replaceAll("市$", "").equals(city))) {
				out.put(new JSONObject(e, new String[] { "activity_id", "activity_title", "lat", "lon" })
						.put("tag_parent_id", parentTag(e.optString("activity_type"))));
			}
			return out;
		});

		server.handle("event", "event_follow", r -> {
			JSONObject m = r.member();
			JSONObject e = event(r.get("activity_id"));
			String type = r.get("type", "");
			if (!type.equals("0") && !type.equals("1")) throw new ApiException(400, "参数错误");
			boolean has = follows(m, e);
			if (type.equals("1") && !has) seed.getJSONArray("follows").put(new JSONObject()
					.put("member_id", m.optString("member_id")).put("activity_id", e.optString("activity_id")));
			if (type.equals("0") && has) remove("follows", f -> same(f, m, e));
			return "1";
		});

		server.handle("event", "event_detail", r -> {
			JSONObject m = r.memberOrNull();
			JSONObject e = event(r.get("activity_id"));
			e.put("browse_count", String.valueOf(e.optInt("browse_count") + 1));
			String id = e.optString("activity_id");
			String status = statusText(e);
			JSONObject info = new JSONObject(e, new String[] { "activity_id", "activity_title", "activity_start_date",
					"event_limit", "event_areainfo", "lat", "lon" })
					.put("event_sign_status", status).put("sign_count", String.valueOf(signCount(id)))
					.put("img_url", url(e.optString("activity_banner")))
					.put("event_status", m != null && signup(m, id) != null ? "2" : status.equals("报名中") ? "1" : "0");
			JSONArray people = new JSONArray();
			for (JSONObject s : where("signups", x -> id.equals(x.optString("activity_id")))) {
				JSONObject p = server.members.byId(s.optString("member_id"));
				people.put(new JSONObject().put("member_name", p.optString("member_name"))
						.put("avator", p.optString("member_avatar")).put("is_verify", verified(p)));
			}
			JSONArray comments = new JSONArray();
			List<JSONObject> list = where("comments", c -> id.equals(c.optString("event_id")));
			Collections.reverse(list);
			for (JSONObject c : list) comments.put(comment(c, m));
			return new JSONObject().put("eventinfo", info).put("memberinfo", people).put("commentinfo", comments);
		});

		// Sign up (no order_sn), or change one's sign-up (order_sn)
		server.handle("event", "go_signup", r -> {
			JSONObject m = r.member();
			String name = r.get("applicant_name", "").trim();
			String mobile = r.get("applicant_mobile", "").trim();
			if (name.isEmpty() || mobile.isEmpty()) throw new ApiException(400, "姓名和电话不能为空");
			String sn = r.get("order_sn", "");
			JSONObject s;
			if (!sn.isEmpty()) {
				s = first("signups", x -> sn.equals(x.optString("order_sn")) && x.optString("member_id").equals(m.optString("member_id")));
				if (s == null) throw new ApiException(400, "没有这个报名");
			} else {
				JSONObject e = event(r.get("activity_id"));
				String id = e.optString("activity_id");
				int count = r.getInt("applicant_count", 0);
				if (count < 1 || count > 10) throw new ApiException(400, "报名人数须在1到10人之间");
				if (signup(m, id) != null) throw new ApiException(400, "您已报名该活动");
				if (!statusText(e).equals("报名中")) throw new ApiException(400, "该活动已停止报名");
				if (signCount(id) + count > e.optInt("event_limit")) throw new ApiException(400, "报名人数超出活动限制");
				int next = nextId("signups", "id");
				s = new JSONObject().put("id", String.valueOf(next))
						.put("order_sn", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")) + String.format("%04d", next))
						.put("member_id", m.optString("member_id")).put("activity_id", id)
						.put("add_time", LocalDateTime.now().format(STAMP)).put("member_count", String.valueOf(count))
						.put("order_amount", "0.00").put("status", "1");
				seed.getJSONArray("signups").put(s);
			}
			s.put("applicant_name", name).put("member_mobile", mobile).put("secret_str", r.get("secret_str", ""));
			return new JSONObject().put("order_sn", s.optString("order_sn"));
		});

		server.handle("event", "cancel_sign", r -> {
			JSONObject m = r.member();
			String sn = r.get("order_sn", "");
			if (remove("signups", s -> sn.equals(s.optString("order_sn"))
					&& s.optString("member_id").equals(m.optString("member_id"))) == 0) throw new ApiException(400, "没有这个报名");
			return "1";
		});

		server.handle("event", "event_order_detail", r -> {
			JSONObject m = r.member();
			JSONObject e = event(r.get("activity_id"));
			JSONObject s = signup(m, e.optString("activity_id"));
			if (s == null) throw new ApiException(400, "没有这个报名");
			return new JSONObject().put("sign_list", s).put("event_list", row(e, m));
		});

		// A comment on the event, or (theme_id) a reply to one of its comments
		server.handle("event", "event_comment_add", r -> {
			JSONObject m = r.member();
			String text = r.get("theme_content", "").trim();
			if (text.isEmpty()) throw new ApiException(400, "评论内容不能为空");
			JSONObject e = event(r.get("activity_id"));
			String reply = "";
			String target = r.get("theme_id", "");
			if (!target.isEmpty()) {
				JSONObject c = first("comments", x -> target.equals(x.optString("theme_id")) && x.optString("event_id").equals(e.optString("activity_id")));
				if (c == null) throw new ApiException(400, "评论不存在");
				reply = c.optString("member_pid");
			}
			seed.getJSONArray("comments").put(new JSONObject().put("theme_id", String.valueOf(nextId("comments", "theme_id")))
					.put("event_id", e.optString("activity_id")).put("member_pid", m.optString("member_id"))
					.put("reply_pid", reply).put("theme_content", text).put("back_time", LocalDateTime.now().format(STAMP)));
			return "1";
		});

		// type 1 like, 2 dislike, 0 take back
		server.handle("event", "thumbs_up", r -> {
			JSONObject m = r.member();
			String theme = r.get("theme_id", "");
			String type = r.get("type", "");
			if (first("comments", c -> theme.equals(c.optString("theme_id"))) == null) throw new ApiException(400, "评论不存在");
			if (!type.matches("[012]")) throw new ApiException(400, "参数错误");
			remove("likes", l -> theme.equals(l.optString("theme_id")) && l.optString("member_id").equals(m.optString("member_id")));
			if (!type.equals("0")) seed.getJSONArray("likes").put(new JSONObject()
					.put("member_id", m.optString("member_id")).put("theme_id", theme).put("type", type));
			return "1";
		});

		// The tag groups under tag_id ("0" = the top level), each with its tags
		server.handle("event", "tag_list", r -> {
			String parent = r.get("tag_id", "0");
			JSONArray groups = new JSONArray();
			for (JSONObject g : where("tags", x -> parent.equals(x.optString("tag_parent_id")))) {
				JSONArray ch = new JSONArray();
				for (JSONObject t : where("tags", x -> g.optString("tag_id").equals(x.optString("tag_parent_id")))) {
					ch.put(new JSONObject(t, new String[] { "tag_id", "tag_name" }));
				}
				groups.put(new JSONObject().put("tag_name", g.optString("tag_name")).put("ch", ch));
			}
			return new JSONObject().put("show_tag_list", groups);
		});

		// Publish (no activity_id) or change one of mine
		server.handle("event", "event_add", r -> {
			JSONObject m = r.member();
			String title = r.get("title_name", "").trim();
			String tag = r.get("tag_id", "");
			String banner = r.get("top_icon", "");
			LocalDateTime start = time(r.get("start_time", ""));
			LocalDateTime end = time(r.get("end_time", ""));
			JSONObject area = area(r.get("area_id", ""));
			String city = r.get("city_id", "");
			String place = r.get("event_areainfo", "").trim();
			int people = r.getInt("people", 0);
			String icons = r.get("active_icon", "");
			if (title.isEmpty()) throw new ApiException(400, "活动标题不能为空");
			if (parentTag(tag).equals("0")) throw new ApiException(400, "活动标签不正确");
			if (banner.isEmpty()) throw new ApiException(400, "活动照片不能为空");
			if (start == null || end == null) throw new ApiException(400, "活动时间不正确");
			if (end.isBefore(start)) throw new ApiException(400, "结束时间不能早于开始时间");
			if (area == null || !city.equals(area.optString("area_parent_id"))) throw new ApiException(400, "活动地址不正确");
			if (place.isEmpty()) throw new ApiException(400, "活动具体地址不能为空");
			if (place.length() > 40) throw new ApiException(400, "详细地址描述不能超过40个字");
			if (people < 1) throw new ApiException(400, "活动限制人数不正确");
			if (icons.replace(",", "").isEmpty()) throw new ApiException(400, "活动内容不能为空");
			JSONObject e;
			if (r.has("activity_id")) {
				e = own(r);
				if (signCount(e.optString("activity_id")) > 0) throw new ApiException(400, "当前活动已有用户报名，不可修改");
			} else {
				e = new JSONObject().put("activity_id", String.valueOf(nextId("events", "activity_id")))
						.put("activity_style", "").put("activity_sort", "0").put("activity_state", "1")
						.put("is_recomment", "0").put("is_official", "0").put("member_id", m.optString("member_id"))
						.put("is_check", "审核通过").put("browse_count", "0").put("share_count", "0");
				seed.getJSONArray("events").put(e);
			}
			JSONArray point = seed.getJSONObject("city_points").optJSONArray(city);
			e.put("activity_title", title).put("activity_type", tag).put("activity_banner", banner).put("active_icon", icons)
					.put("activity_desc", r.get("active_text", "")).put("activity_start_date", r.get("start_time"))
					.put("activity_end_date", r.get("end_time")).put("event_provinceid", area(city).optString("area_parent_id"))
					.put("event_cityid", city).put("event_areaid", area.optString("area_id")).put("event_areainfo", place)
					.put("event_limit", String.valueOf(people))
					.put("lat", point == null ? "0.000000" : point.getString(0)).put("lon", point == null ? "0.000000" : point.getString(1));
			return new JSONObject().put("activity_id", e.optString("activity_id"));
		});

		// The publish form's values of one of mine: shown (URLs) and to send back (stored names)
		server.handle("event", "event_edit", r -> {
			JSONObject e = own(r);
			JSONObject o = row(e, r.member());
			String[] icons = (e.optString("active_icon") + ",,").split(",", -1);
			String[] n = { "1", "2", "3" };
			for (int i = 0; i < 3; i++) o.put("img_url" + n[i], url(icons[i])).put("img_url" + n[i] + n[i], icons[i]);
			JSONObject city = area(e.optString("event_cityid"));
			return o.put("activity_banner1", e.optString("activity_banner")).put("activity_con", e.optString("activity_desc"))
					.put("tag_name", tagName(e.optString("activity_type")))
					.put("area", areaName(city.optString("area_parent_id")) + "  " + city.optString("area_name") + "  "
							+ areaName(e.optString("event_areaid")));
		});

		server.handle("event", "myevent", r -> row(own(r), r.member()));

		// Open ("1") or close ("0") sign-up
		server.handle("event", "change_state", r -> {
			JSONObject e = own(r);
			String state = r.get("activity_state", "");
			if (!state.equals("0") && !state.equals("1")) throw new ApiException(400, "参数错误");
			e.put("activity_state", state);
			return "1";
		});

		// type 1: events I signed up for; 0: events I published
		server.handle("event", "manage_event", r -> {
			JSONObject m = r.member();
			String me = m.optString("member_id");
			boolean joined = r.get("type", "1").equals("1");
			List<JSONObject> list = where("events", e -> joined ? signup(m, e.optString("activity_id")) != null
					: me.equals(e.optString("member_id")));
			Collections.reverse(list);
			return rows(list, m);
		});

		// The sign-ups of one of my events
		server.handle("event", "sign_list", r -> {
			String id = own(r).optString("activity_id");
			JSONArray out = new JSONArray();
			for (JSONObject s : where("signups", x -> id.equals(x.optString("activity_id")))) out.put(s);
			return out;
		});

		server.handle("member_index", "uploadevent", r -> {
			r.member();
			byte[] file = r.file("file");
			if (file == null || file.length == 0) throw new ApiException(400, "请选择图片");
			String url = server.upload(r.fileName("file"), file);
			return new JSONObject().put("pic_name", url.substring(ApiServer.UPLOAD_URL.length())).put("thumb_name", url);
		});
	}

	/** One event as the lists show it, for the member (null = a visitor). */
	private JSONObject row(JSONObject e, JSONObject m) throws JSONException {
		String id = e.optString("activity_id");
		String banner = url(e.optString("activity_banner"));
		String type = e.optString("activity_type");
		JSONObject owner = server.members.byId(e.optString("member_id"));
		String sponsor = owner == null ? "" : owner.optString("store_name");
		return new JSONObject(e, FIELDS).put("activity_banner", banner).put("activity_thumb", banner).put("img_url", banner)
				.put("follow_count", String.valueOf(followCount(e))).put("sign_count", String.valueOf(signCount(id)))
				.put("tags_id", parentTag(type)).put("tags_con", tagName(type))
				.put("isfollow", m == null ? "0" : signup(m, id) != null ? "2" : follows(m, e) ? "1" : "0")
				.put("activity_status_txt", statusText(e))
				.put("member_sponsor", sponsor.isEmpty() && owner != null ? owner.optString("member_name") : sponsor);
	}

	private JSONArray rows(List<JSONObject> events, JSONObject m) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject e : events) out.put(row(e, m));
		return out;
	}

	private JSONObject comment(JSONObject c, JSONObject m) throws JSONException {
		JSONObject author = server.members.byId(c.optString("member_pid"));
		JSONObject to = server.members.byId(c.optString("reply_pid"));
		String theme = c.optString("theme_id");
		String mine = "0";
		int like = 0, dislike = 0;
		for (JSONObject l : where("likes", x -> theme.equals(x.optString("theme_id")))) {
			if (l.optString("type").equals("1")) like++;
			else dislike++;
			if (m != null && l.optString("member_id").equals(m.optString("member_id"))) mine = l.optString("type");
		}
		return new JSONObject(c, new String[] { "event_id", "theme_id", "member_pid", "back_time" })
				.put("member_pname", author.optString("member_name")).put("pavator", author.optString("member_avatar"))
				.put("is_verify", verified(author))
				.put("theme_content", (to == null ? "" : "回复 " + to.optString("member_name") + "：") + c.optString("theme_content"))
				.put("theme_likecount", String.valueOf(like)).put("theme_dislikecount", String.valueOf(dislike))
				.put("istheme_status", mine);
	}

	/** 报名中 while sign-up is open, the event has not ended and has places left. */
	private String statusText(JSONObject e) {
		LocalDateTime end = time(e.optString("activity_end_date"));
		if (end != null && end.isBefore(LocalDateTime.now())) return "已结束";
		if (!"1".equals(e.optString("activity_state"))) return "停止报名";
		if (signCount(e.optString("activity_id")) >= e.optInt("event_limit")) return "名额已满";
		return "报名中";
	}

	private JSONObject event(String id) throws ApiException {
		JSONObject e = first("events", x -> x.optString("activity_id").equals(id));
		if (e == null) throw new ApiException(400, "活动不存在");
		return e;
	}

	/** The request's event, which must be the member's own. */
	private JSONObject own(Request r) throws ApiException {
		JSONObject m = r.member();
		JSONObject e = event(r.get("activity_id"));
		if (!e.optString("member_id").equals(m.optString("member_id"))) throw new ApiException(400, "这不是您发布的活动");
		return e;
	}

	private JSONObject signup(JSONObject m, String id) {
		return first("signups", s -> id.equals(s.optString("activity_id")) && s.optString("member_id").equals(m.optString("member_id")));
	}

	/** People signed up: the sum of each sign-up's count. */
	private int signCount(String id) {
		int n = 0;
		for (JSONObject s : where("signups", x -> id.equals(x.optString("activity_id")))) n += s.optInt("member_count");
		return n;
	}

	private boolean follows(JSONObject m, JSONObject e) {
		return first("follows", f -> same(f, m, e)) != null;
	}

	private int followCount(JSONObject e) {
		return where("follows", f -> f.optString("activity_id").equals(e.optString("activity_id"))).size();
	}

	private static boolean same(JSONObject f, JSONObject m, JSONObject e) {
		return f.optString("member_id").equals(m.optString("member_id")) && f.optString("activity_id").equals(e.optString("activity_id"));
	}

	private int tagUse(JSONObject tag) {
		return where("events", e -> e.optString("activity_type").equals(tag.optString("tag_id"))).size();
	}

	/** The top-level tag of a tag ("0" when there is no such tag or it is a top-level one). */
	private String parentTag(String tag) {
		JSONObject t = first("tags", x -> x.optString("tag_id").equals(tag));
		return t == null ? "0" : t.optString("tag_parent_id");
	}

	private String tagName(String tag) {
		JSONObject t = first("tags", x -> x.optString("tag_id").equals(tag));
		return t == null ? "" : t.optString("tag_name");
	}

	private JSONObject area(String id) {
		return Json.find(server.seed("account").optJSONArray("areas"), "area_id", id);
	}

	private String areaName(String id) {
		JSONObject a = area(id);
		return a == null ? "" : a.optString("area_name");
	}

	/** The badge the app draws for "1": members whose verification passed. */
	private static String verified(JSONObject member) {
		return "3".equals(member.optString("is_verify")) ? "1" : "0";
	}

	private static String url(String picName) {
		return picName.isEmpty() ? "" : ApiServer.UPLOAD_URL + picName;
	}

	private static LocalDateTime time(String s) {
		for (DateTimeFormatter f : TIMES) {
			try {
				return LocalDateTime.parse(s.trim(), f);
			} catch (RuntimeException e) {
				// try the next format
			}
		}
		return null;
	}

	private List<JSONObject> where(String list, Predicate<JSONObject> p) {
		JSONArray a = seed.optJSONArray(list);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++) {
			if (p.test(a.optJSONObject(i))) out.add(a.optJSONObject(i));
		}
		return out;
	}

	private JSONObject first(String list, Predicate<JSONObject> p) {
		List<JSONObject> found = where(list, p);
		return found.isEmpty() ? null : found.get(0);
	}

	private int remove(String list, Predicate<JSONObject> p) {
		JSONArray a = seed.optJSONArray(list);
		int n = 0;
		for (int i = a.length() - 1; i >= 0; i--) {
			if (p.test(a.optJSONObject(i))) {
				a.remove(i);
				n++;
			}
		}
		return n;
	}

	private int nextId(String list, String field) {
		int max = 0;
		for (JSONObject o : where(list, x -> true)) max = Math.max(max, o.optInt(field));
		return max + 1;
	}
}
