/*
 * Serializable bean tree for an activity edit record: a root with a status wrapper and one data
 * wrapper whose fields are all strings. The data wrapper carries every activity field of
 * HDToChangeModel's data wrapper except img_url, and adds numbered image and banner fields, a
 * content field, a tag name and an area. It is its own class with no shared code, so changes to
 * either model stay separate. Each accessor only assigns or returns its field, so nothing is
 * validated, unset references stay null and an unset succeed stays 0.
 */
package com.garvora.app.model;

import java.io.Serializable;

/**
 * Nested types are Serializable too, so the whole tree can be written with ObjectOutputStream;
 * adding a member whose type is not Serializable would make that write throw.
 */
public class HdEditModel implements Serializable {

    /**
     * Null until setStatus runs; callers need a null check before getSucceed().
     */
    private StatusBean status;
    /**
     * Null until setData runs, independent of status.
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
     * succeed is a primitive int, so an unset status reads 0, indistinguishable from a reported 0.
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

    /**
     * All 34 fields are strings, held and returned exactly as given.
     */
    public static class DataBean implements Serializable {

        /**
         * Field names keep their snake_case form; default Java serialization stores fields by
         * name, so renaming one drops its value when reading copies serialized before the rename.
         */
        private String activity_id;
        private String activity_title;
        private String activity_type;
        /**
         * activity_banner and activity_banner1 are separate strings; nothing keeps one in step
         * with the other.
         */
        private String activity_banner;
        private String activity_banner1;
        /**
         * Three numbered pairs, img_url1/img_url11, img_url2/img_url22 and img_url3/img_url33, are
         * six independent fields; setting one member of a pair leaves its partner unchanged, and
         * any unset one is null.
         */
        private String img_url1;
        private String img_url11;
        private String img_url2;
        private String img_url22;
        private String img_url3;
        private String img_url33;
        private String activity_style;
        private String activity_desc;
        /**
         * Dates are unparsed strings; nothing checks their format or that the start precedes the
         * end.
         */
        private String activity_start_date;
        private String activity_end_date;
        private String activity_sort;
        private String activity_state;
        private String tags_id;
        /**
         * Flags such as is_recomment, is_official and is_check are strings, so tests must compare
         * text rather than treat them as booleans.
         */
        private String is_recomment;
        private String is_official;
        /**
         * Counts are strings: compared as text, "10" comes before "9", so parse with
         * Integer.parseInt, which throws on empty or non-numeric input, before ordering or adding.
         */
        private String follow_count;
        private String sign_count;
        private String member_id;
        /**
         * Region ids are strings matched exactly, so "01" and "1" count as different.
         */
        private String event_provinceid;
        private String event_cityid;
        private String event_areaid;
        private String event_areainfo;
        private String is_check;
        private String event_limit;
        private String browse_count;
        private String share_count;
        /**
         * activity_con, tag_name and area appear only in this model among the activity beans here;
         * they are free-form strings with no length or content check.
         */
        private String activity_con;
        /**
         * tag_name sits beside tags_id, but the two are separate strings and nothing derives one
         * from the other.
         */
        private String tag_name;
        private String area;

        /**
         * Accessors for the shared activity fields come first; those for the extra banner, image,
         * content, tag and area fields follow from getActivity_banner1 on.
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

        /**
         * Each accessor pair from here reads or writes only the field in its name; none falls back
         * to the unnumbered variant when its own field is null.
         */
        public String getActivity_banner1() {
            return activity_banner1;
        }

        public void setActivity_banner1(String activity_banner1) {
            this.activity_banner1 = activity_banner1;
        }

        public String getImg_url1() {
            return img_url1;
        }

        public void setImg_url1(String img_url1) {
            this.img_url1 = img_url1;
        }

        public String getImg_url2() {
            return img_url2;
        }

        public void setImg_url2(String img_url2) {
            this.img_url2 = img_url2;
        }

        public String getImg_url3() {
            return img_url3;
        }

        public void setImg_url3(String img_url3) {
            this.img_url3 = img_url3;
        }

        public String getImg_url11() {
            return img_url11;
        }

        public void setImg_url11(String img_url11) {
            this.img_url11 = img_url11;
        }

        public String getImg_url22() {
            return img_url22;
        }

        public void setImg_url22(String img_url22) {
            this.img_url22 = img_url22;
        }

        public String getImg_url33() {
            return img_url33;
        }

        public void setImg_url33(String img_url33) {
            this.img_url33 = img_url33;
        }

        public String getActivity_con() {
            return activity_con;
        }

        public void setActivity_con(String activity_con) {
            this.activity_con = activity_con;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }
}
