/*
 * Mutable, serializable object tree for a home-screen response: a root holding a status wrapper
 * and a data wrapper, where the data wrapper carries three lists of nested item types for
 * advertisements, events and promotion templates. Every type is a plain bean whose setters assign
 * the given reference and whose getters return it unchanged, with no input checks anywhere.
 * Nothing is filled in at construction, so the wrappers and lists stay null and succeed stays 0
 * until a setter runs. All nested classes are static and Serializable, so the whole tree can be
 * written with Java serialization as one unit.
 */
package com.garvora.app.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * Every nested type implements Serializable as well; a member anywhere in the tree whose type is
 * not Serializable would make writing the root throw NotSerializableException.
 */
public class HomeFragmentModel implements Serializable {

    /**
     * Null until setStatus runs, so callers must check it before reading succeed.
     */
    private StatusBean status;
    /**
     * Payload wrapper with the three lists; it can be null independently of status.
     */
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

    /**
     * Holds one int flag; as a primitive it defaults to 0 when never set, so an unset status
     * cannot be told apart from an explicit 0.
     */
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
        /**
         * List fields keep their snake_case names; default Java serialization records fields by
         * name, so renaming one stops copies serialized before the rename from restoring it.
         */
        private List<AdvListBean> adv_list;
        private List<EventListBean> event_list;
        private List<PromotionTempletListBean> promotion_templet_list;

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through it
         * changes this bean; it is null if never set.
         */
        public List<AdvListBean> getAdv_list() {
            return adv_list;
        }

        /**
         * Stores the given reference as is; null or empty lists are accepted, and later changes
         * the caller makes to that list show up here too.
         */
        public void setAdv_list(List<AdvListBean> adv_list) {
            this.adv_list = adv_list;
        }

        /**
         * Same contract as getAdv_list: the live list reference, or null if never set.
         */
        public List<EventListBean> getEvent_list() {
            return event_list;
        }

        public void setEvent_list(List<EventListBean> event_list) {
            this.event_list = event_list;
        }

        /**
         * Same contract as getAdv_list: the live list reference, or null if never set.
         */
        public List<PromotionTempletListBean> getPromotion_templet_list() {
            return promotion_templet_list;
        }

        public void setPromotion_templet_list(List<PromotionTempletListBean> promotion_templet_list) {
            this.promotion_templet_list = promotion_templet_list;
        }

        /**
         * One advertisement entry; image, type and data are raw strings, so reading meaning into
         * type or data is left to the caller.
         */
        public static class AdvListBean implements Serializable {

