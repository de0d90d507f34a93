/*
 * Serializable container grouping the six lists the home screen is built from: recommendations,
 * shops, banners, products, areas and round entries. Each list is a plain field with a getter and
 * setter, stored and returned by reference, and stays null until it is set.
 */
package com.garvora.app.new_home.model;

import java.io.Serializable;
import java.util.List;

public class HomeData implements Serializable {

    private List<HomeRecommendData> homeRecommendData;
    private List<HomeShopData> homeShopData;
    /**
     * The banner, area and round lists match what HeaderBannerView's setBannerData, setAreaData
     * and setRoundData accept, and the product list is what XinPinAdapter displays.
     */
    private List<HomeBannerData> homeBannerData;
    private List<HomeProductData> homeProductData;
    private List<HomeAreaData> homeAreaData;
    private List<HomeRoundData> homeRoundData;


    public List<HomeRecommendData> getHomeRecommendData() {
        return homeRecommendData;
    }

    public void setHomeRecommendData(List<HomeRecommendData> homeRecommendData) {
        this.homeRecommendData = homeRecommendData;
    }

    public List<HomeShopData> getHomeShopData() {
        return homeShopData;
    }

    public void setHomeShopData(List<HomeShopData> homeShopData) {
        this.homeShopData = homeShopData;
    }

    public List<HomeBannerData> getHomeBannerData() {
        return homeBannerData;
    }

    public void setHomeBannerData(List<HomeBannerData> homeBannerData) {
        this.homeBannerData = homeBannerData;
    }

    public List<HomeProductData> getHomeProductData() {
        return homeProductData;
    }

    public void setHomeProductData(List<HomeProductData> homeProductData) {
        this.homeProductData = homeProductData;
    }

    public List<HomeAreaData> getHomeAreaData() {
        return homeAreaData;
    }

    public void setHomeAreaData(List<HomeAreaData> homeAreaData) {
        this.homeAreaData = homeAreaData;
    }


    public List<HomeRoundData> getHomeRoundData() {
        return homeRoundData;
    }

    public void setHomeRoundData(List<HomeRoundData> homeRoundData) {
        this.homeRoundData = homeRoundData;
    }
}
