/*
 * Mutable holder for one goods row in a buyer's order detail. The image, name, quantity and price
 * are text, while the goods id is an int. Nothing is validated.
 */
package com.garvora.app.model;

/**
 * 买家订单详情里的一行商品。
 */
public class BuyOrderGoodsItem {

    private String img;
    private String name;
    private String num;
    private String price;
    /**
     * Stays 0 if setGoodId is never called.
     */
    private int goodId;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getGoodId() {
        return goodId;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }
}
