/*
 * Serializable bean for the member's own exchange reply: a status with an integer success flag and
 * one data object. That object holds the member's gold balance and a nested list of exchanged
 * goods, each with name, image and points. Here data is a single object, not an array as in the
 * goods-list reply. Handing Gson the wrong class for a reply therefore throws on that key, which
 * HttpUtil reports as 数据异常.
 */
package com.garvora.app.exchange.more;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of invite/my_exchange: the member's golds and the goods already exchanged.
 */
public class MyExchangeModel implements Serializable {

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

        /**
         * Defaults to 0 when the key is absent; HttpUtil would already have turned that case into
         * onFailed.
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

        /**
         * The balance arrives as text. Parse it before comparing it with a goods item's
         * pgoods_points string.
         */
        private String member_golds;
        /**
         * Null if the key is missing, and it may be empty for a member with no exchanges; check
         * both before showing the list.
         */
        private List<ExchangeListBean> exchange_list;

        public String getMember_golds() {
            return member_golds;
        }

        public void setMember_golds(String member_golds) {
            this.member_golds = member_golds;
        }

        public List<ExchangeListBean> getExchange_list() {
            return exchange_list;
        }

        public void setExchange_list(List<ExchangeListBean> exchange_list) {
            this.exchange_list = exchange_list;
        }

        public static class ExchangeListBean implements Serializable {

            private String pgoods_name;
            private String pgoods_image;
            private String pgoods_points;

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

        }

    }

}
