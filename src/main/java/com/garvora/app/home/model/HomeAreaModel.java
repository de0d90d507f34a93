/*
 * Holds four strings describing an area (a name, title, image and tag), each behind a getter and
 * setter that store or return the reference with no checks, so any unset field reads as null.
 */
package com.garvora.app.home.model;

public class HomeAreaModel {
    private String areaName;
    private String areaTitle;
    private String areaImage;
    private String areaTag;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaTitle() {
        return areaTitle;
    }

    public void setAreaTitle(String areaTitle) {
        this.areaTitle = areaTitle;
    }

    public String getAreaImage() {
        return areaImage;
    }

    public void setAreaImage(String areaImage) {
        this.areaImage = areaImage;
    }

    public String getAreaTag() {
        return areaTag;
    }

    public void setAreaTag(String areaTag) {
        this.areaTag = areaTag;
    }
}
