/*
 * Lets the user pick a location on a Google map and posts it to a server. The location can come
 * from a typed search, a Places autocomplete choice, the device's last known location or periodic
 * location updates. Each path geocodes its coordinates, writes the shared string fields latitude,
 * longitude, city, locality, state and country, replaces the single marker and moves the camera.
 * The Go layout and Continue button read those fields: with both coordinates non-empty they call
 * uploadLocation, otherwise they fall back to searchLocation with an empty name, which uses the
 * device location. Drawing code dereferences map, which onMapReady stores once the map fragment
 * has loaded, and a successful upload reply goes to handleUpdateResponse, which opens the profile
 * image screen.
 */
package com.lorneto.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.tasks.OnSuccessListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import app.media.AppUtils;
import app.prefs.PreferenceStore;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;

/**
 * Implements OnMapReadyCallback so the activity itself can be passed to getMapAsync; the location
 * callbacks register it again with the map fragment.
 */
public class MainAllowLocationMapActivity extends AppCompatActivity implements OnMapReadyCallback {
    public KProgressHUD progressDialog;
    public PreferenceStore session;
    public String accessToken;
    public String userId;
    /**
     * Coordinates are kept as decimal strings from String.valueOf; an empty string means no usable
     * location yet, and both button handlers test for that before uploading.
     */
    public String latitude = "";
    public String longitude = "";
    /**
     * city is sent as the form part "place" and locality as the part "city"; searchLocation and
     * the autocomplete handler set both to the same value, while the update callback in
     * startLocationUpdates changes only city.
     */
    public String city = "";
    public LinearLayout goLayout;
    public String locality = "";
    public String state = "";
    public String country = "";
    /**
     * Filled from the optional location_name intent extra in onCreate.
     */
    public String locationName = "";
    public FusedLocationProviderClient locationClient;
    public String logTag = "MainAllowLocationMapActivity";
    public Button continueButton;
    public SupportMapFragment mapFragment;
    public GoogleMap map;
    /**
     * Most recent fix from getLastLocation or the update callback; its coordinates place the
     * marker on those paths.
     */
    public Location lastLocation;
    public LocationRequest locationRequest;
    public com.google.android.gms.location.LocationCallback locationCallback;

    public ImageView currentLocationView;

