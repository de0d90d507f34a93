/*
 * Holds the exchange home reply as plain beans. A status part carries an integer succeed flag, and
 * a data part carries the gold balance, banner, marquee text, one featured item and a list of
 * exchangeable goods. Every class, nested ones included, implements Serializable, so the whole
 * model can go into an Intent or Bundle. Nothing is validated or converted, and object fields stay
 * null until set.
 */
package com.garvora.app.exchange;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of invite/index: the member's golds, the banner, the exchange marquee text, the featured goods and the exchangeable goods.
 */
public class HomeExchangeModel implements Serializable {

    /**
     * Null until setStatus is called, so getStatus().getSucceed() needs a status to be present.
     */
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
         * A primitive int, so it reads 0 when never set.
         */
        private int succeed;

        public int getSucceed() {
            return succeed;
        }

        public void setSucceed(int succeed) {
            this.succeed = succeed;
        }

    }

    /**
     * Static nested, so an instance needs no outer model and can be serialized on its own.
     */
    public static class DataBean implements Serializable {

        /**
         * The gold balance is a String, so callers must parse it before comparing it with any
         * number.
         */
        private String member_golds;
        private String banner;
        /**
         * Held as one String of text rather than a list of entries.
         */
        private String exchange_log_list;
        private GoodsBean goods;
        /**
         * Java serialization writes this list too, so the List placed here must itself be
         * serializable, or writing throws NotSerializableException.
         */
        private List<InviteGoodsListBean> invite_goods_list;

        public String getMember_golds() {
            return member_golds;
        }

        public void setMember_golds(String member_golds) {
            this.member_golds = member_golds;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getExchange_log_list() {
            return exchange_log_list;
        }

        public void setExchange_log_list(String exchange_log_list) {
            this.exchange_log_list = exchange_log_list;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        public List<InviteGoodsListBean> getInvite_goods_list() {
            return invite_goods_list;
        }

        public void setInvite_goods_list(List<InviteGoodsListBean> invite_goods_list) {
            this.invite_goods_list = invite_goods_list;
        }

        /**
         * The single featured item; it carries goods_id as a String, while the list entries below
         * use pgoods_id instead.
         */
        public static class GoodsBean implements Serializable {

            private String img;
            private String desc;
            private String title;
            private String goods_id;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

        }

        public static class InviteGoodsListBean implements Serializable {

            private String pgoods_id;
            private String pgoods_name;
            private String pgoods_image;
            /**
             * A points value kept as a String; parse it before any arithmetic.
             */
            private String pgoods_points;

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

        }

    }

}
