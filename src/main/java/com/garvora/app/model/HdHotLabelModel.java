/*
 * Read-only holder for the hot-tag reply: succeed sits in status, and data is a list of tags, each
 * an id and a name kept as text.
 */
package com.garvora.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 热门活动标签 (act=event&op=hot_tag_list)：data[]{tag_id, tag_name}。
 */
public class HdHotLabelModel implements Serializable {

    private StatusBean status;
    /**
     * Unlike the area and event-detail replies, data here is the list itself, not an object that
     * wraps it.
     */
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

        private String tag_id;
        private String tag_name;

        public String getTag_id() {
            return tag_id;
        }

        public String getTag_name() {
            return tag_name;
        }
    }
}
