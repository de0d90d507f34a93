/*
 * Holds a result made of a status object with an int named succeed and a single data object that
 * pairs one SignListBean with one EventListBean. Unlike HdMangerModel, data is one DataBean rather
 * than a list, and DataBean's two members are single objects, not collections. Every class in the
 * tree implements Serializable and no field is transient, so serializing an instance writes every
 * string, including member_mobile and secret_str. Setters store the given reference and getters
 * return it unchanged, and no value is parsed or validated. No serialVersionUID is declared, so
 * changing fields alters the computed one and breaks reading instances serialized earlier.
 */
package com.garvora.app.model;

import java.io.Serializable;

/**
 * Status and data are stored independently, so a caller reading getData().getSign_list() must
 * check data and then sign_list for null.
 */
public class HdOrderModel implements Serializable {

    private StatusBean status;
    /**
     * Null until setData is called, and there is no empty default, so getData can return null.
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
     * This StatusBean is a separate type from the ones in HdMangerModel and HdSearchModel. The
     * three are not assignable to each other even though each holds only succeed.
     */
    public static class StatusBean implements Serializable {
        /**
         * Defaults to 0 when never set, so an unset status reads the same as an explicit 0.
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
     * Pairs one SignListBean with one EventListBean. Nothing checks that the two share an
     * activity_id or member_id, so a caller that relies on that match must compare them itself.
     */
    public static class DataBean implements Serializable {

        /**
         * A single object, not a collection, and null until setSign_list is called.
         */
        private SignListBean sign_list;
        /**
         * Also a single object, and null until setEvent_list is called.
         */
        private EventListBean event_list;

        public SignListBean getSign_list() {
            return sign_list;
        }

        public void setSign_list(SignListBean sign_list) {
            this.sign_list = sign_list;
        }

        public EventListBean getEvent_list() {
            return event_list;
        }

        public void setEvent_list(EventListBean event_list) {
            this.event_list = event_list;
        }

        /**
         * Every field is a String, including the amount, the count and the time, so any arithmetic
         * or comparison needs the caller to parse the values.
         */
        public static class SignListBean implements Serializable{
            private String id;
            private String member_id;
            private String activity_id;
            /**
             * The time is kept as text, with no parsing or format check here.
             */
            private String add_time;
            /**
             * The count is held as text, and Integer.parseInt on it throws NumberFormatException
             * for null, empty or non-numeric values.
             */
            private String member_count;
            private String member_mobile;
            /**
             * Stored and serialized like every other field, since it is not marked transient, and
             * getSecret_str returns it unchanged to any caller.
             */
            private String secret_str;
            private String order_sn;
            /**
             * The amount is kept as text, and no rounding or numeric conversion happens in this
             * class, so precision depends entirely on how callers parse it.
             */
            private String order_amount;
            private String applicant_name;
            /**
             * A String status that is unrelated in type to the outer StatusBean. getStatus here
             * returns String while HdOrderModel.getStatus returns StatusBean, so the two are easy
             * to confuse.
             */
            private String status;


            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Accessors keep the underscore-style names, so reflection-based tools see properties
             * named like the fields, and renaming either side changes that.
             */
            public String getMember_id() {
                return member_id;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public String getActivity_id() {
                return activity_id;
            }

            public void setActivity_id(String activity_id) {
                this.activity_id = activity_id;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getMember_count() {
                return member_count;
            }

            public void setMember_count(String member_count) {
                this.member_count = member_count;
            }

            public String getMember_mobile() {
                return member_mobile;
            }

            public void setMember_mobile(String member_mobile) {
                this.member_mobile = member_mobile;
            }

            public String getSecret_str() {
                return secret_str;
            }

            public void setSecret_str(String secret_str) {
                this.secret_str = secret_str;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public void setOrder_amount(String order_amount) {
                this.order_amount = order_amount;
            }

            public String getApplicant_name() {
                return applicant_name;
            }

            public void setApplicant_name(String applicant_name) {
                this.applicant_name = applicant_name;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

        }

        /**
         * Carries the same fields as HdMangerModel.DataBean except activity_status_txt, but the
         * classes are unrelated, so converting one to the other means copying field by field.
         */
        public static class EventListBean implements Serializable {
            /**
             * Null until set. Nothing here compares it with SignListBean.activity_id, so a
             * mismatch goes unnoticed unless the caller checks.
             */
            private String activity_id;

            private String activity_title;
            private String activity_type;
            private String activity_banner;
            private String activity_style;
            private String activity_desc;
            private String activity_start_date;
            /**
             * Start and end dates are plain text, and nothing checks that the end comes after the
             * start.
             */
            private String activity_end_date;
            private String activity_sort;
            private String activity_state;
            private String tags_id;
            /**
             * Flag-like values such as this one, is_official and is_check are Strings rather than
             * booleans, and they are null when unset.
             */
            private String is_recomment;
            private String is_official;
            /**
             * Counts are text, so changing one locally means parsing it, doing the arithmetic and
             * writing back a String.
             */
            private String follow_count;
            private String sign_count;
            private String member_id;
            private String event_provinceid;
            private String event_cityid;
            private String event_areaid;
            private String event_areainfo;
            private String is_check;
            private String event_limit;
            private String browse_count;
            private String share_count;
            /**
             * The thumb and sponsor fields exist here and in HdMangerModel.DataBean, but not in
             * HdSearchModel's ContentBean.
             */
            private String activity_thumb;
            private String member_sponsor;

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

            public String getActivity_thumb() {
                return activity_thumb;
            }

            public void setActivity_thumb(String activity_thumb) {
                this.activity_thumb = activity_thumb;
            }

            public String getMember_sponsor() {
                return member_sponsor;
            }

            /**
             * Like every other setter in the record, this one only assigns, so setting null or the
             * same value twice is accepted without any check.
             */
            public void setMember_sponsor(String member_sponsor) {
                this.member_sponsor = member_sponsor;
            }
        }
    }
}
