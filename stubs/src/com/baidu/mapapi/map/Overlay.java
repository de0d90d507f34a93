// Stand-in for the Baidu map SDK's Overlay (not served; see README).
package com.baidu.mapapi.map;

/** Something drawn on the map, made by BaiduMap.addOverlay from its options. */
public abstract class Overlay {
}
