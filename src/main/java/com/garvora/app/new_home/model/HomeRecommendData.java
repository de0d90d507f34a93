/*
 * Holds one recommended product and its seller's details from the home payload, filled by Gson in
 * NewHomeFragment. With no annotations, each JSON key must equal a field name exactly, so renaming
 * any field leaves it null.
 */
package com.garvora.app.new_home.model;

import java.io.Serializable;

/**
 * One recommended product on the home page, with its seller.
 */
public class HomeRecommendData implements Serializable {

    /**
     * Every value is kept as text, and any key the reply leaves out stays null.
     */
    private String goods_id;
    private String goods_name;
    private String goods_price;
    private String goods_image;
    private String desctext;
    private String shop_image;
    /**
     * member_id, shop_image and desctext are read from the same JSON object as the goods fields.
     */
    private String member_id;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getDesctext() {
        return desctext;
    }

    public void setDesctext(String desctext) {
        this.desctext = desctext;
    }

    public String getShop_image() {
        return shop_image;
    }

    public void setShop_image(String shop_image) {
        this.shop_image = shop_image;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

}
