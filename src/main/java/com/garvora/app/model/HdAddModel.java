/*
 * Read-only holder for the area-list reply: status carries the succeed flag, and data wraps the
 * areas, each an id and a name kept as text. Field names mirror the reply's keys.
 */
package com.garvora.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 地区列表 (act=member_address&op=area_list)：data.area_list[]{area_id, area_name}。
 */
public class HdAddModel implements Serializable {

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
         * An int, unlike every other value here, which is text.
         */
        private int succeed;

        public int getSucceed() {
            return succeed;
        }
    }

    public static class DataBean implements Serializable {

        /**
         * Stays null unless the reply filled it, so check before iterating.
         */
        private List<AreaListBean> area_list;

        public List<AreaListBean> getArea_list() {
            return area_list;
        }

        public static class AreaListBean implements Serializable {

            private String area_id;
            private String area_name;

            public String getArea_id() {
                return area_id;
            }

            public String getArea_name() {
                return area_name;
            }
        }
    }
}
