// Stand-in for the Baidu map SDK's MapPoi (not served; see README).
package com.baidu.mapapi.map;

/** A point of interest on the base map. This stand-in draws no base map, so none is ever tapped. */
public class MapPoi {
}
