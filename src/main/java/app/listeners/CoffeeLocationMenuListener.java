/*
 * Map marker click handler: the marker's title is read as a decimal index into placeIds, and the
 * place id found there is shown through the task's activity.
 */
package app.listeners;

import com.lorneto.Activity.MainEditCoffeeLocationMapActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

public class CoffeeLocationMenuListener implements GoogleMap.OnMarkerClickListener {
  public final MainEditCoffeeLocationMapActivity.NearbyPlacesTask task;
  public final ArrayList placeIds;

  public CoffeeLocationMenuListener(MainEditCoffeeLocationMapActivity.NearbyPlacesTask task, ArrayList placeIds) {
    this.task = task;
    this.placeIds = placeIds;
  }

  @Override
  public boolean onMarkerClick(Marker menuItem) {
    // A title of "2" picks placeIds.get(2).
    String placeId = (String) placeIds.get(Integer.parseInt(menuItem.getTitle()));
    task.activity.showPlaceDetails(placeId);
    // Returning false keeps the map's default marker click behaviour.
    return false;
  }
}
