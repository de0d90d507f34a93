/*
 * Holds a result with two independent parts: a status object that carries one int named succeed,
 * and a list of records whose fields are all Strings. The outer class, the status class and the
 * record class all implement Serializable, so an instance can be written and read as one object
 * graph. Nothing here parses, validates or links the parts. Each setter stores what it is given,
 * and each getter hands back the same reference. No serialVersionUID is declared, so the JVM
 * computes one from the class shape, and adding, removing or renaming fields breaks reading
 * instances serialized before the change.
 */
package com.garvora.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Status and data are set separately, so either one can be null while the other is filled, and
 * callers must check both.
 */
public class HdMangerModel implements Serializable {

    /**
     * Null until setStatus is called, because no default StatusBean is created.
     */
    private StatusBean status;
    /**
     * Null until setData is called, which is not the same as an empty list, so code that iterates
     * getData must handle both cases.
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

    /**
     * Keeps the caller's list itself without copying it, so later additions or removals on that
     * list show through getData, and the reverse also holds.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class StatusBean implements Serializable {

        /**
         * Defaults to 0 when never set, so an unset status and an explicit 0 cannot be told apart
         * here.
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
     * One record in the data list. Ids, counts, dates and flags are all kept as raw text, so any
     * numeric, date or boolean meaning is left to the caller.
     */
    public static class DataBean implements Serializable {

        private String activity_id;
        private String activity_title;
        private String activity_type;
        private String activity_banner;
        private String activity_style;
        private String activity_desc;
        /**
         * Dates are held as text with no parsing, so range checks or ordering need the caller to
         * parse them first, and an unparseable value only shows up there.
         */
        private String activity_start_date;
        private String activity_end_date;
        private String activity_sort;
        private String activity_state;
        private String tags_id;
        /**
         * Flag-like fields such as this one, is_official and is_check are Strings, not booleans,
         * and they are null when unset.
         */
        private String is_recomment;
        private String is_official;
        /**
         * Counts are text. Converting them with Integer.parseInt throws NumberFormatException on
         * null, empty or non-numeric values, so callers must guard the conversion.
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
        private String activity_thumb;
        /**
         * Present only on this record type, since the order model's EventListBean and the search
         * model's ContentBean have no such field.
         */
        private String activity_status_txt;
        private String member_sponsor;

        /**
         * Accessors keep the underscore, so reflection-based tools see a property named
         * activity_id, and renaming a field or its getter changes that name.
         */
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

        public String getActivity_status_txt() {
            return activity_status_txt;
        }

        public void setActivity_status_txt(String activity_status_txt) {
            this.activity_status_txt = activity_status_txt;
        }

        public String getMember_sponsor() {
            return member_sponsor;
        }

        public void setMember_sponsor(String member_sponsor) {
            this.member_sponsor = member_sponsor;
        }
    }
}
