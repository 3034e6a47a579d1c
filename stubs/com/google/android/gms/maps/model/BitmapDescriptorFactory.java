// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (Play services maps, which works only through
// the Play services app that no machine here has): the default marker icon in any hue, drawn as the same placeholder.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor();
    }
}
