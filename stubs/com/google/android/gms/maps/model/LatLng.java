// Stand-in for com.google.android.gms.maps.model.LatLng (Play services maps, which works only through the Play services
// app that no machine here has): a point on the map.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Unlike Maps, no latitude clamping or longitude wrapping.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
