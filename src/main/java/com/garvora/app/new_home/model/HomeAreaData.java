/*
 * Serializable record for one home area entry, holding a t_banner string and the c_id that
 * HeaderBannerView.click sends as the "id" extra to AreaActivity.
 */
package com.garvora.app.new_home.model;

import java.io.Serializable;

public class HomeAreaData implements Serializable {

    private String t_banner;
    private String c_id;

    public String getT_banner() {
        return t_banner;
    }

    public void setT_banner(String t_banner) {
        this.t_banner = t_banner;
    }

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

}
