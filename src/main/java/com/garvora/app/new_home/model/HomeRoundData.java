/*
 * Serializable record holding one pl_desc text, which HeaderBannerView.setRoundData shows as one
 * marquee line.
 */
package com.garvora.app.new_home.model;

import java.io.Serializable;

public class HomeRoundData implements Serializable {

    private String pl_desc;

    public String getPl_desc() {
        return pl_desc;
    }

    public void setPl_desc(String pl_desc) {
        this.pl_desc = pl_desc;
    }

}
