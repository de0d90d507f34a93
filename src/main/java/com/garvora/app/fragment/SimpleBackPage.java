/*
 * One page code: TWEET_PUB, whose getValue returns 1.
 */
package com.garvora.app.fragment;

/**
 * 通过 "BUNDLE_KEY_PAGE" 传给承载页的页面编号。
 */
public enum SimpleBackPage {

    TWEET_PUB(1);

    private final int value;

    SimpleBackPage(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
