// Stand-in for the Baidu location SDK's BDLocation (not served; see README).
package com.baidu.location;

public class BDLocation {
    /** A network fix (the SDK's code for success with an address). */
    public static final int TypeNetWorkLocation = 161;
    /** No usable positioning input: the SDK's failure code. */
    public static final int TypeCriteriaException = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final Address address;

    BDLocation(int locType, double latitude, double longitude, float radius, Address address) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.address = address;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public Address getAddress() {
        return address;
    }
}
