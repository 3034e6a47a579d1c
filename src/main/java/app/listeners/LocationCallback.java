package app.listeners;

import android.location.Location;

import com.google.android.gms.maps.SupportMapFragment;
import com.lorneto.Activity.MainCoffeeLocationMapActivity;
import com.lorneto.R;

import e.l.a.e.n.g_2;

/**
 * Handles a location result. A null location is ignored and leaves lastLocation and the map
 * untouched.
 */
public class LocationCallback implements g_2 {
    private final MainCoffeeLocationMapActivity activity;

    public LocationCallback(MainCoffeeLocationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object obj) {
        Location location = (Location) obj;
        if (location != null) {
            activity.lastLocation = location;
            SupportMapFragment mapFragment = (SupportMapFragment)activity.getSupportFragmentManager()
                    .a(R.id.map);
            // mapFragment.a(activity) runs only after lastLocation has been set.
            mapFragment.a(activity);
        }
    }
}
