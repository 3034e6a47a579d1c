// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Play services maps, which works only through the
// Play services app that no machine here has): a marker's icon, of which the map here draws none.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
