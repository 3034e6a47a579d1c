package app.listeners;

import com.lorneto.Activity.MainCoffeeLocationMapActivity.NearbyPlacesTask;

import e.l.a.e.j.b_2;

import java.util.ArrayList;

public class PlaceMarkerClickListener implements b_2.a_2 {
    private final NearbyPlacesTask parent;
    private final ArrayList places;

    public PlaceMarkerClickListener(NearbyPlacesTask parent, ArrayList places) {
        this.parent = parent;
        this.places = places;
    }

    @Override
    public boolean a(e.l.a.e.j.g.b_2 marker) {
        // The marker's a() value must be a decimal index into places. Any other text throws
        // NumberFormatException.
        parent.activity.showPlaceInfo((String) places.get(Integer.parseInt(marker.a())));
        return false;
    }
}
