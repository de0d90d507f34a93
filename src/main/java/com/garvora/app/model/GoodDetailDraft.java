/*
 * One shared, mutable draft of the goods being viewed, its chosen specification values and its
 * quantity. It is created lazily and without synchronization. clear() returns it to the state of a
 * new instance: no goods, no specifications and a quantity of 1.
 */
package com.garvora.app.model;

import com.garvora.app.protocol.GOODS;
import com.garvora.app.protocol.SPECIFICATION_VALUE;

import java.util.ArrayList;

/**
 * 当前查看的商品与已选规格、数量（全局唯一一份草稿）。
 */
public class GoodDetailDraft {

    private static GoodDetailDraft instance;

    public GOODS goodDetail;
    public ArrayList<SPECIFICATION_VALUE> selectedSpecification = new ArrayList<SPECIFICATION_VALUE>();
    public int goodQuantity = 1;

    public static GoodDetailDraft getInstance() {
        if (instance == null) {
            instance = new GoodDetailDraft();
        }
        return instance;
    }

    public void clear() {
        goodDetail = null;
        // The list is emptied in place, so any other holder of the same list also sees it empty.
        selectedSpecification.clear();
        goodQuantity = 1;
    }
}
