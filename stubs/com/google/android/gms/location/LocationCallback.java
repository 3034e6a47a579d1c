// Stand-in for com.google.android.gms.location.LocationCallback (Play services location, which works only through the
// Play services app that no machine here has).
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
