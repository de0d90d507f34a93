/*
 * Holds the exchange detail reply as plain serializable beans: a status flag, and one data part
 * describing a single exchangeable item plus the member's balance. Values are stored as received,
 * with no parsing or checking. Everything is null until set, except succeed, which defaults to 0.
 */
package com.garvora.app.exchange.detail;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of invite/invite_goods_detail. enough: "-1" sold out, "0" not enough golds, "1" exchangeable;
 * content holds image URLs.
 */
public class ExchangeDetailModel implements Serializable {

    private StatusBean status;
    private DataBean data;

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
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

    /**
     * Static nested, so it can be created and serialized without an outer model instance.
     */
    public static class DataBean implements Serializable {

        private String banner;
        /**
         * The balance and pgoods_points are both Strings, so any comparison between them needs
         * parsing first.
         */
        private String member_golds;
        private String pgoods_image;
        private String pgoods_name;
        private String pgoods_points;
        private String pgoods_description;
        /**
         * A String code, so callers compare it with "-1", "0" or "1" as text; any other value
         * matches none of the three states.
         */
        private String enough;
        /**
         * Serialization writes this list as well, so the List placed here must be serializable; it
         * stays null until setContent is called.
         */
        private List<String> content;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getMember_golds() {
            return member_golds;
        }

        public void setMember_golds(String member_golds) {
            this.member_golds = member_golds;
        }

        public String getPgoods_image() {
            return pgoods_image;
        }

        public void setPgoods_image(String pgoods_image) {
            this.pgoods_image = pgoods_image;
        }

        public String getPgoods_name() {
            return pgoods_name;
        }

        public void setPgoods_name(String pgoods_name) {
            this.pgoods_name = pgoods_name;
        }

        public String getPgoods_points() {
            return pgoods_points;
        }

        public void setPgoods_points(String pgoods_points) {
            this.pgoods_points = pgoods_points;
        }

        public String getPgoods_description() {
            return pgoods_description;
        }

        public void setPgoods_description(String pgoods_description) {
            this.pgoods_description = pgoods_description;
        }

        public String getEnough() {
            return enough;
        }

        public void setEnough(String enough) {
            this.enough = enough;
        }

        public List<String> getContent() {
            return content;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }

    }

}
