// Stand-in for com.google.android.gms.maps.model.MarkerOptions (Play services maps, which works only through the Play
// services app that no machine here has): the title of a marker to add.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private String title;

    /** The map here lists its markers rather than placing them, so the position is not kept. */
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    /** Every marker here is the same plain placeholder, whatever its icon. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public String getTitle() {
        return title;
    }
}
