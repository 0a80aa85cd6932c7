package com.q1.sdk.common.entity;

/**
 * A map app installed on the device (MapRepository lists them) or, read from a web page's event,
 * the place to navigate to.
 */
public class MapInfo {
    private int typeMap;
    private String name;
    private String packageName;
    private double latitude;
    private double longitude;
    private String address;

    public MapInfo() {
    }

    public MapInfo(int typeMap, String name, String packageName) {
        this.typeMap = typeMap;
        this.name = name;
        this.packageName = packageName;
    }

    public int getTypeMap() {
        return typeMap;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public double getToLatitude() {
        return latitude;
    }

    public double getToLongitude() {
        return longitude;
    }

    public String getToAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "MapInfo{typeMap=" + typeMap + ", name='" + name + "', packageName='" + packageName
                + "', latitude=" + latitude + ", longitude=" + longitude + ", address='" + address + "'}";
    }
}
