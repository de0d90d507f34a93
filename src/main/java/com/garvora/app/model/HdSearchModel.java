/*
 * Holds a result made of a status object with an int named succeed and a data object with two
 * independent lists, one of content records and one of slider records. Both lists are set and read
 * as whole references, so the caller's list is shared rather than copied, and either may be null.
 * Every class in the tree implements Serializable with no transient fields, so all of it is
 * written when an instance is serialized. No serialVersionUID is declared, so adding or removing
 * fields changes the computed one and breaks reading instances serialized earlier.
 */
package com.garvora.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Status and data are filled separately, so a caller reading getData().getContent() must check
 * each level for null.
 */
public class HdSearchModel implements Serializable {

    private StatusBean status;
    /**
     * Null until setData is called, with no empty default.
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
     * A third StatusBean, distinct in type from those in HdMangerModel and HdOrderModel, so status
     * handling written against one cannot accept the others without conversion.
     */
    public static class StatusBean implements Serializable {

        /**
         * Defaults to 0 when never set, so an absent value and an explicit 0 look the same.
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
     * Content and slider are separate lists with no shared index. Their sizes may differ, and
     * position i in one says nothing about position i in the other.
     */
    public static class DataBean implements Serializable {
        /**
         * Null until setContent is called, which is not the same as an empty list, and iterating
         * it without a check throws NullPointerException.
         */
        private List<ContentBean> content;
        /**
         * Follows the same null rule as content, and nothing requires each slider activity_id to
         * appear in content.
         */
        private List<SliderBean> slider;


        public List<SliderBean> getSlider() {
            return slider;
        }

        /**
         * Stores the caller's list without copying it, so later changes to that list show through
         * getSlider.
         */
        public void setSlider(List<SliderBean> slider) {
            this.slider = slider;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /**
         * Shares most fields with HdMangerModel.DataBean, but adds tags_con and isfollow and lacks
         * activity_thumb, member_sponsor and activity_status_txt. The types are unrelated, so
         * conversion is done field by field.
         */
        public static class ContentBean implements Serializable {

            private String activity_id;
            private String activity_title;
            private String activity_type;
            private String activity_banner;
            private String activity_style;
            private String activity_desc;
            /**
             * Dates are text with no parsing, so ordering or range checks need the caller to parse
             * them.
             */
            private String activity_start_date;
            private String activity_end_date;
            private String activity_sort;
            private String activity_state;
            private String tags_id;
            /**
             * Flag-like values here, including is_official, is_check and isfollow, are Strings,
             * and they are null when unset.
             */
            private String is_recomment;
            private String is_official;
            /**
             * Counts are text, and Integer.parseInt throws NumberFormatException on null, empty or
             * non-numeric values.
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
             * Stored beside tags_id with nothing keeping the two consistent, so setting one never
             * updates the other.
             */
            private String tags_con;
            private String isfollow;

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

            public String getTags_con() {
                return tags_con;
            }

            public void setTags_con(String tags_con) {
                this.tags_con = tags_con;
            }

            /**
             * Returns the stored text as it is, so callers that test it must decide how null is
             * treated.
             */
            public String getIsfollow() {
                return isfollow;
            }

            public void setIsfollow(String isfollow) {
                this.isfollow = isfollow;
            }
        }

        /**
         * Holds only an activity_id and a thumb, and nothing links a slider entry to a ContentBean
         * with the same activity_id.
         */
        public static class SliderBean implements Serializable {

            private String activity_id;
            /**
             * The thumb text is kept as given, with no check on its form.
             */
            private String activity_thumb;

            public String getActivity_id() {
                return activity_id;
            }

            public void setActivity_id(String activity_id) {
                this.activity_id = activity_id;
            }

            public String getActivity_thumb() {
                return activity_thumb;
            }

            /**
             * Only assigns, so null or duplicate values are accepted without any check.
             */
            public void setActivity_thumb(String activity_thumb) {
                this.activity_thumb = activity_thumb;
            }
        }
    }
}
