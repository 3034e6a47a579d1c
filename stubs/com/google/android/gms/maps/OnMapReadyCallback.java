// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Play services maps, which works only through the Play
// services app that no machine here has).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
