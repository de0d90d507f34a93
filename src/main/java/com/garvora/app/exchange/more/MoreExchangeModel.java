/*
 * Serializable bean for a reply that lists goods: a status object with an integer success flag,
 * and a list of goods. Each item carries an id, name, image, points price and availability, all as
 * strings. If Gson fills it, as HttpUtil does with a bean class, every field must keep the JSON
 * key's exact name; a renamed field is left null instead of failing.
 */
package com.garvora.app.exchange.more;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of invite/other_exchange: the exchangeable goods. enough: "-1" sold out, "0" not enough golds, "1" exchangeable.
 */
public class MoreExchangeModel implements Serializable {

    private StatusBean status;
    /**
     * Null when the reply has no data key, so check it before iterating.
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

        /**
         * Defaults to 0 when the key is absent. HttpUtil sends any value other than 1 to onFailed
         * before a bean is built, so a bean from HttpUtil that has a status holds 1.
         */
        private int succeed;

        public int getSucceed() {
            return succeed;
        }

        public void setSucceed(int succeed) {
            this.succeed = succeed;
        }

    }

    public static class DataBean implements Serializable {

        private String pgoods_id;
        private String pgoods_name;
        private String pgoods_image;
        /**
         * The points price is kept as the text the server sends; parse it before comparing or
         * adding.
         */
        private String pgoods_points;
        /**
         * A string code, so compare it with equals, for example equals("1"), not with ==. Null
         * when the key is absent, and a null or unlisted value matches none of the documented
         * codes.
         */
        private String enough;

        public String getPgoods_id() {
            return pgoods_id;
        }

        public void setPgoods_id(String pgoods_id) {
            this.pgoods_id = pgoods_id;
        }

        public String getPgoods_name() {
            return pgoods_name;
        }

        public void setPgoods_name(String pgoods_name) {
            this.pgoods_name = pgoods_name;
        }

        public String getPgoods_image() {
            return pgoods_image;
        }

        public void setPgoods_image(String pgoods_image) {
            this.pgoods_image = pgoods_image;
        }

        public String getPgoods_points() {
            return pgoods_points;
        }

        public void setPgoods_points(String pgoods_points) {
            this.pgoods_points = pgoods_points;
        }

        public String getEnough() {
            return enough;
        }

        public void setEnough(String enough) {
            this.enough = enough;
        }

    }

}
