/*
 * Holds one new-product entry of the home payload, which NewHomeFragment fills through Gson. Gson
 * matches JSON keys to these field names as written, so renaming a field leaves it unfilled
 * without any error.
 */
package com.garvora.app.new_home.model;

import java.io.Serializable;

/**
 * One new product on the home page.
 */
public class HomeProductData implements Serializable {

    /**
     * Each field stays null when its key is missing. Price and click count are kept as the text
     * received, not as numbers.
     */
    private String goods_id;
    private String goods_name;
    private String goods_price;
    private String goods_image_url;
    private String goods_click;
    private String seller_name;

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

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public String getGoods_click() {
        return goods_click;
    }

    public void setGoods_click(String goods_click) {
        this.goods_click = goods_click;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

}
