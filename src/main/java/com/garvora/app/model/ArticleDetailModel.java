/*
 * Serializable beans for the article detail response: a status flag, and data with a description,
 * an image, comments and related goods. Only the like count and the liked flag of a comment have
 * setters, so a screen can change them in place after a like without fetching again. Every other
 * value is read through getters and stays as received. All nested classes are Serializable, so a
 * whole comment or goods row can be passed between screens.
 */
package com.garvora.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 美文详情 (act=index_new&op=specialDetial)：
 * data{special_desc, specila_img, commentinfo[], goods[]}。
 * 评论的 theme_likecount / istheme_status 是整数，点赞后由界面在本地改写。
 */
public class ArticleDetailModel implements Serializable {

    private StatusBean status;
    private DataBean data;

    public StatusBean getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class StatusBean implements Serializable {

        private int succeed;

        public int getSucceed() {
            return succeed;
        }
    }

    /**
     * Both lists stay null if the response leaves them out, so callers check for null before
     * iterating.
     */
    public static class DataBean implements Serializable {

        private String special_desc;
        /** 服务端键名即为 specila_img */
        private String specila_img;
        private List<CommentinfoBean> commentinfo;
        private List<GoodsBean> goods;

        public String getSpecial_desc() {
            return special_desc;
        }

        public String getSpecila_img() {
            return specila_img;
        }

        public List<CommentinfoBean> getCommentinfo() {
            return commentinfo;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        /** 一条评论；放进 Bundle 传给回复界面，所以可序列化。 */
        public static class CommentinfoBean implements Serializable {

            /**
             * The ids, author name, avatar address and time are strings as received and are not
             * parsed here.
             */
            private String special_id;
            private String theme_id;
            private String member_pid;
            private String member_pname;
            private String pavator;
            private String back_time;
            private String theme_content;
            /**
             * The like count is an int and defaults to 0 when the response leaves it out.
             */
            private int theme_likecount;
            /** 0 未赞，1 已赞 */
            private int istheme_status;
            /**
             * is_verify is kept as a string and is not interpreted here.
             */
            private String is_verify;

            public String getSpecial_id() {
                return special_id;
            }

            public String getTheme_id() {
                return theme_id;
            }

            public String getMember_pid() {
                return member_pid;
            }

            public String getMember_pname() {
                return member_pname;
            }

            public String getPavator() {
                return pavator;
            }

            public String getBack_time() {
                return back_time;
            }

            public String getTheme_content() {
                return theme_content;
            }

            public int getTheme_likecount() {
                return theme_likecount;
            }

            /**
             * There is no bounds check, so a count can go negative or get out of step with
             * istheme_status. Keeping the two in step is left to the caller: for example, a like
             * moves the status from 0 to 1 and the count from 5 to 6.
             */
            public void setTheme_likecount(int theme_likecount) {
                this.theme_likecount = theme_likecount;
            }

            public int getIstheme_status() {
                return istheme_status;
            }

            /**
             * Any int is accepted, although the field comment gives meanings only for 0 and 1.
             */
            public void setIstheme_status(int istheme_status) {
                this.istheme_status = istheme_status;
            }

            public String getIs_verify() {
                return is_verify;
            }
        }

        /**
         * One related goods row, with the seller's name and avatar. The price and the time added
         * are raw strings.
         */
        public static class GoodsBean implements Serializable {

            private String goods_id;
            private String goods_name;
            private String goods_price;
            private String goods_addtime;
            private String goods_image_url;
            private String member_name;
            private String member_avatar;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_addtime() {
                return goods_addtime;
            }

            public String getGoods_image_url() {
                return goods_image_url;
            }

            public String getMember_name() {
                return member_name;
            }

            public String getMember_avatar() {
                return member_avatar;
            }
        }
    }
}
