// Stand-in for the Baidu location SDK's Address (not served; see README).
package com.baidu.location;

public class Address {
    public final String city;
    public final String address;

    Address(String city, String address) {
        this.city = city;
        this.address = address;
    }
}
