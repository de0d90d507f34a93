/*
 * Read-only holder for the event-detail reply: status carries succeed, and data groups the event,
 * the members who signed up and the comments. Every value except succeed is kept as text,
 * including counts, coordinates and state codes, so callers parse or compare strings themselves.
 * Every nested class is Serializable too, which Java serialization needs before the whole graph
 * can be written.
 */
package com.garvora.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 活动详情 (act=event&op=event_detail)：
 * data{eventinfo{…}, memberinfo[] 已报名的人, commentinfo[] 评论}。
 */
public class HdDetailModel implements Serializable {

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
     * The three parts are independent, and each stays null when the reply leaves it out.
     */
    public static class DataBean implements Serializable {

        private EventinfoBean eventinfo;
        /**
         * An empty or null list means no sign-ups came back.
         */
        private List<MemberinfoBean> memberinfo;
        private List<CommentinfoBean> commentinfo;

        public EventinfoBean getEventinfo() {
            return eventinfo;
        }

        public List<MemberinfoBean> getMemberinfo() {
            return memberinfo;
        }

        public List<CommentinfoBean> getCommentinfo() {
            return commentinfo;
        }

        /**
         * Getters only, so values can't be changed through this class. State codes must be
         * compared as the strings "0", "1" and "2", not as numbers.
         */
        public static class EventinfoBean implements Serializable {

            private String activity_id;
            private String activity_title;
            private String activity_start_date;
            private String event_areainfo;
            private String event_sign_status;
            private String event_limit;
            /**
             * sign_count and event_limit are text; parse both before comparing them numerically.
             */
            private String sign_count;
            private String img_url;
            /** "0" 报名已截止，"1" 可报名，"2" 已报名 */
            private String event_status;
            /** 活动地点（导航用） */
            private String lat;
            /**
             * Pairs with lat. Both are strings, so they must be parsed before being handed to
             * navigation.
             */
            private String lon;

            public String getActivity_id() {
                return activity_id;
            }

            public String getActivity_title() {
                return activity_title;
            }

            public String getActivity_start_date() {
                return activity_start_date;
            }

            public String getEvent_areainfo() {
                return event_areainfo;
            }

            public String getEvent_sign_status() {
                return event_sign_status;
            }

            public String getEvent_limit() {
                return event_limit;
            }

            public String getSign_count() {
                return sign_count;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getEvent_status() {
                return event_status;
            }

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }
        }

        /**
         * One signed-up member, holding the three values the reply gives for that member as text.
         */
        public static class MemberinfoBean implements Serializable {

            private String member_name;
            private String avator;
            private String is_verify;

            public String getMember_name() {
                return member_name;
            }

            public String getAvator() {
                return avator;
            }

            public String getIs_verify() {
                return is_verify;
            }
        }

        /** 一条评论；放进 Bundle 传给回复界面，所以可序列化。 */
        public static class CommentinfoBean implements Serializable {

            private String event_id;
            private String theme_id;
            private String member_pid;
            private String member_pname;
            private String pavator;
            private String back_time;
            private String theme_content;
            /**
             * Like and dislike counts are text; parse them before doing any arithmetic.
             */
            private String theme_likecount;
            private String theme_dislikecount;
            /** "0" 未评，"1" 已赞，"2" 已踩 */
            private String istheme_status;
            /**
             * Kept as text, like the matching field of MemberinfoBean.
             */
            private String is_verify;

            public String getEvent_id() {
                return event_id;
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

            public String getTheme_likecount() {
                return theme_likecount;
            }

            public String getTheme_dislikecount() {
                return theme_dislikecount;
            }

            public String getIstheme_status() {
                return istheme_status;
            }

            public String getIs_verify() {
                return is_verify;
            }
        }
    }
}
