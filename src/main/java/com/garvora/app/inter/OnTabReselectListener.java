/*
 * Single-method callback, onTabReselect, taking no arguments and returning nothing.
 */
package com.garvora.app.inter;

public interface OnTabReselectListener {

    void onTabReselect();

}
