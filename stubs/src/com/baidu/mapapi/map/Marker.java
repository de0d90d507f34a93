// Stand-in for the Baidu map SDK's Marker (not served; see README).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * The SDK's Marker can be moved or re-iconed after adding; this stub's marker is fixed at
 * creation.
 */
public final class Marker extends Overlay {
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private final int zIndex;

    Marker(LatLng position, String title, BitmapDescriptor icon, int zIndex) {
        this.position = position;
        this.title = title;
        this.icon = icon;
        this.zIndex = zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public int getZIndex() {
        return zIndex;
    }
}
