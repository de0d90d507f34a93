/*
 * Read-only holder for the map-events reply: succeed sits in status, plus a list of events, each
 * with an id, a title, its coordinates as text and tag_parent_id.
 */
package com.garvora.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 地图上的活动 (act=event&op=getLbsInfo)：data[]{activity_id, activity_title, lat, lon, tag_parent_id}。
 * lat/lon 为小数文本，"0.000000" 表示没有位置。
 */
public class HdMapModel implements Serializable {

    private StatusBean status;
    private List<DataBean> data;

    public StatusBean getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class StatusBean implements Serializable {

        private int succeed;

        public int getSucceed() {
            return succeed;
        }
    }

    public static class DataBean implements Serializable {

        private String activity_id;
        private String activity_title;
        /**
         * Check for the no-location text before parsing. "0.000000" parses to 0.0, and 0.0, 0.0 is
         * a real point, so a marker would land there instead of being skipped.
         */
        private String lat;
        private String lon;
        private String tag_parent_id;

        public String getActivity_id() {
            return activity_id;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getTag_parent_id() {
            return tag_parent_id;
        }
    }
}
