package com.garvora.app.new_home.model;

import java.io.Serializable;

/**
 * One home banner: image URL, link type (special, keyword, goods, member, marketing, promotion, verify, url) and the link data.
 */
public class HomeBannerData implements Serializable {

    private String image;
    private String type;
    private String data;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
