/*
 * Carries the address reply as plain beans: a status part with an integer succeed flag and a data
 * part with name, mobile and address strings. All three classes implement Serializable, so the
 * model can be passed in an Intent. Fields stay null, or 0 for succeed, until set.
 */
package com.garvora.app.exchange.address;

import java.io.Serializable;

/**
 * Reply of invite/getaddr: the member's shipping address for gold exchanges.
 */
public class AddAddressModel implements Serializable {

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
     * No value is checked here; a missing field stays null, so callers must test for null as well
     * as for an empty string.
     */
    public static class DataBean implements Serializable {

        private String buyer_name;
        private String buyer_mobile;
        private String buyer_address;

        public String getBuyer_name() {
            return buyer_name;
        }

        public void setBuyer_name(String buyer_name) {
            this.buyer_name = buyer_name;
        }

        public String getBuyer_mobile() {
            return buyer_mobile;
        }

        public void setBuyer_mobile(String buyer_mobile) {
            this.buyer_mobile = buyer_mobile;
        }

        public String getBuyer_address() {
            return buyer_address;
        }

        public void setBuyer_address(String buyer_address) {
            this.buyer_address = buyer_address;
        }

    }

}
