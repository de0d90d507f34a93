/*
 * Five shared string constants, each a fixed key value that other code can compare against or
 * send.
 */
package com.garvora.app.protocol;

public class OpenIdCatalog {
  
	/**
	 * 微信
	 */
	public static final String WECHAT = "wechat";

	
	/**
	 * 新浪微博使用
	 */
	public static final String WEIBO = "weibo";
	
	
	/**
	 * QQ
	 */
	public static final String QQ = "qq";
	
	
	public final static String GITHUB = "iweilai";
	
	
	/**
	 * 绑定
	 */
	public final static String BANGDING = "bangding";
	
}
