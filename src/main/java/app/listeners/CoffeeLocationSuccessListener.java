/*
 * Success handler for a location request of MainEditCoffeeLocationMapActivity. A non-null result
 * is stored as the activity's lastLocation. The fragment with id map is then asked to deliver its
 * GoogleMap to the activity, which serves as the map-ready callback.
 */
package app.listeners;

import android.location.Location;

import com.google.android.gms.maps.SupportMapFragment;
import com.lorneto.Activity.MainEditCoffeeLocationMapActivity;
import com.lorneto.R;

import com.google.android.gms.tasks.OnSuccessListener;

public class CoffeeLocationSuccessListener implements OnSuccessListener {
  public final MainEditCoffeeLocationMapActivity activity;

  public CoffeeLocationSuccessListener(MainEditCoffeeLocationMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Object object) {
    Location location = (Location) object;
    // A null location skips map setup completely, so this listener never starts loading the map in
    // that case.
    if (location != null) {
      activity.lastLocation = location;
      // lastLocation is assigned before mapFragment.getMapAsync(activity), so it is already set whatever
      // that call triggers.
      SupportMapFragment mapFragment = (SupportMapFragment) activity.getSupportFragmentManager()
          .findFragmentById(R.id.map);
      mapFragment.getMapAsync(activity);
    }
  }
}
