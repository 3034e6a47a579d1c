/*
 * Success listener for a last-known-location lookup on the coffee map screen. A non-null location
 * is stored on the activity, and the map fragment is asked for its map with the activity itself as
 * the ready callback. A null result does nothing.
 */
package app.listeners;

import android.location.Location;

import com.google.android.gms.maps.SupportMapFragment;
import com.lorneto.Activity.MainCoffeeLocationMapActivity;
import com.lorneto.R;

import com.google.android.gms.tasks.OnSuccessListener;

public class LocationCallback implements OnSuccessListener {
    private final MainCoffeeLocationMapActivity activity;

    public LocationCallback(MainCoffeeLocationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        Location location = (Location) obj;
        if (location != null) {
            activity.lastLocation = location;
            // The fragment is looked up by R.id.map, so it must already be in the activity's
            // layout.
            SupportMapFragment mapFragment = (SupportMapFragment)activity.getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            // mapFragment.getMapAsync(activity) runs only after lastLocation has been set.
            mapFragment.getMapAsync(activity);
        }
    }
}
