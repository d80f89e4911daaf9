// Stands in for Baidu location SDK's BDLocation: one position fix.
package com.baidu.location;

public class BDLocation {
    private final double latitude, longitude;
    private final String city, address;

    public BDLocation(double latitude, double longitude, String city, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.address = address;
    }

    /** The fix this machine reports: system property standin.location = "lat,lng,city,address". */
    public static BDLocation standin() {
        String[] v = System.getProperty("standin.location", "39.915,116.404,北京市,北京市东城区东长安街").split(",", 4);
        return new BDLocation(Double.parseDouble(v[0].trim()), Double.parseDouble(v[1].trim()),
                v.length > 2 ? v[2] : null, v.length > 3 ? v[3] : null);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return address;
    }

    /**
     * Always 30 here, whereas Baidu's BDLocation gives the accuracy radius of the actual fix.
     */
    public float getRadius() {
        return 30f;
    }

    public float getDerect() {
        return 0f;
    }
}
