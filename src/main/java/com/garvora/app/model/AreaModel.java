/*
 * Serializable beans shaped like the promotion-list response: a status holding an integer succeed
 * flag, and data holding a banner image address and a list of goods. Every field is private with
 * only a getter, so callers can read these objects but not change them.
 */
package com.garvora.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 专区商品 (act=goods&op=promotion_list)：status + data{goods_thumb, goods_list[]}。
 */
public class AreaModel implements Serializable {

    private StatusBean status;
    private DataBean data;

    public StatusBean getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class StatusBean implements Serializable {

        /**
         * This is an integer flag from the response's status object.
         */
        private int succeed;

        public int getSucceed() {
            return succeed;
        }
    }

    public static class DataBean implements Serializable {

        /** 专区横幅图片地址 */
        private String goods_thumb;
        private List<GoodsListBean> goods_list;

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        /**
         * One goods row. The id, price and image address are kept as the strings sent, so any
         * arithmetic on the price needs parsing first.
         */
        public static class GoodsListBean implements Serializable {

            private String goods_id;
            private String goods_name;
            private String goods_price;
            private String goods_image_url;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_image_url() {
                return goods_image_url;
            }
        }
    }
}
