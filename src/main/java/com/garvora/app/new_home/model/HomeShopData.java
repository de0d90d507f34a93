/*
 * Holds one new-shop entry of the home payload, with a small list of its goods, filled by Gson in
 * NewHomeFragment. JSON keys map to fields by exact name. A follow tap passes member_id to the
 * follow request, and after a successful follow the whole payload is reloaded, which refreshes
 * is_flow.
 */
package com.garvora.app.new_home.model;

import java.io.Serializable;
import java.util.List;

/**
 * One new shop on the home page with a few of its goods. is_flow "1" = followed by the member.
 */
public class HomeShopData implements Serializable {

    private String member_id;
    private String store_name;
    private String shop_image;
    private String back_time;
    private String is_verify;
    /**
     * Kept as text, so test it by comparing with "1" as a string; it is null when the key is
     * missing.
     */
    private String is_flow;
    /**
     * Unlike the other keys, this JSON key is camelCase, "goodListList". Gson leaves it null when
     * the key is absent. NewHomeFragment.show fills in only the top-level lists, so readers here
     * must allow for null.
     */
    private List<GoodListListBean> goodListList;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getShop_image() {
        return shop_image;
    }

    public void setShop_image(String shop_image) {
        this.shop_image = shop_image;
    }

    public String getBack_time() {
        return back_time;
    }

    public void setBack_time(String back_time) {
        this.back_time = back_time;
    }

    public String getIs_verify() {
        return is_verify;
    }

    public void setIs_verify(String is_verify) {
        this.is_verify = is_verify;
    }

    public String getIs_flow() {
        return is_flow;
    }

    public void setIs_flow(String is_flow) {
        this.is_flow = is_flow;
    }

    public List<GoodListListBean> getGoodListList() {
        return goodListList;
    }

    public void setGoodListList(List<GoodListListBean> goodListList) {
        this.goodListList = goodListList;
    }

    /**
     * Gson builds one of these from each element of goodListList, matching keys to field names the
     * same way. Being a static nested class, it needs no outer HomeShopData instance.
     */
    public static class GoodListListBean implements Serializable {

        private String goods_id;
        private String goods_name;
        private String goods_price;
        private String goods_image;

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

    }

}
