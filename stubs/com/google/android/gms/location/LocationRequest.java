// Stand-in for com.google.android.gms.location.LocationRequest (Play services location, which works only through the
// Play services app that no machine here has): how often updates are wanted.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    long interval;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    /** LocationManager's providers send no faster than the interval asks, so there is no other bound to keep. */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    /** The updates come from the GPS and network providers, whatever the priority. */
    public LocationRequest setPriority(int priority) {
        return this;
    }
}
