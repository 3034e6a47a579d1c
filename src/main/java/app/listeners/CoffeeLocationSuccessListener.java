package app.listeners;

import android.location.Location;

import com.google.android.gms.maps.SupportMapFragment;
import com.lorneto.Activity.MainEditCoffeeLocationMapActivity;
import com.lorneto.R;

import e.l.a.e.n.g_2;

public class CoffeeLocationSuccessListener implements g_2 {
  public final MainEditCoffeeLocationMapActivity activity;

  public CoffeeLocationSuccessListener(MainEditCoffeeLocationMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(Object object) {
    Location location = (Location) object;
    if (location != null) {
      activity.lastLocation = location;
      // lastLocation is assigned before mapFragment.a(activity), so it is already set whatever
      // that call triggers.
      SupportMapFragment mapFragment = (SupportMapFragment) activity.getSupportFragmentManager()
          .a(R.id.map);
      mapFragment.a(activity);
    }
  }
}
