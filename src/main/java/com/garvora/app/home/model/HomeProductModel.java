/*
 * Serializable reply bean for a list of goods on the home page: a status with an integer success
 * flag, and items that each hold an id, image URL, name and click count as strings. Each field
 * name mirrors a JSON key, so Gson maps them by name and leaves any unmatched field null.
 */
package com.garvora.app.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * A list of goods for the home page.
 */
public class HomeProductModel implements Serializable {

    private StatusBean status;
    /**
     * Null when the reply lacks data; guard it before binding.
     */
    private List<DataBean> data;

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class StatusBean implements Serializable {

        private int succeed;

        public int getSucceed() {
            return succeed;
        }

        public void setSucceed(int succeed) {
            this.succeed = succeed;
        }

    }

    public static class DataBean implements Serializable {

        private String goods_id;
        private String goods_image_url;
        private String goods_name;
        /**
         * The click count is text; parse it before sorting or adding.
         */
        private String goods_click;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_image_url() {
            return goods_image_url;
        }

        public void setGoods_image_url(String goods_image_url) {
            this.goods_image_url = goods_image_url;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_click() {
            return goods_click;
        }

        public void setGoods_click(String goods_click) {
            this.goods_click = goods_click;
        }

    }

}
