/*
 * Holds a member's profile as an ActiveAndroid row in table USER and converts it to and from JSON.
 * fromJson reads nearly every field from server keys and builds the nested order_num through
 * ORDER_NUM.fromJson. toJson writes back a smaller subset, so the output of toJson does not carry
 * the whole profile when passed back to fromJson.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***************
 *用户信息
 ****************/
@Table(name = "USER")
public class USER extends Model {
	/**
	 * Filled from the JSON key member_id, not from USER_id, and written back under member_id.
	 */
	@Column(name = "USER_id",unique = true)
	public String id;//用户编号
	@Column(name = "member_mobile")
	public String member_mobile;//手机号
	@Column(name = "member_wxopenid")
	public String member_wxopenid;//微信open_id
	@Column(name = "store_id")
	public String store_id;//店铺id
	
	/**
	 * Read from and written to the JSON key user_name.
	 */
	@Column(name ="name")
	public String name;//姓名
	
	/**
	 * Has no Column annotation, so ActiveAndroid does not save it with the row; it exists only in
	 * memory and in JSON.
	 */
	public String headImg; //头像
	
	@Column(name ="rank_name")
	public String rank_name;//等级名称
	
	@Column(name ="rank_level")
	public int rank_level;//等级
	
	@Column(name ="zncountnum")
	public int zncountnum;//值得买
	
	@Column(name ="sxcountnum")
	public int sxcountnum;//送礼
	
	@Column(name = "xtcountnum")
	public int xtcountnum;//晒兔
    //是否是店铺账号 0-普通商城账号 1-店铺账号
    @Column(name = "store_in")
    public String store_in;
    //是否已开通 0-未开通 1-已开通
    @Column(name = "issignup")
    public String issignup;
    //是否认证
    @Column(name = "is_verify")
    public String is_verify;
	
	@Column(name ="order_num")
	public ORDER_NUM order_num;
	
	@Column(name ="member_desc")
	public String member_desc;//个人简介
	
	@Column(name ="member_areainfo")
	public String member_areainfo;//地区
	
	@Column(name ="attention_count")
	public int attention_count;//关注数量
	
	@Column(name ="fan_count")
	public int fan_count;//粉丝数量
	
	@Column(name ="personal_count")
	public int personal_count;//个人主页访问
	
	@Column(name ="goods_count")
	public int goods_count;//信息数量
	
	@Column(name ="tags_count")
	public int tags_count;//晒兔数量
	
	@Column(name ="auth_desc")
	public String auth_desc;//身份认证
	
	@Column(name ="tagname")
	public String tagname;//身份标签
	
	@Column(name ="collection_num")
	public String collection_num;//我的收藏
	
	@Column(name ="point")
	public int point;//我的积分
	
	public static USER fromJson(JSONObject itemObject) throws JSONException {
		if (itemObject == null)
		{
			return null;
		}
		
		USER itemModel =new USER();
		itemModel.collection_num = itemObject.optString("collection_num");
		itemModel.id = itemObject.optString("member_id");
		// optJSONObject yields null when the key is absent or is not an object, and that null is
		// passed straight to ORDER_NUM.fromJson.
		itemModel.order_num = ORDER_NUM.fromJson(itemObject.optJSONObject("order_num"));
		itemModel.name = itemObject.optString("user_name");
		// Rank name and level are fixed here, not read from JSON. So even if a toJson result
		// carries another rank, feeding it back in gives level 1 and this name again.
		itemModel.rank_name = "普通买家";
		itemModel.rank_level = 1;
		// optInt gives 0 for a missing or non-numeric value and parses numeric strings, e.g. "12"
		// becomes 12.
		itemModel.sxcountnum = itemObject.optInt("sxcountnum");
		itemModel.xtcountnum = itemObject.optInt("xtcountnum");
		itemModel.zncountnum = itemObject.optInt("zncountnum");
		itemModel.member_desc = itemObject.optString("member_desc");
		itemModel.member_areainfo = itemObject.optString("member_areainfo");
		itemModel.issignup = itemObject.optString("issignup");
		itemModel.fan_count = itemObject.optInt("fan_count");
		itemModel.attention_count = itemObject.optInt("attention_count");
		itemModel.personal_count = itemObject.optInt("personal_count");
		itemModel.goods_count = itemObject.optInt("goods_count");
		itemModel.tags_count = itemObject.optInt("tags_count");
		itemModel.auth_desc = itemObject.optString("auth_desc");
		itemModel.point = itemObject.optInt("point");
		itemModel.headImg = itemObject.optString("headImg");
		itemModel.tagname = itemObject.optString("tagname");
        itemModel.store_in = itemObject.optString("store_in");
        itemModel.issignup = itemObject.optString("issignup");
        itemModel.store_id = itemObject.optString("store_id");
        itemModel.member_mobile = itemObject.optString("member_mobile");
        itemModel.is_verify = itemObject.optString("is_verify");
        itemModel.member_wxopenid = itemObject.optString("member_wxopenid");
		return itemModel;
	}
	
	/**
	 * Writes at most 15 keys. member_mobile, is_verify, member_wxopenid, issignup, member_desc,
	 * member_areainfo, the three countnum values, tags_count and auth_desc are left out. Passing
	 * the result to fromJson therefore leaves those strings empty and those ints 0, and any null
	 * string field is dropped by put.
	 */
	public JSONObject  toJson() throws JSONException 
	{
		JSONObject itemObject = new JSONObject();
		JSONArray itemContactsArray = new JSONArray();		
		itemObject.put("collection_num",collection_num);
		itemObject.put("member_id",id);
		// order_num is written only when present, because calling toJson on it needs an instance.
		if (order_num != null) {
			itemObject.put("order_num",order_num.toJson());
		}
		itemObject.put("user_name",name);
		itemObject.put("rank_name",rank_name);
		itemObject.put("rank_level",rank_level);
		itemObject.put("attention_count", attention_count);
		itemObject.put("fan_count", fan_count);
		itemObject.put("personal_count", personal_count);
		itemObject.put("tagname", tagname);
		itemObject.put("headImg", headImg);
		itemObject.put("point", point);
		itemObject.put("goods_count", goods_count);
        itemObject.put("store_in", store_in);
        itemObject.put("store_id", store_id);
		return itemObject;
	}
	
	
}
