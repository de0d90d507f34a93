/*
 * Holds static server and resource URLs plus the three payment-method ids "1", "2" and "3". The
 * two factory methods build PAYMENT objects whose pay_id reuses ZYB_PAY and WEIXIN_PAY, so a
 * payment built here always carries the same id as the matching constant. OFF_PAY has no factory
 * method here.
 */
package com.garvora.app;

import com.garvora.app.protocol.PAYMENT;

public class CommonConfig {
	
	/**
	 * 服务器地址
	 */
	public static final String SERVER_PRODUCTION = "https://www.shop.example/mobile/index.php?";
	/**
	 * Same host and path as SERVER_PRODUCTION; only the scheme differs (http instead of https),
	 * and both end in "?" ready for a query string.
	 */
	public static final String SERVER_DEVELOPMENT = "http://www.shop.example/mobile/index.php?";
	
	
	
	/**
     * 图片路径
     */
    public static final String CATIMG = "http://www.shop.example/data/upload/shop/common/category-pic-";

    /**
     * 标签图片
     */
    public static final String INS_TAG_IMG = "http://www.shop.example/data/upload/shop/membertag/";
    /**
     * 微信支付
     */
    public static final String WEIXIN = "http://www.shop.example/wx/index.php";
    /**
     * 更新地址
     */
    public static final String UPDATE_VERSION = "http://www.shop.example/mobile/apk/iweilai_version.xml";
    /**
     * 支付宝
     */
    public static final String ZYB_PAY = "1";
	/**
	 * 微信支付
	 */
	public static final String WEIXIN_PAY = "2";
	/**
	 * 线下支付
	 */
	public static final String OFF_PAY = "3";
	/** 前缀使用默认的URL、图片、文件等 */
	public static final String BASE = "http://www.shop.example/";


	/**
	 * 获取微信支付
	 */
	public static PAYMENT getWeiXinPay() {
		// Each call builds a new PAYMENT, so changing one result does not touch another. Its
		// pay_id is WEIXIN_PAY ("2"); getZhifubaoPay does the same with ZYB_PAY ("1").
		PAYMENT payment = new PAYMENT();
		payment.pay_code = "wxpay";
		payment.pay_id = WEIXIN_PAY;
		payment.pay_name = "微信支付";
		return payment;
	}


	/**
	 * 获取支付宝支付
	 */
	public static PAYMENT getZhifubaoPay() {
		PAYMENT payment = new PAYMENT();
		payment.pay_code = "alipay";
		payment.pay_id = ZYB_PAY;
		payment.pay_name = "支付宝";
		return payment;
	}

}
