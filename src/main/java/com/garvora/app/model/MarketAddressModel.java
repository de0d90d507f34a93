/*
 * Plain data holder for a reply made of a status object and a data object whose fair_list holds id
 * and name pairs; it has no logic, only getters and setters that a JSON mapper or caller fills in.
 */
package com.garvora.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of member_address/fair_list: the offline fair (scene) places to pick from.
 */
public class MarketAddressModel implements Serializable {

    private StatusBean status;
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
     * succeed carries the reply's outcome code; the other models in this package treat the value 1
     * as success.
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
     * The nested types also implement Serializable, so they do not stop the outer reply object
     * from going through Java serialization as one graph.
     */
    public static class DataBean implements Serializable {

        private List<FairListBean> fair_list;

        public List<FairListBean> getFair_list() {
            return fair_list;
        }

        public void setFair_list(List<FairListBean> fair_list) {
            this.fair_list = fair_list;
        }

        public static class FairListBean implements Serializable {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

        }

    }

}
