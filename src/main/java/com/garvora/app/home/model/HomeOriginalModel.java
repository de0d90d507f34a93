/*
 * Serializable reply bean for a list of members on the home page: a status with an integer success
 * flag, and entries that each hold an id, avatar URL, name, goods count and verify flag, all as
 * strings. Field names must stay equal to the reply's keys, goodsCnt included, for a reflective
 * parser such as Gson to fill them; an unmatched field stays null.
 */
package com.garvora.app.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * A list of creators (members) for the home page.
 */
public class HomeOriginalModel implements Serializable {

    private StatusBean status;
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
         * Defaults to 0 when the key is absent.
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

        private String member_id;
        private String avatar;
        private String member_name;
        /**
         * The only camel-case key here; it is a count carried as text.
         */
        private String goodsCnt;
        /**
         * A string flag, so compare its text with equals. This class does not fix its set of
         * values.
         */
        private String is_verify;

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getGoodsCnt() {
            return goodsCnt;
        }

        public void setGoodsCnt(String goodsCnt) {
            this.goodsCnt = goodsCnt;
        }

        public String getIs_verify() {
            return is_verify;
        }

        public void setIs_verify(String is_verify) {
            this.is_verify = is_verify;
        }

    }

}
