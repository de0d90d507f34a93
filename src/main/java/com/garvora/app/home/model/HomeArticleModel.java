/*
 * Serializable reply bean for a list of articles: a status wrapper with an integer success flag,
 * and items that each hold an id, image, description, short text and read count as strings. Field
 * names are the reply's JSON keys, including specila_img and specila_short as written. If Gson
 * fills this bean, renaming any field breaks the match and leaves that value null.
 */
package com.garvora.app.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * A list of articles (specials) for the home page.
 */
public class HomeArticleModel implements Serializable {

    private StatusBean status;
    /**
     * Null when the reply has no data key; guard it before binding the list.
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
         * Defaults to 0 when absent. HttpUtil sends any value other than 1 to onFailed before this
         * bean is built.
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

        private String special_id;
        private String specila_img;
        private String special_desc;
        private String specila_short;
        /**
         * The read count is text; parse it before any arithmetic or sorting.
         */
        private String read_cnt;

        public String getSpecial_id() {
            return special_id;
        }

        public void setSpecial_id(String special_id) {
            this.special_id = special_id;
        }

        public String getSpecila_img() {
            return specila_img;
        }

        public void setSpecila_img(String specila_img) {
            this.specila_img = specila_img;
        }

        public String getSpecial_desc() {
            return special_desc;
        }

        public void setSpecial_desc(String special_desc) {
            this.special_desc = special_desc;
        }

        public String getSpecila_short() {
            return specila_short;
        }

        public void setSpecila_short(String specila_short) {
            this.specila_short = specila_short;
        }

        public String getRead_cnt() {
            return read_cnt;
        }

        public void setRead_cnt(String read_cnt) {
            this.read_cnt = read_cnt;
        }

    }

}
