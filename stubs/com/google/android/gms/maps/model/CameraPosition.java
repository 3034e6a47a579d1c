// Stand-in for com.google.android.gms.maps.model.CameraPosition (Play services maps, which works only through the
// Play services app that no machine here has): where the map's camera looks.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    /**
     * Unlike Maps, accepts a null target and any tilt.
     */
    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
