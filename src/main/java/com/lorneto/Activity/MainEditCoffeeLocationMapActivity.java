/*
 * Lets the user find a place on a Google map and send its name, place id and coordinates back
 * through a local broadcast. Searching has two modes. A typed name is geocoded, and an empty query
 * uses the device's last known location. Either way the coordinates are stored in the latitude and
 * longitude string fields, and searchNearbyPlaces then runs NearbyPlacesTask to download Places
 * Nearby Search JSON and drop markers. The map reference is filled in asynchronously by
 * onMapReady, by a one-shot callback in searchLocation and by NearbyPlacesTask. Code that draws on
 * the map relies on it being set by then. showPlaceDetails fills a bottom sheet from the Places
 * SDK, and its confirm button broadcasts the choice and finishes the activity.
 */
package com.lorneto.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.PhotoMetadata;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPhotoRequest;
import com.google.android.libraries.places.api.net.FetchPhotoResponse;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.lorneto.R;

import com.kaopiz.kprogresshud.KProgressHUD;
import app.listeners.CoffeeLocationMenuListener;
import app.listeners.CoffeeLocationSuccessListener;
import app.media.AppUtils;
import app.media.PlacesJsonParser;
import app.prefs.PreferenceStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MainEditCoffeeLocationMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    public String logTag = MainEditCoffeeLocationMapActivity.class.getSimpleName();
    public PlacesClient placesClient;
    /**
     * Nearby Search place type used by searchNearbyPlaces. The Go button does not use it and
     * passes the current search text instead.
     */
    public String placeType = "restaurant";
    public LinearLayout goLayout;
    public PreferenceStore sessionManager;
    public String accessToken;
    public KProgressHUD progressDialog;


    public String locationName = "";
    public SearchView searchView;

    /**
     * Coordinates are kept as decimal strings and parsed back with Double.parseDouble when a URL
     * or distance is built. They are null until a location is found and are set to empty strings
     * after a geocoding IOException, which is why the callers test both null and empty.
     */
    public String latitude, longitude, locality;
    public GoogleMap googleMap;
    /**
     * Search radius in meters, written into the radius parameter of every Nearby Search URL.
     */
    public int searchRadius = 10000;
    public Location lastLocation;
    /**
     * Marker added for a typed search. It is removed when the last-location lookup returns no
     * location.
     */
    public Marker placeMarker;
    public FusedLocationProviderClient locationClient;
    public BottomSheetDialog bottomSheetDialog;

    public RelativeLayout matchLayout;
    public SupportMapFragment mapFragment;


    /**
     * Only stores the map. Drawing happens later in searchLocation, the autocomplete listener and
     * NearbyPlacesTask, which read this field.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.googleMap = googleMap;

    }

    /**
     * Sets up the Places client and the location client before anything can search, reads the
     * stored token, and wires the search field, the map and the autocomplete fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_coffee_location_map);

        goLayout = findViewById(R.id.linearLayoutGO);


        // Initialize the SDK
        Places.initialize(getApplicationContext(), getResources().getString(R.string.google_maps_key));

        // Create a new Places client instance
        placesClient = Places.createClient(this);

        // Construct a FusedLocationProviderClient.
        locationClient = LocationServices.getFusedLocationProviderClient(this);


        int version = Build.VERSION.SDK_INT;


        progressDialog = new KProgressHUD(this);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x; // display width
        int height = point.y; // display height
        ImageView iv = new ImageView(this);
        iv.setBackgroundResource(R.mipmap.ic_launcher);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setCustomView(iv);
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setCancellable(true);
        progressDialog.setAnimationSpeed(2);
        progressDialog.setDimAmount(0.5f);
        progressDialog.show();
        progressDialog.dismiss();


        // The token is read under the key "token", and the log line masks its value so that only
        // its presence is recorded.
        sessionManager = new PreferenceStore(MainEditCoffeeLocationMapActivity.this);
        accessToken = sessionManager.getValue("token");
        Log.d(logTag, "devon the access token have is " + (accessToken != null ? "[redacted]" : null));
        sessionManager.getValue("user_id");


        searchView = findViewById(R.id.searchViewLocation);

        matchLayout = findViewById(R.id.relativeLayoutMainMatch);


        // When the activity is opened with a "location_name" extra, that name is placed in the
        // search field and submitted, so the screen starts with the place being edited.
        Bundle getBundle = getIntent().getExtras();

        if (getBundle != null) {
            Log.d(logTag, "devon we get main location name response is  " + getBundle.toString());
            if (getBundle.containsKey("location_name")) {
                locationName = getBundle.getString("location_name");
                searchView.setQuery(locationName, true);
                searchView.performClick();
            }
        }


        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        // Asks for both location permissions through Dexter. A full grant leads to
        // searchLocation(""), which centers on the device.
        requestLocationPermission();


        // The submit handler reads the text from the view and hands it to searchLocation. An empty
        // submit therefore falls back to the device location.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String queryString) {


                String locationString = searchView.getQuery().toString();

                // pass this location string to map;
                searchLocation(locationString);

                // Returning false lets the SearchView carry out its default submit action after
                // the search has run.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // The map is requested here, but searchLocation("") runs straight away and may find
        // googleMap still null. Its last-location path covers that case by waiting for the map and
        // calling itself again.
        mapFragment.getMapAsync(this);
        searchLocation("");


        // Initialize the AutocompleteSupportFragment.
        AutocompleteSupportFragment autocompleteFragment = (AutocompleteSupportFragment)
                getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment1);


        // Specify the types of place data to return.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG));

        // Set up a PlaceSelectionListener to handle the response.
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            // Draws a marker for the picked place, replaces the map's marker-click handler and
            // moves the camera toward the place.
            @Override
            public void onPlaceSelected(Place place) {
                Log.i(logTag, "devon the Place: " + place.getName() + ", " + place.getId());

                MarkerOptions markerOptions = new MarkerOptions();
                LatLng latLng = place.getLatLng();
                markerOptions.position(latLng);
                markerOptions.title(String.valueOf(place.getName()));
                // An info-window anchor of -9999 places the info window far outside the marker's
                // bounds, so its title bubble is not seen beside the pin.
                googleMap.addMarker(markerOptions).setInfoWindowAnchor(-9999f, -9999f);
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(0.0F));
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(11.0F));

                // There is only one marker-click listener per map, so this replaces any earlier
                // one. From now on, a click on any marker opens the details of this selected
                // place. Returning false keeps the map's default click behavior.
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {

                        showPlaceDetails(place.getId());

                        return false;
                    }
                });


                // Reverse geocoding here only logs the first address line. Because the camera
                // moves sit inside the same try block, an IOException from the Geocoder skips them
                // and the camera stays on the earlier zoom-to-11 step.
                Geocoder gCoder1 = new Geocoder(MainEditCoffeeLocationMapActivity.this);
                try {
                    List<Address> list = gCoder1.getFromLocation(latLng.latitude, latLng.longitude, 1);
                    if (list != null && !list.isEmpty()) {
                        Address add = list.get(0);
                        Log.d(logTag, "devon the address line one have is " + add.getAddressLine(0));
                    }
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13.0F));

                    // Target of the place, zoom 17, tilt 40 degrees and bearing 90 degrees. This
                    // animation follows the zoom-13 one and supersedes it, so the final view is
                    // the closer, tilted one.
                    CameraPosition cameraPosition = new CameraPosition(latLng, 17, 40, 90);
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                } catch (IOException e) {
                    Log.d(logTag, "devon the address IOException one have is " + e);
                    e.printStackTrace();
                }


            }


            @Override
            public void onError(Status status) {
                Log.i(logTag, "An error occurred: " + status);
            }
        });

    }


    /**
     * Handles only request code 105, the code used by the fine-location re-request below. The
     * first permission prompt comes from Dexter, not from this callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Check if it is the location permission request
        switch (requestCode) {
            // Acts only when the first result is a grant. If neither fine nor coarse location is
            // granted, fine location is requested again with the same code, which loops back here.
            // Otherwise the last location goes to CoffeeLocationSuccessListener.
            case 105:
                // If the permission is granted, get the location
                if (grantResults.length > 0
                        && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(
                            this,
                            android.Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(
                            this,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {

                        // Ask again for the fine location permission
                        ActivityCompat.requestPermissions(
                                this,
                                new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                                105);

                    } else {

                        locationClient.getLastLocation()
                                .addOnSuccessListener(new CoffeeLocationSuccessListener(this));
                    }

                }

                break;
        }
    }


    /**
     * Builds two Location objects only so that Location.distanceTo can measure the straight-line
     * distance between the two points in meters. The "gps" provider string is just a label and
     * causes no location lookup.
     */
    public final float distanceBetween(LatLng latLng1, LatLng latLng2) {
        Location loc1 = new Location("gps");
        Location loc2 = new Location("gps");

        loc1.setLatitude(latLng1.latitude);
        loc1.setLongitude(latLng1.longitude);
        loc2.setLatitude(latLng2.latitude);
        loc2.setLongitude(latLng2.longitude);

        //distance in meters
        return loc1.distanceTo(loc2);
    }

    /**
     * Builds the query string by plain concatenation, with no URL encoding. For example, 12.5,
     * 77.25 and "restaurant" with the 10000 radius give
     * location=12.5,77.25&radius=10000&type=restaurant&sensor=true followed by the key from
     * resources.
     */
    public final String buildNearbyUrl(double latitude, double longitute, String name) {
        StringBuilder googlePlacesUrl =
                new StringBuilder("https://maps.googleapis.com/maps/api/place/nearbysearch/json?");
        googlePlacesUrl.append("location=" + latitude + "," + longitute);
        googlePlacesUrl.append("&radius=" + searchRadius);
        googlePlacesUrl.append("&type=" + name);
        googlePlacesUrl.append("&sensor=true");
        googlePlacesUrl.append("&key=" + getResources().getString(R.string.google_maps_key));
        Log.d("getUrl", googlePlacesUrl.toString());
        return (googlePlacesUrl.toString());
    }


    /**
     * Dexter checks coarse and fine location together. Only when both are granted does the
     * device-location search run. A partial or full denial leaves the map without a search.
     */
    public void requestLocationPermission() {
        Dexter.withActivity(MainEditCoffeeLocationMapActivity.this)
                .withPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {

                            searchLocation("");
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                   PermissionToken token) {
                        // Continues the request straight away without showing the user any
                        // rationale.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }


    /**
     * Downloads Nearby Search JSON on a background thread and adds the markers on the UI thread in
     * onPostExecute. It expects params[0] to be the GoogleMap and params[1] the URL string, the
     * order that both callers use.
     */
    public class NearbyPlacesTask extends AsyncTask<Object, String, String> {
        public final MainEditCoffeeLocationMapActivity activity = MainEditCoffeeLocationMapActivity.this;

        /**
         * Stays null only when an exception escapes the inner download block, for example a bad
         * params cast or an IOException while closing the stream. A failed download itself leaves
         * it as an empty string.
         */
        public String result;
        public String placeUrl;

        @Override
        public String doInBackground(Object... params) {
            try {
                Log.d(logTag, "devon the nearby doInBackground entered");
                // Writes the passed map back into the activity's googleMap field from the
                // background thread. Both callers pass the current field value.
                googleMap = (GoogleMap) params[0];

                placeUrl = (String) params[1];
                Log.d(logTag, "devon the nearby place url is " + placeUrl);

                String data = "";
                InputStream iStream = null;
                HttpURLConnection urlConnection = null;
                // Any failure while connecting or reading is logged, and data stays an empty
                // string. The finally block closes the stream and disconnects whether or not
                // reading succeeded.
                try {
                    URL url = new URL(placeUrl);

                    // Creating an http connection to communcate with url
                    urlConnection = (HttpURLConnection) url.openConnection();

                    // Connecting to url
                    urlConnection.connect();

                    // Reading data from url
                    iStream = urlConnection.getInputStream();


                    BufferedReader br = new BufferedReader(
                            new InputStreamReader(iStream));

                    StringBuffer sb = new StringBuffer();

                    String line = "";
                    // Lines are joined without separators, which loses nothing for JSON because
                    // its line breaks are only whitespace.
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }

                    data = sb.toString();
                    Log.d("downloadUrl", data.toString());
                    br.close();

                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                } finally {
                    if (iStream != null) {
                        iStream.close();
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
                result = data;
                Log.d(logTag, "devon the nearby doInBackground Exit");
            } catch (Exception e) {
                Log.d(logTag, "devon the nearby error is " + e.toString());
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            Log.d("GooglePlacesReadTask", "onPostExecute Entered");
            Log.d(logTag, "devon the nearby result we have is " + result);
            List<HashMap<String, String>> nearbyPlacesList;
            PlacesJsonParser dataParser = new PlacesJsonParser();
            nearbyPlacesList = dataParser.parse(result);

            ArrayList<String> placeIdList = new ArrayList<>();

            for (int i = 0; i < nearbyPlacesList.size(); i++) {
                Log.d("onPostExecute", "Entered into showing locations");
                MarkerOptions markerOptions = new MarkerOptions();
                HashMap<String, String> googlePlace = nearbyPlacesList.get(i);
                double lat = Double.parseDouble(googlePlace.get("lat"));
                double lng = Double.parseDouble(googlePlace.get("lng"));
                String placeName = googlePlace.get("place_name");
                String vicinity = googlePlace.get("vicinity");
                String placeId = googlePlace.get("place_id");
                Log.d(logTag, "devon the nearby entered placeid we have is " + placeId);
                // Ids are added in loop order, so the id for marker title i sits at index i of
                // placeIdList.
                placeIdList.add(placeId);
                LatLng latLng = new LatLng(lat, lng);
                markerOptions.position(latLng);
                // The title is the marker's list index as a string, not the place name. For
                // example, the third result gets the title "2", which matches its position in
                // placeIdList.
                markerOptions.title(String.valueOf(i));


                googleMap.addMarker(markerOptions)
                        .setInfoWindowAnchor(-9999f, -9999f);
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(0.0F));
                // The camera moves to each marker in turn, so it ends on the last result in the
                // list.
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(11.0F));


                // The listener is rebuilt on every pass with the same growing list. The one left
                // in place after the loop holds every id, and it replaces any listener that the
                // autocomplete selection had set.
                googleMap.setOnMarkerClickListener(new CoffeeLocationMenuListener(this, placeIdList));


            }
            Log.d("GooglePlacesReadTask", "onPostExecute Exit");
        }
    }

    /**
     * Runs a nearby search around the stored coordinates with placeType. Nothing happens while
     * latitude is null.
     */
    public void searchNearbyPlaces() {
        if (latitude != null) {
            // Index 0 carries the map and index 1 the URL, in the order doInBackground casts them.
            Object dataTransfer[] = new Object[2];
            String url = buildNearbyUrl(Double.parseDouble(latitude), Double.parseDouble(longitude), placeType);

            dataTransfer[0] = googleMap;
            dataTransfer[1] = url;
            Log.d("onClick", url);
            NearbyPlacesTask nearbyPlacesTask = new NearbyPlacesTask();
            nearbyPlacesTask.execute(dataTransfer);
            Toast.makeText(MainEditCoffeeLocationMapActivity.this, "Nearby Restaurants", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * An empty name means "use the device". A non-empty name is geocoded to its first match. Both
     * paths store the coordinates and then start a nearby search when coordinates exist.
     */
    public void searchLocation(String locationName) {


        if (!locationName.equals("")) {

            Geocoder gCoder = new Geocoder(this);
            List<Address> list = null;
            try {

                // Asks the Geocoder for at most one match. With zero matches, only a toast is
                // shown and the stored coordinates keep their earlier values.
                list = gCoder.getFromLocationName(locationName, 1);
                if ((list.size() > 0)) {
                    Address add = list.get(0);
                    LatLng latLng = new LatLng(add.getLatitude(), add.getLongitude());

                    List<Address> listIn = gCoder.getFromLocation(add.getLatitude(), add.getLongitude(), 1);


                    latitude = String.valueOf(add.getLatitude());
                    longitude = String.valueOf(add.getLongitude());


                    String locality = add.getLocality();


                    // Stops any running camera animation so that the zoom-10 move to the result is
                    // not interrupted by an earlier one.
                    googleMap.stopAnimation();

                    placeMarker = googleMap.addMarker(new MarkerOptions().position(latLng).title(locationName));
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10.0F));
                    searchNearbyPlaces();

                } else {
                    Toast.makeText(MainEditCoffeeLocationMapActivity.this, "No Result Found ", Toast.LENGTH_LONG).show();
                }
            } catch (IOException e) {


                Toast.makeText(MainEditCoffeeLocationMapActivity.this, "No Result Found " + e, Toast.LENGTH_LONG).show();
                // After a Geocoder IOException the coordinates become empty strings, so later
                // checks for empty skip the nearby search and the distance display.
                latitude = "";
                longitude = "";
            }

        } else {

            // Any exception thrown while asking for the last location is logged. The Go button
            // below is still wired up in that case.
            try {
                locationClient.getLastLocation()
                        .addOnSuccessListener(new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                // Got last known location. In some rare situations this can be null.
                                if (location != null) {

                                    // Kept in a field for reuse. The camera target below is built
                                    // from it.
                                    lastLocation = location;

                                    // Get the SupportMapFragment and request notification
                                    // when the map is ready to be used.

                                    SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                                            .findFragmentById(R.id.map);
                                    // This asks for the map callback again. onMapReady only stores
                                    // the map reference. Until the map has loaded, the lookup is
                                    // repeated when it is ready.
                                    mapFragment.getMapAsync(MainEditCoffeeLocationMapActivity.this);
                                    // While the map has not arrived, a one-shot callback stores it
                                    // and reruns searchLocation(""), which fetches the last
                                    // location again. The return keeps the camera code below from
                                    // running against a null map.
                                    if (googleMap == null) {
                                        mapFragment.getMapAsync(new OnMapReadyCallback() {
                                            @Override
                                            public void onMapReady(GoogleMap readyMap) {
                                                googleMap = readyMap;
                                                searchLocation("");
                                            }
                                        });
                                        return;
                                    }

                                    LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());

                                    Geocoder gcd = new Geocoder(MainEditCoffeeLocationMapActivity.this);
                                    List<Address> listIn = null;
                                    try {
                                        // The coordinates are stored only when at least one
                                        // address comes back. With zero addresses they keep their
                                        // previous values, which on a first run means null, so the
                                        // nearby search below is skipped.
                                        listIn = gcd.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                                        if (listIn.size() > 0) {
                                            Address addIn = listIn.get(0);

                                            //getcurrent location name to search the place near by
                                            latitude = String.valueOf(lastLocation.getLatitude());
                                            longitude = String.valueOf(lastLocation.getLongitude());

                                            locality = addIn.getLocality();


                                        }
                                    } catch (IOException e) {

                                        Toast.makeText(MainEditCoffeeLocationMapActivity.this, "No Result Found " + e, Toast.LENGTH_LONG).show();
                                        e.printStackTrace();
                                        // Geocoder failure clears the coordinates and locality to
                                        // empty strings. The camera still moves to the device
                                        // position below.
                                        latitude = "";
                                        longitude = "";
                                        locality = "";

                                    }

                                    // Cancels any running camera animation before centering on the
                                    // device at zoom 10.
                                    googleMap.stopAnimation();

                                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10.0F));


                                    // Both null (never set) and empty (geocoding failed) are
                                    // rejected, so parseDouble in searchNearbyPlaces only sees
                                    // stored numbers.
                                    if (latitude != null && !latitude.equals("")) {
                                        searchNearbyPlaces();

                                    }


                                } else {

                                    // With no known device location, the earlier search marker is
                                    // taken off the map and the user sees "No Result Found".
                                    if (placeMarker != null) {
                                        placeMarker.remove();
                                    }


                                    Toast.makeText(MainEditCoffeeLocationMapActivity.this, "No Result Found ", Toast.LENGTH_LONG).show();

                                }


                            }
                        });
            } catch (Exception e) {

                Log.d(logTag, "devon the Exception map is " + e);
            }


            // Attached only on the empty-name path. Each call replaces the earlier handler, since
            // a view has one click listener.
            goLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("onClick", "Button is Clicked");


                    // Every marker is cleared first, so the Go results replace whatever was on the
                    // map, including the search marker.
                    googleMap.clear();

                    if (latitude != null && !latitude.equals("")) {
                        // The search field text is used as the place type. Typing "cafe" and
                        // pressing Go searches with &type=cafe around the stored coordinates.
                        String s = searchView.getQuery().toString();


                        Log.d(logTag, "devon the go Button lat is " + latitude + " and long " + longitude + " and search for " + s);


                        String url = buildNearbyUrl(Double.parseDouble(latitude), Double.parseDouble(longitude), s);

                        Object[] dataTransfer = new Object[]{googleMap, url};
                        Log.d("onClick", url);
                        NearbyPlacesTask nearbyPlacesTask = new NearbyPlacesTask();
                        nearbyPlacesTask.execute(dataTransfer);
                        Toast.makeText(MainEditCoffeeLocationMapActivity.this, "Nearby Restaurants", Toast.LENGTH_LONG).show();
                    }

                }
            });
        }


    }


    /**
     * Shows the bottom sheet at once and fills it when the Places fetch succeeds. The confirm
     * button stays inert until the place's coordinates have arrived.
     */
    public void showPlaceDetails(final String placeId) {
        // Bottom Sheet Dialog
        bottomSheetDialog = new BottomSheetDialog(MainEditCoffeeLocationMapActivity.this);

        Log.d(logTag, "devon the Place user lat  : " + latitude);
        Log.d(logTag, "devon the Place user long  : " + longitude);

        View view = View.inflate(MainEditCoffeeLocationMapActivity.this, R.layout.bottom_show_map_place_info, null);

        ImageView imageViewClose = view.findViewById(R.id.imageViewClose);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        // Get a reference for the views in the layout
        final ImageView imageView = view.findViewById(R.id.imageViewPlaceImage);
        final TextView textViewPlaceName = view.findViewById(R.id.textViewPlaceName);
        final TextView textViewPlaceDistance = view.findViewById(R.id.textViewDistance);
        final TextView textViewPlaceRating = view.findViewById(R.id.textViewRating);

        // The cast expects matchLayout to sit inside a FrameLayout. Its height is then set from
        // AppUtils.screenHeight().
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) matchLayout.getLayoutParams();
        params.height = AppUtils.screenHeight();
        matchLayout.setLayoutParams(params);

        bottomSheetDialog.setContentView(view);

        // The sheet's container is the inflated view's parent, which exists only after
        // setContentView. Expanding it opens the sheet at full height rather than peeking.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        bottomSheetDialog.show();

        // A one-element array lets the success callback hand the place coordinates to the button
        // handler, because anonymous classes can capture only effectively final locals.
        final LatLng[] latLng = new LatLng[1];


        // Specify the fields to return.
        final List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.RATING, Place.Field.PHOTO_METADATAS, Place.Field.LAT_LNG);

        // Construct a request object, passing the place ID and fields array.
        final FetchPlaceRequest request = FetchPlaceRequest.newInstance(placeId, placeFields);

        placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
            @Override
            public void onSuccess(FetchPlaceResponse response) {

                final Place place = response.getPlace();


                // Get the photo metadata.
                if (place.getPhotoMetadatas() != null) {

                    // Only the first photo is fetched. It is requested at no more than 500 by 300
                    // pixels.
                    final PhotoMetadata photoMetadata = place.getPhotoMetadatas().get(0);

                    photoMetadata.getAttributions();

                    // Create a FetchPhotoRequest.
                    FetchPhotoRequest photorequest = FetchPhotoRequest.builder(photoMetadata).setMaxWidth(500).setMaxHeight(300).build();

                    Task<FetchPhotoResponse> photoResponse = placesClient.fetchPhoto(photorequest);

                    photoResponse.addOnSuccessListener((FetchPhotoResponse fetchPhotoResponse) -> {
                                Bitmap bitmap = fetchPhotoResponse.getBitmap();
                                imageView.setImageBitmap(bitmap);
                            })
                            .addOnFailureListener((Exception exception) -> {
                                // Only ApiException failures are logged. Any other failure leaves
                                // the image view unchanged.
                                if (exception instanceof ApiException) {
                                    ApiException apiException = (ApiException) exception;
                                    int statusCode = apiException.getStatus().getStatusCode();
                                    Log.e(logTag, "Place not found: " + exception.getMessage());
                                }

                            });


                } else {
                    // With no photo metadata, a placeholder icon is shown, but only on API 21 or
                    // higher, where Context.getDrawable(int) exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        imageView.setImageDrawable(getDrawable(R.drawable.ic_no_camera_icon));

                    }
                }


                Log.d(logTag, "devon the Place found: " + place.getName());
                Log.d(logTag, "devon the Place rating : " + place.getRating());
                Log.d(logTag, "devon the Place phone number : " + place.getPhoneNumber());
                Log.d(logTag, "devon the Place lat lng : " + place.getLatLng());
                Log.d(logTag, "devon the Place price : " + place.getPriceLevel());
                Log.d(logTag, "devon the Place user lat  : " + latitude);
                Log.d(logTag, "devon the Place user long  : " + longitude);
                // Publishes the place coordinates for the confirm button. From this point a click
                // on it can broadcast.
                latLng[0] = place.getLatLng();

                if (place.getRating() != null) {
                    textViewPlaceRating.setText(place.getRating() + " star");
                }

                // The distance is shown only when the user's coordinates are known. Its text view
                // is left untouched otherwise.
                if (latitude != null && !latitude.equals("")) {
                LatLng userLatLan = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                LatLng placeLatLng = place.getLatLng();

                float distance = distanceBetween(userLatLan, placeLatLng);


                Log.d(logTag, "devon the Place user distance from you is   : " + distance);

                // Over 1000 m the value is shown in kilometers, cut after one decimal place rather
                // than rounded. For example, 2380.5 m becomes 2.3805 km, the string "2.3805",
                // index of "." is 1, and substring(0, 3) gives "2.3 km away". A distance of 850 m
                // shows as "850.0 m away".
                if (distance > 1000) {
                    distance = (float) distance / 1000;
                    String string = distance + "";
                    if (string.contains(".")) {
                        if (string.length() > 4) {
                            int idx = string.indexOf(".");
                            String dummy = string.substring(0, idx + 2);

                            textViewPlaceDistance.setText(dummy + " km away");
                        }
                    } else {
                        textViewPlaceDistance.setText(distance + " km away");
                    }

                } else {
                    textViewPlaceDistance.setText(distance + " m away");
                }
                }
                textViewPlaceName.setText(AppUtils.capitalize(place.getName()));

            }
        });

        // Sends the chosen place as string extras on the "location_edit_info_object" local
        // broadcast. The coordinates are those of the fetched place, not the user's position.
        Button btnYes = view.findViewById(R.id.btnYes);


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks until fetchPlace has succeeded and stored the coordinates.
                if (latLng[0] == null) {
                    return;
                }
                final String strLatitude = String.valueOf(latLng[0].latitude);
                final String strLongitude = String.valueOf(latLng[0].longitude);
                Log.d(logTag, "devon the separated strLatitude " + strLatitude);
                Log.d(logTag, "devon the separated strLongitude " + strLongitude);


                Intent intent = new Intent("location_edit_info_object");
                intent.putExtra("location_name", textViewPlaceName.getText().toString());
                intent.putExtra("location_place_id", placeId);
                intent.putExtra("location_latitude", strLatitude);
                intent.putExtra("location_longitude", strLongitude);
                LocalBroadcastManager.getInstance(MainEditCoffeeLocationMapActivity.this).sendBroadcast(intent);

                bottomSheetDialog.dismiss();

                // The sheet is dismissed before the activity finishes, so this map screen closes
                // as soon as the choice is broadcast.
                finish();
            }
        });


    }


}
