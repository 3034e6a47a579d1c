package app.listeners;

import com.lorneto.Activity.MainEditCoffeeLocationMapActivity;

import e.l.a.e.j.b_2;

import java.util.ArrayList;

public class CoffeeLocationMenuListener implements b_2.a_2 {
  public final MainEditCoffeeLocationMapActivity.NearbyPlacesTask task;
  public final ArrayList placeIds;

  public CoffeeLocationMenuListener(MainEditCoffeeLocationMapActivity.NearbyPlacesTask task, ArrayList placeIds) {
    this.task = task;
    this.placeIds = placeIds;
  }

  @Override
  public boolean a(e.l.a.e.j.g.b_2 menuItem) {
    String placeId = (String) placeIds.get(Integer.parseInt(menuItem.a()));
    task.activity.showPlaceDetails(placeId);
    return false;
  }
}
