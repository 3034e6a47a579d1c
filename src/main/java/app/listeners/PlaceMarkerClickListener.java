package app.listeners;

import com.lorneto.Activity.MainCoffeeLocationMapActivity.NearbyPlacesTask;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

public class PlaceMarkerClickListener implements GoogleMap.OnMarkerClickListener {
    private final NearbyPlacesTask parent;
    private final ArrayList places;

    public PlaceMarkerClickListener(NearbyPlacesTask parent, ArrayList places) {
        this.parent = parent;
        this.places = places;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The marker's getTitle() value must be a decimal index into places. Any other text throws
        // NumberFormatException.
        parent.activity.showPlaceInfo((String) places.get(Integer.parseInt(marker.getTitle())));
        return false;
    }
}
