/*
 * Holds the tag-list reply as groups of choosable tags. Unlike the other reply holders it has
 * setters, so its contents can be replaced or edited after loading. Each group has a name and its
 * choices, and each choice carries an id, a name and a selection flag.
 */
package com.garvora.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of event/tag_list: the tag groups (show_tag_list), each with its selectable tags (ch).
 * isCheck is only kept on the client for the picker.
 */
public class HdTableModel implements Serializable {

    private StatusBean status;
    private DataBean data;

    public StatusBean getStatus() {
        return status;
    }

    /**
     * Setters store the given object itself; nothing here copies it, so later changes by the
     * caller show through.
     */
    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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

        private List<ShowTagListBean> show_tag_list;

        public List<ShowTagListBean> getShow_tag_list() {
            return show_tag_list;
        }

        public void setShow_tag_list(List<ShowTagListBean> show_tag_list) {
            this.show_tag_list = show_tag_list;
        }

        public static class ShowTagListBean implements Serializable {

            private String tag_name;
            /**
             * Stays null unless filled, so a group without choices needs a check before looping.
             */
            private List<ChBean> ch;

            public String getTag_name() {
                return tag_name;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }

            public List<ChBean> getCh() {
                return ch;
            }

            public void setCh(List<ChBean> ch) {
                this.ch = ch;
            }

            public static class ChBean implements Serializable {

                private String tag_id;
                private String tag_name;
                /**
                 * A plain boolean, so it is never null, and any newly built choice starts
                 * unselected.
                 */
                private boolean isCheck;

                public String getTag_id() {
                    return tag_id;
                }

                public void setTag_id(String tag_id) {
                    this.tag_id = tag_id;
                }

                public String getTag_name() {
                    return tag_name;
                }

                public void setTag_name(String tag_name) {
                    this.tag_name = tag_name;
                }

                public boolean isCheck() {
                    return isCheck;
                }

                /**
                 * The flag lives in this object, so every list holding the same ChBean sees the
                 * change at once.
                 */
                public void setIsCheck(boolean isCheck) {
                    this.isCheck = isCheck;
                }

            }

        }

    }

}