    public SearchView searchView;
    /**
     * Mirrors the search box text on every change and serves as the marker title when an
     * autocomplete place is picked.
     */
    public String searchQuery;
    public Marker marker;
    /**
     * While true, the next Go click with a non-empty query geocodes that query instead of
     * uploading. Query submission, a Go-click geocode and a failed name lookup set it to false,
     * and nothing in this class sets it back to true, so later Go clicks upload the stored values.
     */
    public boolean shouldGeocodeQuery = true;


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Every getMapAsync(this) registration ends here; the marker and camera code elsewhere
        // assumes map is already non-null when it runs.
        map = googleMap;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_allow_location_map);

        // Places must be initialized before the autocomplete fragment sends requests; the guard
        // skips this when the activity is created again in the same process.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getString(R.string.google_api_key), Locale.US);
        }

        // This one client serves both getLastLocation in searchLocation and the periodic updates
        // in startLocationUpdates, and onPause removes updates through it.
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        int sdkVersion = Build.VERSION.SDK_INT;
        Point size = new Point();
        WindowManager w = getWindowManager();
        w.getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;

        // Loading indicator with the launcher icon as its custom view
        ImageView iv = new ImageView(this);
        iv.setBackgroundResource(R.mipmap.ic_launcher);
        // A cancellable spinner that shows the launcher icon over a half-dimmed screen;
        // uploadLocation shows it and both network callbacks dismiss it.
        progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setCustomView(iv);
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setCancellable(true);
        progressDialog.setAnimationSpeed(2);
        progressDialog.setDimAmount(0.5f);
        progressDialog.show();

        progressDialog.dismiss();
        session = new PreferenceStore(MainAllowLocationMapActivity.this);
        // The stored token is later sent in the Token header by uploadLocation, and userId becomes
        // its user_id form part.
        accessToken = session.getValue("token");

        Log.d(logTag, "alex the access token have is " + (accessToken != null ? "set" : "null"));
        userId = session.getValue("user_id");

        searchView = (SearchView) findViewById(R.id.searchViewLocation);
        goLayout = (LinearLayout) findViewById(R.id.linearLayoutGO);

        // Initialize the AutocompleteSupportFragment.
        AutocompleteSupportFragment autocompleteFragment = (AutocompleteSupportFragment) getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);

        // Specify the types of place data to return.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG));

        // Set up a PlaceSelectionListener to handle the response.
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            // The fragment returns only ID, name and coordinates, as set with setPlaceFields, so
            // the address parts come from a reverse geocode of the coordinates below.
            @Override
            public void onPlaceSelected(Place place) {
                Log.i(logTag, "Place: " + place.getName() + ", " + place.getId());

                // Without coordinates the selection is ignored and every stored field keeps its
                // value.
                LatLng latLng = place.getLatLng();

                if (latLng != null) {
                    latitude = String.valueOf(latLng.latitude);
                    longitude = String.valueOf(latLng.longitude);

                    // Reverse geocodes the picked point, asking for at most one address;
                    // Geocoder.getFromLocation is synchronous, so this blocks the main thread
                    // until it answers or throws.
                    Geocoder gcd = new Geocoder(MainAllowLocationMapActivity.this);
                    try {
                        List<Address> addresses = gcd.getFromLocation(latLng.latitude, latLng.longitude, 1);
                        // With no address found, latitude and longitude already point at the new
                        // place while city, locality, state and country keep their older values
                        // and the marker does not move.
                        if (addresses.isEmpty()) {
                            return;
                        }
                        Address address = addresses.get(0);
                        Log.d(logTag, "alex the address line one have is " + address.getAddressLine(0));

                        // A missing locality falls back to the first address line for both names;
                        // state and country change only when the address supplies them, so a place
                        // without an admin area keeps the previous state.
                        if (address.getLocality() == null) {
                            city = address.getAddressLine(0);
                            locality = address.getAddressLine(0);

                        } else {
                            city = address.getLocality();
                            locality = address.getLocality();
                        }

                        if (address.getAdminArea() != null) {
                            state = address.getAdminArea();
                        }

                        if (address.getCountryName() != null) {
                            country = address.getCountryName();
                        }

                        // Any running camera move is stopped first; an existing marker is removed
                        // before the new one is added, so the map shows a single marker.
                        map.stopAnimation();
                        if (marker != null) {
                            marker.remove();
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(latLng);
                            markerOptions.title(searchQuery);
                            marker = map.addMarker(markerOptions);
                        } else {
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(latLng);
                            markerOptions.title(searchQuery);
                            marker = map.addMarker(markerOptions);
                        }

                        // The second animateCamera interrupts this one, so the camera ends at zoom
                        // 17 with 40 degrees of tilt and a bearing of 90 degrees, facing east.
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));

                        CameraPosition cameraPosition = new CameraPosition(latLng, 17, 40, 90);
                        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                    } catch (IOException exception) {
                        Log.d(logTag, "alex the address IOException one have is " + exception);
                        exception.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Status status) {
                Log.i(logTag, "An error occurred: " + status);
            }
        });

        // Trace: an empty query with latitude "" calls searchLocation("") for the device location,
        // and an empty query with both coordinates set uploads. With a query such as "Paris" and
        // shouldGeocodeQuery true, the first click geocodes it and clears the flag; a second click
        // then uploads the coordinates found, or falls back to the device location if that lookup
        // left them empty.
        goLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String query = searchView.getQuery().toString();
                if (query.equals("")) {
                    if (latitude == null ||
                            longitude == null) {

                        AppUtils.showInfoSnack("Please Enter Valid Location", currentLocationView);
                    } else if (longitude.equals("") || latitude.equals("")) {
                        searchLocation("");
                    } else {
                        uploadLocation(userId, latitude, longitude, city, locality, state, country);
                    }

                } else {
                    if (shouldGeocodeQuery) {
                        searchLocation(query);
                        shouldGeocodeQuery = false;
                    } else {
                        if (latitude == null ||
                                longitude == null) {
                            AppUtils.showInfoSnack("Please Enter Valid Location", currentLocationView);

                        } else if (longitude.equals("") || latitude.equals("")) {
                            searchLocation("");
                        } else {
                            uploadLocation(userId, latitude, longitude, city, locality, state, country);
                        }
                    }
                }
            }
        });

        // An optional location_name extra is written into the search view, so while
        // shouldGeocodeQuery is still true the first Go click geocodes that name.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Log.d(logTag, "alex we get main location name response is  " + bundle.toString());

            if (bundle.containsKey("location_name")) {
                locationName = bundle.getString("location_name");
                searchView.setQuery(locationName, true);
                searchView.performClick();
            }

        }

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Submitting geocodes the text at once and clears shouldGeocodeQuery, so a later Go click
        // uploads instead of geocoding again; returning false leaves the SearchView's default
        // submit handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchQuery = searchView.getQuery().toString();
                searchLocation(searchQuery);
                shouldGeocodeQuery = false;
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only records the text; nothing is geocoded while typing.
                searchQuery = searchView.getQuery().toString();
                return false;
            }
        });

        // Once both permissions are granted, searchLocation("") centers on the last known
        // location; that lookup waits for the map itself if getMapAsync below has not delivered it
        // yet.
        requestLocationPermissions();

        mapFragment.getMapAsync(this);

        currentLocationView = (ImageView) findViewById(R.id.imageViewCurrentLocation);
        // Tapping the current-location icon starts periodic updates, whose callback moves the
        // marker on each fix.
        currentLocationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLocationUpdates();
            }
        });

        continueButton = (Button) findViewById(R.id.btnContinue);
        // Same checks as the Go layout, but the typed query is never geocoded here: missing
        // coordinates trigger a device-location lookup and present ones are uploaded.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (latitude == null ||
                        longitude == null) {
                    AppUtils.showInfoSnack("Please Enter Valid Location", currentLocationView);
                } else if (longitude.equals("") || latitude.equals("")) {

                    searchLocation("");
                } else {
                    uploadLocation(userId, latitude, longitude, city, locality, state, country);
                }
            }
        });

    }


    /**
     * Asks for coarse and fine location through Dexter. The rationale callback continues the
     * request at once without showing anything, and a denial triggers nothing further here.
     */
    public void requestLocationPermissions() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    searchLocation("");
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 105; a grant of the first listed permission starts the
        // device-location lookup, while the Dexter request above reports through its own listener.
        if (requestCode == 105) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                searchLocation("");
            }
        }
    }

    public void startLocationUpdates(){
        // Each call removes the previous callback, then builds a new request and callback and
        // overwrites the fields, so onPause handles the only active callback.
        if (locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
        locationRequest = new LocationRequest();
        // Two minutes between fixes (120000 ms), with the fastest rate held to the same interval,
        // at balanced power accuracy.
        locationRequest.setInterval(120000L);
        locationRequest.setFastestInterval(120000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        Log.d(logTag, "alex the error in io excepion is line 416 ");

        locationCallback = new com.google.android.gms.location.LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // An empty batch leads to startLocationUpdates, which removes this callback and
                // registers a fresh one.
                List<Location> locationList = locationResult.getLocations();
                if (locationList.size() > 0) {
                    //The last location in the list is the newest
                    Location location = locationList.get(locationList.size() - 1);
                    Log.i("MapsActivity", "Location: " + location.getLatitude() + " " + location.getLongitude());
                    Log.d(logTag, "alex the error in io excepion is line 416 " + location.getLatitude() + " " + location.getLongitude());

                    // The fix is stored before geocoding, so even when the geocoder fails the
                    // buttons can upload these coordinates with the older address fields.
                    latitude = String.valueOf(location.getLatitude());
                    longitude = String.valueOf(location.getLongitude());
                    lastLocation = location;

                    // Registers the activity with the map fragment again so onMapReady refreshes
                    // map.
                    SupportMapFragment mapView = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                    if (mapView != null) {
                        mapView.getMapAsync(MainAllowLocationMapActivity.this);
                    }

                    LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                    String cityName = "";

                    // Only city is updated from this reverse geocode; locality, state and country
                    // stay as earlier lookups left them. cityName becomes null when the address
                    // has no locality, leaving the marker untitled.
                    Geocoder gcd = new Geocoder(MainAllowLocationMapActivity.this);
                    try {
                        List<Address> addresses = gcd.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                        if (addresses.size() > 0) {
                            Address address = addresses.get(0);
                            latitude = String.valueOf(lastLocation.getLatitude());
                            longitude = String.valueOf(lastLocation.getLongitude());
                            if (address.getLocality() != null) {
                                city = address.getLocality();
                            }
                            cityName = address.getLocality();
                        }
                    } catch (IOException ioException) {
                        // the marker is then shown without a title
                    }

                    // The previous marker is removed so the map shows a single marker at the fix.
                    if (marker != null) {
                        marker.remove();
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);
                        markerOptions.title(cityName);
                        marker = map.addMarker(markerOptions);
                    } else {
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);
                        markerOptions.title(cityName);
                        marker = map.addMarker(markerOptions);
                    }

                    // The last animateCamera call interrupts the earlier one, leaving the camera
                    // at zoom 10 on the fix.
                    if (!latitude.equals("") && !longitude.equals("")) {
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)), 13));

                        LatLng latLng1 = new LatLng(location.getLatitude(), location.getLongitude());
                        CameraPosition cameraPosition = new CameraPosition(latLng1, 17, 40, 90);
                        map.stopAnimation();
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
                        latitude.equals("");
                    } else {
                        startLocationUpdates();
                    }

                } else {
                    startLocationUpdates();
                }
            }
        };

        // From API 23 fine location is a runtime permission, so it is checked first; without it
        // the Dexter request runs and no updates start. map must already be non-null for
        // setMyLocationEnabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {

                locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                map.setMyLocationEnabled(true);
            } else {
                requestLocationPermissions();
            }
        } else {
            // Below API 23 permissions are granted at install, so updates start directly.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            map.setMyLocationEnabled(true);
        }
    }

    // Sends the chosen location to the server and opens the profile image screen once it answers
    public void uploadLocation(final String user_id, final String latitude, final String longitude, final String city, final String locality, final String state, final String country) {
        Log.d(logTag, "alex the location we get is " + locality + " and state " + state + " and  country " + country);

        progressDialog.show();
        String url = "https://portal.example/API/V2/" + "updateUserLatlong";
        // Builds a multipart form with seven parts; city goes out as "place" and locality as
        // "city". The method parameters shadow the fields of the same names, so callers decide
        // which values are sent.
        MultipartBuilder formBuilder = new MultipartBuilder();
        formBuilder.type(MultipartBuilder.FORM);
        formBuilder.addFormDataPart("user_id", user_id);
        formBuilder.addFormDataPart("latitude", latitude);
        formBuilder.addFormDataPart("longitude", longitude);
        formBuilder.addFormDataPart("place", city);
        formBuilder.addFormDataPart("city", locality);
        formBuilder.addFormDataPart("state", state);
        formBuilder.addFormDataPart("country", country);
        RequestBody formBody = formBuilder.build();
        Log.d(logTag, "alex the partner json body latitude is " + latitude);
        Log.d(logTag, "alex the partner json body longitude is " + longitude);
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.header("Authorization", "Bearer YOUR_API_KEY");
        // The session token read in onCreate goes in the Token header.
        requestBuilder.header("Token", accessToken);
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        requestBuilder.method("POST", formBody);
        Request request = requestBuilder.build();
        (client.newCall(request)).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The call is enqueued, so these callbacks run off the main thread; on failure the
                // error is only logged and the user stays on this screen.
                progressDialog.dismiss();
                Log.d(logTag, "alex the error we get in json is" + e);
            }

            @Override
            public void onResponse(Response httpResponse) throws IOException {
                progressDialog.dismiss();
                // The body is read in full as a string and handed to handleUpdateResponse, which
                // switches to the main thread before starting the next screen.
                String res = httpResponse.body().string();
                handleUpdateResponse(res);
            }
        });
    }

    /**
     * With a name, geocodes it forward to one address and stores its coordinates and address
     * parts; with an empty name, uses the fused provider's last known location. Both paths place
     * the marker and move the camera, and the empty-name path starts location updates when no
     * usable fix is found.
     */
    public void searchLocation(String locname) {
        if (!locname.equals("")){
            Geocoder gcd = new Geocoder(this);
            try {
                // Blocking forward geocode of the name, asking for at most one result.
                List<Address> addresses = gcd.getFromLocationName(locname, 1);
                if (addresses.size() > 0) {
                    Address address = addresses.get(0);
                    LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());

                    List<Address> resultAddress = gcd.getFromLocation(address.getLatitude(), address.getLongitude(), 1);
                    latitude = String.valueOf(address.getLatitude());
                    longitude = String.valueOf(address.getLongitude());
                    Log.d(logTag, "alex the address line one have is " + address.getAddressLine(0));
                    // Same address rules as the autocomplete handler: locality, or else the first
                    // address line, for city and locality, and state and country only when
                    // present.
                    if (address.getLocality() == null) {
                        city = address.getAddressLine(0);
                        locality = address.getAddressLine(0);

                    } else {
                        city = address.getLocality();
                        locality = address.getLocality();
                    }

                    if (address.getAdminArea() != null) {
                        state = address.getAdminArea();
                    }

                    if (address.getCountryName() != null) {
                        country = address.getCountryName();
                    }

                    map.stopAnimation();

                    // The marker is titled with the searched name.
                    if (marker != null) {
                        marker.remove();

                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);
                        markerOptions.title(locname);
                        marker = map.addMarker(markerOptions);
                    } else {
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);
                        markerOptions.title(locname);
                        marker = map.addMarker(markerOptions);

                    }

                    // The second animateCamera takes over, so the camera ends at zoom 17, tilt 40,
                    // bearing 90 on the found address.
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(address.getLatitude(), address.getLongitude()), 13));

                    LatLng latLng1 = new LatLng(address.getLatitude(), address.getLongitude());
                    CameraPosition cameraPosition = new CameraPosition(latLng1, 17, 40, 90);
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                } else {
                    // No match: the marker is removed, stored coordinates are kept, and
                    // shouldGeocodeQuery is cleared so the next Go click uploads those coordinates
                    // or, if they are empty, uses the device location.
                    if (marker != null) {
                        marker.remove();
                    }
                    AppUtils.showInfoSnack("Low Connectivity ", currentLocationView);
                    shouldGeocodeQuery = false;
                }
            } catch (IOException ioException) {
                // Clearing the coordinates makes the next Continue click, and Go clicks once
                // shouldGeocodeQuery is false, fall back to searchLocation("") and the device
                // location.
                Log.d(logTag, "alex the location exception we get is " + ioException);
                latitude = "";
                longitude = "";
                city = "";
            }
        }else {
            try {
                // Use the last known device location
                locationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener() {
                    // getLastLocation can deliver null, for example when the device has no recent
                    // fix; that case is handled at the bottom by starting updates.
                    @Override
                    public void onSuccess(Object result) {
                        Location location = (Location) result;
                        if (location != null) {
                            lastLocation = location;

                            SupportMapFragment mapView = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                            // Registers this activity with the map fragment again, so onMapReady() stores
                            // the map once it has loaded. Until then, the lookup is repeated when it is ready.
                            mapView.getMapAsync(MainAllowLocationMapActivity.this);
                            // While map is still null, a one-time callback stores it and reruns
                            // this empty-name lookup, and this call returns without drawing.
                            if (map == null) {
                                mapView.getMapAsync(new OnMapReadyCallback() {
                                    @Override
                                    public void onMapReady(GoogleMap googleMap) {
                                        map = googleMap;
                                        searchLocation("");
                                    }
                                });
                                return;
                            }
                            // Any nonzero longitude takes the geocoding path. A longitude of
                            // exactly zero goes to startLocationUpdates with a warning snack
                            // instead.
                            if (lastLocation.getLongitude()!=0){
                                // Same address rules as the other lookups; cityName, the marker
                                // title, stays empty if the geocoder finds nothing and becomes
                                // null when the address has no locality.
                                LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                                String cityName = "";

                                Geocoder gcd = new Geocoder(MainAllowLocationMapActivity.this);
                                try {
                                    List<Address> addresses = gcd.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                                    if (addresses.size() > 0) {
                                        Address address = addresses.get(0);
                                        latitude = String.valueOf(lastLocation.getLatitude());
                                        longitude = String.valueOf(lastLocation.getLongitude());
                                        Log.d(logTag, "alex the address line one have is " + address.getAddressLine(0));

                                        if (address.getLocality() == null) {
                                            city = address.getAddressLine(0);
                                            locality = address.getAddressLine(0);

                                        } else {
                                            city = address.getLocality();
                                            locality = address.getLocality();
                                        }

                                        if (address.getAdminArea() != null) {
                                            state = address.getAdminArea();
                                        }

                                        if (address.getCountryName() != null) {
                                            country = address.getCountryName();
                                        }
                                        cityName = address.getLocality();
                                    }

                                } catch (IOException ioException) {
                                    // A geocoder failure clears the coordinates, which sends the
                                    // flow to the fallback below.
                                    ioException.printStackTrace();
                                    Log.d(logTag, "alex the location current exception we get is " + ioException);
                                    latitude = "";
                                    longitude = "";
                                    city = "";
                                }

                                // Drawing needs a non-empty latitude string, because the camera
                                // target is parsed back from the stored latitude and longitude
                                // fields.
                                if (!latitude.equals("")) {

                                    map.stopAnimation();
                                    if (marker != null) {
                                        marker.remove();
                                        MarkerOptions markerOptions = new MarkerOptions();
                                        markerOptions.position(latLng);
                                        markerOptions.title(cityName);
                                        marker = map.addMarker(markerOptions);
                                    } else {
                                        MarkerOptions markerOptions = new MarkerOptions();
                                        markerOptions.position(latLng);
                                        markerOptions.title(cityName);
                                        marker = map.addMarker(markerOptions);
                                    }

                                    // The final animateCamera targets the same stored coordinates
                                    // at zoom 13, so that is where the camera ends.
                                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)), 13));

                                    LatLng latLng1 = new LatLng(location.getLatitude(), location.getLongitude());
                                    CameraPosition cameraPosition = new CameraPosition(latLng1, 17, 40, 90);
                                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)), 13));

                                } else {
                                    // No usable coordinates: periodic updates take over and an
                                    // error snack tells the user.
                                    startLocationUpdates();
                                    AppUtils.showErrorSnack("Low Internet Speed",currentLocationView);
                                }
                            }else {
                                startLocationUpdates();
                                AppUtils.showWarningSnack("Low Internet Speed",currentLocationView);
                            }
                        } else {
                            // With no last known location the old marker is removed and periodic
                            // updates are started to obtain a fix.
                            if (marker != null) {
                                marker.remove();
                            }
                            startLocationUpdates();
                        }
                    }
                });

            } catch (Exception exception) {
                Log.d(logTag, "alex the location exception we get is " + exception);
            }
        }
    }

    /**
     * Runs on the OkHttp callback thread. A reply that is a JSON object with a "message" key opens
     * the profile image screen whatever the message says; a non-JSON body or a missing key throws
     * JSONException, which is logged and leaves the user here.
     */
    public void handleUpdateResponse(String response) {
        Log.d(logTag, "alex the response we get in register json is" + response);

        try {
            JSONObject jSONObject = new JSONObject(response);
            String message = jSONObject.getString("message");

            // Starting the activity is posted to the main thread because this method runs on the
            // network thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Intent intent = new Intent(MainAllowLocationMapActivity.this, MainUploadProfileImageActivity.class);
                    startActivity(intent);

                }
            });
        }catch (JSONException e) {
            Log.d(logTag, "alex the error json in register is" + e);
        }
    }
}
