// Stand-in for com.google.android.gms.location.LocationServices (Play services location, which works only through the
// Play services app that no machine here has): its fused client here hands on to Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