            private String image;
            private String type;
            private String data;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }
        }

        /**
         * One event entry whose fields, including ids, counts, dates, flags and coordinates, are
         * all held as String, so callers must parse them before arithmetic, date comparison or
         * boolean tests.
         */
        public static class EventListBean implements Serializable {

            private String activity_id;
            private String member_id;
            private String activity_type;
            private String activity_style;
            private String activity_title;
            private String activity_banner;
            private String activity_desc;
            /**
             * Start and end dates are unparsed strings; nothing checks their format or that the
             * start comes before the end.
             */
            private String activity_start_date;
            private String activity_end_date;
            private String activity_sort;
            private String activity_state;
            private String tags_id;
            /**
             * Flags such as is_recomment, is_official, is_check and is_top are strings, so a test
             * must compare text rather than treat them as booleans.
             */
            private String is_recomment;
            private String is_official;
            /**
             * Counts are strings: compared as text, "10" sorts before "9", so parse them with
             * Integer.parseInt, which throws on empty or non-numeric input, before ordering or
             * adding.
             */
            private String follow_count;
            private String sign_count;
            /**
             * Province, city and area ids are strings matched exactly, so "01" and "1" count as
             * different values.
             */
            private String event_provinceid;
            private String event_cityid;
            private String event_areaid;
            private String event_areainfo;
            private String is_check;
            private String event_limit;
            private String browse_count;
            private String share_count;
            private String status_group;
            private String is_top;
            /**
             * Longitude and latitude are strings; Double.parseDouble throws on an empty or
             * non-numeric value, so check before converting for any distance or map use.
             */
            private String lon;
            private String lat;

            public String getActivity_id() {
                return activity_id;
            }

            public void setActivity_id(String activity_id) {
                this.activity_id = activity_id;
            }

            public String getActivity_title() {
                return activity_title;
            }

            public void setActivity_title(String activity_title) {
                this.activity_title = activity_title;
            }

            public String getActivity_type() {
                return activity_type;
            }

            public void setActivity_type(String activity_type) {
                this.activity_type = activity_type;
            }

            public String getActivity_banner() {
                return activity_banner;
            }

            public void setActivity_banner(String activity_banner) {
                this.activity_banner = activity_banner;
            }

            public String getActivity_style() {
                return activity_style;
            }

            public void setActivity_style(String activity_style) {
                this.activity_style = activity_style;
            }

            public String getActivity_desc() {
                return activity_desc;
            }

            public void setActivity_desc(String activity_desc) {
                this.activity_desc = activity_desc;
            }

            public String getActivity_start_date() {
                return activity_start_date;
            }

            public void setActivity_start_date(String activity_start_date) {
                this.activity_start_date = activity_start_date;
            }

            public String getActivity_end_date() {
                return activity_end_date;
            }

            public void setActivity_end_date(String activity_end_date) {
                this.activity_end_date = activity_end_date;
            }

            public String getActivity_sort() {
                return activity_sort;
            }

            public void setActivity_sort(String activity_sort) {
                this.activity_sort = activity_sort;
            }

            public String getActivity_state() {
                return activity_state;
            }

            public void setActivity_state(String activity_state) {
                this.activity_state = activity_state;
            }

            public String getTags_id() {
                return tags_id;
            }

            public void setTags_id(String tags_id) {
                this.tags_id = tags_id;
            }

            public String getIs_recomment() {
                return is_recomment;
            }

            public void setIs_recomment(String is_recomment) {
                this.is_recomment = is_recomment;
            }

            public String getIs_official() {
                return is_official;
            }

            public void setIs_official(String is_official) {
                this.is_official = is_official;
            }

            public String getFollow_count() {
                return follow_count;
            }

            public void setFollow_count(String follow_count) {
                this.follow_count = follow_count;
            }

            public String getSign_count() {
                return sign_count;
            }

            public void setSign_count(String sign_count) {
                this.sign_count = sign_count;
            }

            public String getMember_id() {
                return member_id;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public String getEvent_provinceid() {
                return event_provinceid;
            }

            public void setEvent_provinceid(String event_provinceid) {
                this.event_provinceid = event_provinceid;
            }

            public String getEvent_cityid() {
                return event_cityid;
            }

            public void setEvent_cityid(String event_cityid) {
                this.event_cityid = event_cityid;
            }

            public String getEvent_areaid() {
                return event_areaid;
            }

            public void setEvent_areaid(String event_areaid) {
                this.event_areaid = event_areaid;
            }

            public String getEvent_areainfo() {
                return event_areainfo;
            }

            public void setEvent_areainfo(String event_areainfo) {
                this.event_areainfo = event_areainfo;
            }

            public String getIs_check() {
                return is_check;
            }

            public void setIs_check(String is_check) {
                this.is_check = is_check;
            }

            public String getEvent_limit() {
                return event_limit;
            }

            public void setEvent_limit(String event_limit) {
                this.event_limit = event_limit;
            }

            public String getBrowse_count() {
                return browse_count;
            }

            public void setBrowse_count(String browse_count) {
                this.browse_count = browse_count;
            }

            public String getShare_count() {
                return share_count;
            }

            public void setShare_count(String share_count) {
                this.share_count = share_count;
            }

            public String getStatus_group() {
                return status_group;
            }

            public void setStatus_group(String status_group) {
                this.status_group = status_group;
            }

            public String getIs_top() {
                return is_top;
            }

            public void setIs_top(String is_top) {
                this.is_top = is_top;
            }

            public String getLon() {
                return lon;
            }

            public void setLon(String lon) {
                this.lon = lon;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }
        }

        /**
         * One promotion template entry; t_id, c_id and the title, description and banner strings
         * are stored and returned unchanged.
         */
        public static class PromotionTempletListBean implements Serializable {

            private String t_id;
            private String t_title;
            private String t_title_desc;
            private String t_banner;
            private String c_id;

            public String getT_id() {
                return t_id;
            }

            public void setT_id(String t_id) {
                this.t_id = t_id;
            }

            public String getT_title() {
                return t_title;
            }

            public void setT_title(String t_title) {
                this.t_title = t_title;
            }

            public String getT_title_desc() {
                return t_title_desc;
            }

            public void setT_title_desc(String t_title_desc) {
                this.t_title_desc = t_title_desc;
            }

            public String getT_banner() {
                return t_banner;
            }

            public void setT_banner(String t_banner) {
                this.t_banner = t_banner;
            }

            public String getC_id() {
                return c_id;
            }

            public void setC_id(String c_id) {
                this.c_id = c_id;
            }
        }
    }
}
