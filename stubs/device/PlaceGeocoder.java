// Stand-in for the device's geocoding provider (android.location.Geocoder is the platform's, but Robolectric gives it
// no provider): a Robolectric shadow of Geocoder, registered for every run in robolectric.properties, that answers
// from backend.PlaceTable, the places that the Places stand-in and the backend's nearby search use. By name: the places
// whose name or town is the name given (any case); by position: the places within a few km, nearest first.
package device;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import backend.PlaceTable;

@Implements(Geocoder.class)
public class PlaceGeocoder {
    private static final float NEAR_METRES = 5000;

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (PlaceTable.Place place : PlaceTable.PLACES) {
            if (found.size() < maxResults
                    && (place.name.equalsIgnoreCase(locationName) || place.town.equalsIgnoreCase(locationName))) {
                found.add(address(place));
            }
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return PlaceTable.PLACES.stream()
                .filter(place -> metres(latitude, longitude, place) <= NEAR_METRES)
                .sorted(Comparator.comparingDouble(place -> metres(latitude, longitude, place)))
                .limit(maxResults)
                .map(PlaceGeocoder::address)
                .toList();
    }

    private static float metres(double latitude, double longitude, PlaceTable.Place place) {
        float[] result = new float[1];
        Location.distanceBetween(latitude, longitude, place.lat, place.lng, result);
        return result[0];
    }

    private static Address address(PlaceTable.Place place) {
        Address address = new Address(Locale.getDefault());
        address.setFeatureName(place.name);
        address.setAddressLine(0, place.address);
        address.setLocality(place.town);
        address.setAdminArea(place.state);
        address.setCountryName(place.country);
        address.setLatitude(place.lat);
        address.setLongitude(place.lng);
        return address;
    }
}
