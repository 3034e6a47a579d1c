/*
 * Shows a map centred on the device's position and fills it with markers for nearby places fetched
 * from the Places Nearby Search web service. Tapping a marker opens a bottom sheet with the
 * place's name, photo, rating and distance. onCreate sets up the clients, the search view and the
 * autocomplete fragment, then asks for location permissions. Once they are granted,
 * searchLocation("") uses the last known fix or falls back to requestCurrentLocation. Both paths
 * store latitude and longitude as strings and call searchNearbyPlaces, which builds a URL with
 * getUrl and hands it to NearbyPlacesTask to download JSON and add markers. The string fields
 * latitude, longitude and locality are shared state, and an empty latitude blocks the nearby
 * search and the distance display.
 */
package com.lorneto.Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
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
import app.listeners.LocationCallback;
import app.listeners.LocationDismissListener;
import app.listeners.LocationSelectedListener;
import app.listeners.PlaceMarkerClickListener;
import app.media.AppUtils;
import app.media.PlacesJsonParser;
import app.prefs.PreferenceStore;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.kaopiz.kprogresshud.KProgressHUD;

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
import java.util.Locale;
import androidx.core.content.ContextCompat;
import com.google.android.gms.common.api.ApiException;
import androidx.core.app.ActivityCompat;

/**
 * The activity is its own OnMapReadyCallback, so every getMapAsync(this) call in this class ends
 * in onMapReady.
 */
public class MainCoffeeLocationMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady first runs. searchLocation, requestCurrentLocation, showPlaceInfo and
     * NearbyPlacesTask dereference it directly, so they depend on the map callback having fired.
     * NearbyPlacesTask also reassigns it from its first parameter.
     */
    public GoogleMap map;
    public SupportMapFragment mapFragment;

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // getMapAsync is called again from the last-location and location-update paths, so this
        // assignment can happen several times with the fragment's map.
        map = googleMap;
    }

    /**
     * Holds the one fused-location callback currently registered. requestCurrentLocation swaps it
     * out and onDestroy unregisters it, so two-minute updates do not keep reaching a destroyed
     * activity.
     */
    private com.google.android.gms.location.LocationCallback activeLocationCallback;

    @Override
    protected void onDestroy() {
        if (activeLocationCallback != null) {
            fusedLocationClient.removeLocationUpdates(activeLocationCallback);
        }
        super.onDestroy();
    }

    public Marker marker;
    public Location lastLocation;
    public FusedLocationProviderClient fusedLocationClient;
    public PlacesClient placesClient;


    /**
     * Sent as the type parameter of the nearby search started by searchNearbyPlaces.
     */
    public String placeType = "restaurant";
    public String locationName = "";
    /**
     * Written into the URL as the radius parameter, which the Nearby Search service reads in
     * metres, so this is 100 km.
     */
    public int radius = 100000;
    public String tag = MainCoffeeLocationMapActivity.class.getSimpleName();
    /**
     * Empty means the position is unknown. Each location path fills it with
     * String.valueOf(double), and the Go button, searchNearbyPlaces and showPlaceInfo parse it
     * back with Double.parseDouble only after checking that it is not empty.
     */
    public String latitude = "";
    public String longitude = "";
    public String token ;
    public String locality;
    public SearchView searchView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_coffee_location_map);

        linearLayoutGo = findViewById(R.id.linearLayoutGO);

        // Places must be initialised before Places.createClient below. The guard skips
        // initialisation when the activity is created again in the same process.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getString(R.string.google_api_key), Locale.US);
        }

        placesClient = Places.createClient(this);
        // Shared by searchLocation, requestCurrentLocation, onRequestPermissionsResult and
        // onDestroy for last-location reads and update registration.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(MainCoffeeLocationMapActivity.this);



        WindowManager windowManager = getWindowManager();
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;

        ImageView imageViewLoading = new ImageView(this);

        imageViewLoading.setBackgroundResource(R.mipmap.ic_launcher);

        progressDialog  =  new KProgressHUD(this);

        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);

        progressDialog.setCustomView(imageViewLoading);

        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));

        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));

        progressDialog.setCancellable(true);

        progressDialog.setAnimationSpeed(2);

        progressDialog.setDimAmount(0.5f);

        progressDialog.show();

        progressDialog.dismiss();

        sessionManager = new PreferenceStore(this);

        // Reads the stored value under key "token" from PreferenceStore into the field.
        token = sessionManager.getValue("token");

        String user_id = sessionManager.getValue("user_id");

        searchView  = (SearchView)findViewById(R.id.searchViewLocation);
        mainMatchLayout = findViewById(R.id.relativeLayoutMainMatch);

        Bundle bundle = getIntent().getExtras();

        // When the launching intent carries a "location_name" extra, that text is put into the
        // search view with submit requested.
        if(bundle != null){
            Log.d(tag,"dana we get main location name response is  " +  bundle.toString() );
            if(bundle.containsKey("location_name")){
                locationName = bundle.getString("location_name");

                searchView.setQuery(locationName,true);

                searchView.performClick();
            }

        }


        // The fragment from the layout. getMapAsync on it later delivers the map to onMapReady.
        mapFragment = (SupportMapFragment)getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // Starts the Dexter permission flow. If all requested permissions are granted, it runs
        // searchLocation("") to locate the device.
        requestLocationPermissions();


        // A submitted query is forward-geocoded by searchLocation. Returning false leaves the
        // SearchView's default submit handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                String location = searchView.getQuery().toString();

                searchLocation(location);


                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });



        mapFragment.getMapAsync(this);



        // The Handler is created on the main thread, so the runnable runs there. After 3000 ms it
        // starts the current-location path a second time, independently of the permission
        // listener. Both runs dereference map, which is set only once onMapReady has fired.
        final Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {


                searchLocation("");

            }

        }, 3000);


        AutocompleteSupportFragment autocompleteFragment = (AutocompleteSupportFragment)
                getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment1);

// Specify the types of place data to return.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG));

// Set up a PlaceSelectionListener to handle the response.
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                Log.i(tag, "dana the Place: " + place.getName() + ", " + place.getId());

                MarkerOptions markerOptions = new MarkerOptions();

                LatLng latLng = place.getLatLng();

                markerOptions.position(latLng);

                markerOptions.title(String.valueOf(place.getName()));

                // An anchor of -9999,-9999 in marker-image units puts the info window far outside
                // the marker.
                map.addMarker(markerOptions).setInfoWindowAnchor(-9999, -9999);
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(0.0f));
                map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                map.animateCamera(CameraUpdateFactory.zoomTo(11));

                // The place captured here comes from the enclosing listener call, so the marker
                // passed to onMarkerClick is not consulted.
                map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {


                        showPlaceInfo(place.getId());
                        // Returning false keeps the map's default marker-click behaviour after the
                        // sheet opens.
                        return false;
                    }
                });

                // The reverse-geocoded address is only logged. The camera animations below run
                // only when getFromLocation does not throw IOException.
                Geocoder gcd = new Geocoder(MainCoffeeLocationMapActivity.this);
                List<Address> addresses = null;
                try {
                    addresses = gcd.getFromLocation(latLng.latitude, latLng.longitude, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);

                        Log.d(tag,"dana the address line one have is " + address.getAddressLine(0));
                    }
                    // Each animateCamera call cancels the one in progress, so the final view is
                    // the CameraPosition: zoom 17, tilt 40, bearing 90, centred on the place.
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,13));
                    CameraPosition cameraPosition =
                            new CameraPosition(latLng, 17, 40, 90);
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                } catch (IOException e) {
                    Log.d(tag, "dana the address IOException one have is " + e);

                    e.printStackTrace();
                }

            }

            @Override
            public void onError(com.google.android.gms.common.api.Status status) {
                Log.i(tag, "An error occurred: " + status);
            }
        });
    }    // Linear Layout GO
    public LinearLayout linearLayoutGo;
    /**
     * A non-empty location is forward-geocoded to set latitude and longitude, without moving the
     * camera or adding markers. An empty string instead finds the device position and, when that
     * works, triggers a nearby search. The empty branch also installs the Go button listener.
     */
    public void searchLocation(String location) {

        if(!location.equals("")){
            Geocoder gcd = new Geocoder(MainCoffeeLocationMapActivity.this);
            List<Address> addresses = null;
            try {
                // Geocoder calls run synchronously on the calling thread, which for these callers
                // is the main thread. Only the first match is used.
                addresses = gcd.getFromLocationName(location, 1);
                if (addresses.size() > 0) {
                    Address address = addresses.get(0);

                    LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());

                    List<Address> addresses1 = gcd.getFromLocation(address.getLatitude(),address.getLongitude(), 1);

                    latitude = String.valueOf(address.getLatitude());
                    longitude = String.valueOf(address.getLongitude());



                    address.getLocality();


                    map.stopAnimation();
                }
            }catch (IOException e){
                Log.d(tag,"dana the error in io excepion is " + e);
                latitude = "";
                longitude = "";
            }


        }else {

            try{
                // Any exception thrown while starting the last-location task is caught below, and
                // the code falls back to live location updates.
                Task<Location> locationTask = fusedLocationClient.getLastLocation();
                locationTask.addOnSuccessListener(new OnSuccessListener<Location>() {
                                   @Override
                                   public void onSuccess(Location location) {

                                       // getLastLocation yields null when no fix is cached, which
                                       // sends the flow to requestCurrentLocation.
                                       if(location != null){

                                           lastLocation = location;
                                           SupportMapFragment mapFragment =
                                                   (SupportMapFragment) getSupportFragmentManager()
                                                           .findFragmentById(R.id.map);

                                           mapFragment.getMapAsync(MainCoffeeLocationMapActivity.this);
                                           LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());


                                           Geocoder gcd = new Geocoder(MainCoffeeLocationMapActivity.this);
                                           List<Address> addresses = null;
                                           try {
                                               addresses = gcd.getFromLocation(lastLocation.getLatitude(),lastLocation.getLongitude(), 1);
                                               // The coordinates and locality are stored only when
                                               // the geocoder returns at least one address. An
                                               // empty list leaves the previous values in place.
                                               if (addresses.size() > 0) {
                                                   Address address = addresses.get(0);

                                                   latitude = String.valueOf(lastLocation.getLatitude());
                                                   longitude = String.valueOf(lastLocation.getLongitude());

                                                   locality = address.getLocality();
                                                   address.getLocality();



                                               }
                                           } catch (IOException e) {
                                               // On a geocoder IOException the stored position is
                                               // cleared and location updates are started. The
                                               // camera still moves to the fix below.
                                               Toast.makeText(MainCoffeeLocationMapActivity.this,"No Result Found " + e,Toast.LENGTH_LONG).show();

                                               Log.d(tag,"dana the error in io excepion is line 390 " + e);
                                               e.printStackTrace();

                                               latitude = "";
                                               longitude = "";

                                               locality = "";

                                               requestCurrentLocation();

                                           }

                                           map.stopAnimation();

                                           // Zoom 10 shows an area of several kilometres around
                                           // the fix before markers arrive.
                                           map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,10));

                                           // The nearby search runs only when the geocoded
                                           // coordinates were stored above.
                                           if(!latitude.equals("")){
                                               searchNearbyPlaces();
                                           }

                                       }else{


                                           // Removes the marker held in the field, if any, before
                                           // waiting for a live fix.
                                           if(marker != null){
                                               marker.remove();
                                           }

                                           requestCurrentLocation();


                                       }

                                   }
                               }
                );
            }catch (Exception e){
                Log.d(tag,"dana the error in io excepion is line 425 " + e);

                requestCurrentLocation();

            }

            // Each empty-location search installs a fresh listener, replacing the previous one.
            // The Go button does nothing until the first such search has run.
            linearLayoutGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.d("onClick","Button is Clicked");

                    // Removes every marker and shape so that only the results of the new search
                    // remain.
                    map.clear();

                    // latitude is only ever assigned non-null strings, so the empty-string test
                    // below is the check that decides.
                    if(latitude != null){

                        String location = searchView.getQuery().toString();

                        Log.d(tag,"dana the go Button lat is " + latitude + " and long " + longitude + " and search for " + location);

                        if(!latitude.equals("") && !longitude.equals("")){
                            Object [] dataTransfer = new Object[2];



                            // The search-view text becomes the type parameter. For example, "cafe"
                            // yields type=cafe around the stored coordinates.
                            String url = getUrl(Double.parseDouble(latitude), Double.parseDouble(longitude), location);
                            dataTransfer[0] = map;
                            dataTransfer[1] = url;



                            Log.d("onClick",url);

                            // An AsyncTask instance runs once, so a new task is built for every
                            // click.
                            NearbyPlacesTask getNearbyPlacesData = new NearbyPlacesTask();
                            getNearbyPlacesData.execute(dataTransfer);
                        }else {

                            Toast.makeText(MainCoffeeLocationMapActivity.this,"Internet Connection weak", Toast.LENGTH_LONG).show();
                        }

                    }
                }
            });
        }

    }


    /**
     * Replaced by a new dialog on each showPlaceInfo call. The close icon dismisses whichever
     * dialog is current.
     */
    public BottomSheetDialog bottomSheetDialog;

    /**
     * The place fetched for the bottom sheet: its destination point, the name view and the place id.
     * The sheet's Yes and No buttons read them through their listeners.
     */
    public abstract class SelectedPlaceInfo implements OnSuccessListener<FetchPlaceResponse> {
        /**
         * Captures the enclosing activity so that listeners given this object can reach its fields
         * and methods.
         */
        public final MainCoffeeLocationMapActivity activity = MainCoffeeLocationMapActivity.this;
        /**
         * A one-element array lets the anonymous onSuccess fill in the destination after
         * construction while the field itself stays final.
         */
        public final LatLng[] latLngs;
        public final TextView nameInput;
        public final String placeId;

        public SelectedPlaceInfo(LatLng[] latLngs, TextView nameInput, String placeId) {
            this.latLngs = latLngs;
            this.nameInput = nameInput;
            this.placeId = placeId;
        }
    }

    public RelativeLayout mainMatchLayout;

    /**
     * Opens an expanded bottom sheet at once, then fetches the place's details and fills the sheet
     * asynchronously. A photo, if present, is fetched in a second request. Distance and name are
     * filled in, and the Yes and No buttons wired up, only when the user's own coordinates are
     * known.
     */
    public void showPlaceInfo(String placeId) {


        bottomSheetDialog = new BottomSheetDialog(this);



        Log.d(tag, "dana the Place user lat  : " + latitude);
        Log.d(tag,"dana the Place user long  : " + longitude );


        View view_layout;
        view_layout = View.inflate(this, R.layout.bottom_show_map_place_info, null);


        ImageView imageViewClose = view_layout.findViewById(R.id.imageViewClose);

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });


        TextView placeName =  view_layout.findViewById(R.id.textViewPlaceName);
        ImageView imagePlaceHolder =   view_layout.findViewById(R.id.imageViewPlaceImage);
        TextView placeDistance =  view_layout.findViewById(R.id.textViewDistance);
        TextView placeRating =  view_layout.findViewById(R.id.textViewRating);

        // The cast requires mainMatchLayout's parent to be a FrameLayout. The layout is stretched
        // to the height reported by AppUtils.screenHeight.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainMatchLayout.getLayoutParams();
        params.height = AppUtils.screenHeight();
        mainMatchLayout.setLayoutParams(params);

        bottomSheetDialog.setContentView(view_layout);

        // After setContentView, the inflated layout's parent is the dialog's sheet container. Its
        // behaviour is forced to STATE_EXPANDED so the sheet opens fully rather than at peek
        // height.
        View bottomSheet = (View)
                view_layout.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from( bottomSheet );

        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        bottomSheetDialog.show();


        // Filled in onSuccess with the place's coordinates, and read by the Yes and No listeners
        // through SelectedPlaceInfo.
        final LatLng[] destinationPoint = new LatLng[1];

        final List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME
                , Place.Field.RATING,Place.Field.PHOTO_METADATAS,Place.Field.LAT_LNG);

        // Construct a request object, passing the place ID and fields array.
        FetchPlaceRequest request = FetchPlaceRequest.newInstance(placeId, placeFields);



        // Only a success listener is attached. If the fetch fails, the sheet keeps its layout
        // defaults and its buttons stay without listeners.
        placesClient.fetchPlace(request).addOnSuccessListener(new SelectedPlaceInfo(destinationPoint, placeName, placeId) {
            @Override
            public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                Place place = fetchPlaceResponse.getPlace();

                // A non-null metadata list is assumed to hold at least one photo. It is fetched
                // scaled to at most 500 by 300 pixels.
                if (place.getPhotoMetadatas() != null) {
                    // Get the first photo in the list.
                    PhotoMetadata photoMetadata = place.getPhotoMetadatas().get(0);
                    // Get the attribution text.
                    String attributions = photoMetadata.getAttributions();
                    // Create a FetchPhotoRequest.
                    FetchPhotoRequest photoRequest = FetchPhotoRequest.builder(photoMetadata)
                            .setMaxWidth(500) // Optional.
                            .setMaxHeight(300) // Optional.
                            .build();

                    Task<FetchPhotoResponse>  response = placesClient.fetchPhoto(photoRequest);
                    response.addOnSuccessListener(new OnSuccessListener<FetchPhotoResponse>() {
                        @Override
                        public void onSuccess(FetchPhotoResponse fetchPhotoResponse) {

                            Bitmap bitmap = fetchPhotoResponse.getBitmap();
                            // The task's success listener is added from the main thread without an
                            // executor, so the bitmap is set on the main thread.
                            imagePlaceHolder.setImageBitmap(bitmap);

                        }
                    });

                    // Only ApiException failures are logged. Any other failure leaves the
                    // placeholder image unchanged.
                    OnFailureListener failureListener = exception -> {
                        if (exception instanceof ApiException) {
                            ApiException ex = (ApiException) exception;
                            int statusCode = ex.getStatusCode();
                            Log.e(tag, "Place not found: " + exception.getMessage());
                        }

                    };

                    // Failures are delivered on the main thread executor
                    response.addOnFailureListener(failureListener);

                }else {

                    // getDrawable(int) on Context exists from API 21, so older devices keep the
                    // layout's default image.
                    if (Build.VERSION.SDK_INT >= 21) {
                        imagePlaceHolder.setImageDrawable(getDrawable(R.drawable.ic_no_camera_icon));
                    }

                }

                Log.d(tag,"dana the Place found: " +  place.getName());
                Log.d(tag,"dana the Place rating : " + place.getRating());
                Log.d(tag,"dana the Place phone number : " + place.getPhoneNumber());
                Log.d(tag,"dana the Place lat lng : " + place.getLatLng());
                Log.d(tag,"dana the Place price : " + place.getPriceLevel());

                Log.d(tag, "dana the Place user lat  : " + latitude);
                Log.d(tag,"dana the Place user long  : " + longitude );
                Log.d(tag,"dana the Place user place.getLatLng()  : " + place.getLatLng() );

                // Without the user's coordinates no distance can be computed. The sheet is left
                // with its defaults and a live location fix is requested instead.
                if(!latitude.equals("") && !longitude.equals("")){

                    destinationPoint[0] = place.getLatLng();



                    if(place.getRating() != null){
                        placeRating.setText(place.getRating() + " star");
                    }

                    // The user's stored position is the source point, and the fetched place's
                    // LAT_LNG is the destination.
                    LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)); // sourche
                    LatLng latLngOne = place.getLatLng();

                    // Distance in metres from distanceBetween.
                    float dist = distanceBetween(latLng, latLngOne);
                    Log.d(tag,"dana the Place user distance from you is   : " + dist);

                    // A distance over 1000 m is shown in km cut to one decimal. For example,
                    // 2345.6 gives "2.3456", which is longer than 4 characters, so it is cut after
                    // one digit to "2.3 km away". A distance of 850.0 shows "850.0 m away", and 0
                    // hides the view.
                    if(dist > 0){
                        if(dist > 1000){
                            float kmDistance = dist/1000;
                            String distanceInKm = kmDistance + "";


                            if(distanceInKm.contains(".")){

                                if(distanceInKm.length() > 4){
                                    placeDistance.setText(distanceInKm.substring(0,distanceInKm.indexOf(".") + 2) + " km away");
                                }

                            }else {
                                placeDistance.setText(kmDistance + " km away");
                            }


                        }else {
                            placeDistance.setText(dist + " m away");
                        }
                    }else {

                        placeDistance.setVisibility(View.GONE);
                    }

                    placeName.setText(AppUtils.capitalize(place.getName()));

                    Button btnNo = view_layout.findViewById(R.id.btnNo);

                    // Both listeners receive this SelectedPlaceInfo, which gives them the
                    // destination array, the name view and the place id.
                    btnNo.setOnClickListener(new LocationDismissListener(this));

                    Button btnYes = view_layout.findViewById(R.id.btnYes);

                    btnYes.setOnClickListener(new LocationSelectedListener(this));


                }else{

                    requestCurrentLocation();

                }

                }



        });






    }

    /**
     * Wraps both points in Location objects because Location.distanceTo computes the approximate
     * ground distance in metres. The "gps" provider string is only a label on these temporary
     * objects.
     */
    public final float distanceBetween(LatLng latLngA, LatLng latLngB) {

        final float results;


        Location locationA = new Location("gps");

        Location locationB = new Location("gps");

        locationA.setLatitude(latLngA.latitude);
        locationA.setLongitude(latLngA.longitude);

        locationB.setLatitude(latLngB.latitude);
        locationB.setLongitude(latLngB.longitude);

        results = locationA.distanceTo(locationB);

        return results;
    }

    /**
     * Registers for fused location updates at balanced power accuracy, every 120000 ms (two
     * minutes), with the fastest rate set equal. Each delivered fix goes through the same geocode,
     * camera and nearby-search steps as the last-location path. Any previous callback is removed
     * first, so only one stream of updates is active.
     */
    public void requestCurrentLocation(){



        locationRequest = new LocationRequest();
        locationRequest.setInterval(120000);
        locationRequest.setFastestInterval(120000);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);



        Log.d(tag,"dana the error in io excepion is line 416 ");
        com.google.android.gms.location.LocationCallback locationCallback = new com.google.android.gms.location.LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                List<Location> locationList = locationResult.getLocations();
                // A batched result can hold several fixes, so only the newest one is used.
                if (locationList.size() > 0) {
                    //The last location in the list is the newest
                    Location location = locationList.get(locationList.size() - 1);
                    Log.i("MapsActivity", "Location: " + location.getLatitude() + " " + location.getLongitude());
                    Log.d(tag,"dana the error in io excepion is line 416 " + location.getLatitude()  + " " + location.getLongitude());
                    lastLocation = location;

                    SupportMapFragment mapFragment =
                            (SupportMapFragment) getSupportFragmentManager()
                                    .findFragmentById(R.id.map);

                    mapFragment.getMapAsync(MainCoffeeLocationMapActivity.this);
                    LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());



                    Geocoder gcd = new Geocoder(MainCoffeeLocationMapActivity.this);
                    List<Address> addresses = null;
                    // IOException is ignored here, so latitude and longitude keep whatever values
                    // they had before this fix.
                    try {
                        addresses = gcd.getFromLocation(lastLocation.getLatitude(),lastLocation.getLongitude(), 1);
                        if (addresses.size() > 0) {
                            Address address = addresses.get(0);

                            latitude = String.valueOf(lastLocation.getLatitude());
                            longitude = String.valueOf(lastLocation.getLongitude());

                            locality = address.getLocality();
                            address.getLocality();

                        }
                    } catch (IOException e) {

                    }
                    // Stops any running camera animation so the zoom-10 move to the fix starts
                    // immediately.
                    map.stopAnimation();

                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,10));

                    if(!latitude.equals("")){
                        searchNearbyPlaces();
                    }
                }
            }
        };



        // Unregistering the old callback before storing the new one keeps repeated calls from
        // stacking update streams.
        if (activeLocationCallback != null) {
            fusedLocationClient.removeLocationUpdates(activeLocationCallback);
        }
        activeLocationCallback = locationCallback;

        // Runtime permission checks apply from API 23. Only fine location is checked. Without it,
        // the Dexter flow runs again, and its all-granted outcome calls searchLocation(""), which
        // can lead back here.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this,
                    "android.permission.ACCESS_FINE_LOCATION")
                    == PackageManager.PERMISSION_GRANTED) {

                // Looper.myLooper() delivers updates on the calling thread's looper, so this must
                // be called from a thread that has one.
                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                // The my-location layer needs location permission, which is why it is enabled only
                // in the granted branches.
                map.setMyLocationEnabled(true);

            } else {

                requestLocationPermissions();

            }
        } else {


            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            map.setMyLocationEnabled(true);

        }

    }

    /**
     * Runs the nearby search with the fixed placeType around the stored coordinates. It is reached
     * only after a location path has set latitude and longitude.
     */
    public void searchNearbyPlaces(){



        if(latitude != null){

            Object [] dataTransfer = new Object[2];

            // Both strings must hold parseable numbers here. Every caller checks latitude for
            // emptiness first.
            String url = getUrl(Double.parseDouble(latitude), Double.parseDouble(longitude), placeType);

            dataTransfer[0] = map;
            dataTransfer[1] = url;

            Log.d("onClick",url);

            NearbyPlacesTask getNearbyPlacesData = new NearbyPlacesTask();
            getNearbyPlacesData.execute(dataTransfer);

        }
    }

    public LocationRequest locationRequest;

    /**
     * Builds the Nearby Search request. For example, latitude 40.7, longitude -74.0 and
     * "restaurant" give location=40.7,-74.0&radius=100000&type=restaurant&sensor=true plus the key
     * from resources. Only the type is URI-encoded, and the coordinates use Double.toString.
     */
    public final String getUrl(double latitude, double longitude, String nearbyPlace) {

        StringBuilder googlePlaceUrl = new StringBuilder("https://maps.googleapis.com/maps/api/place/nearbysearch/json?");
        googlePlaceUrl.append("location=" + latitude + "," + longitude);
        googlePlaceUrl.append("&radius=" + radius);
        googlePlaceUrl.append("&type=" + Uri.encode(nearbyPlace));
        googlePlaceUrl.append("&sensor=true");
        googlePlaceUrl.append("&key=" + getResources().getString(R.string.google_maps_key));

        Log.d("getUrl", googlePlaceUrl.toString());

        return googlePlaceUrl.toString();
    }

    /**
     * Callback received when a permissions request has been completed.
     *
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only results for REQUEST_LOCATION are handled, and only when the first permission in the
        // result was granted. If neither fine nor coarse location is granted, fine location is
        // requested again. Otherwise the last known location is passed to the app's
        // LocationCallback.
        if (requestCode == REQUEST_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                if (ContextCompat.checkSelfPermission(MainCoffeeLocationMapActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainCoffeeLocationMapActivity.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


                    ActivityCompat.requestPermissions(MainCoffeeLocationMapActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            REQUEST_LOCATION);
                } else {



                    Task<Location> locationTask = fusedLocationClient.getLastLocation();

                    // This is the app's own LocationCallback class, which takes the activity. The
                    // fused-location callback in requestCurrentLocation is written fully qualified
                    // to avoid the name clash.
                    locationTask.addOnSuccessListener(new LocationCallback(MainCoffeeLocationMapActivity.this));


                }
            }
        }


    }

/**
 * A non-static inner AsyncTask. doInBackground takes the map and URL as params[0] and params[1]
 * and downloads the response on a worker thread. onPostExecute parses it and adds markers on the
 * main thread through the outer activity's fields.
 */
public class NearbyPlacesTask extends AsyncTask<Object, String, String> {
    public final MainCoffeeLocationMapActivity activity = MainCoffeeLocationMapActivity.this;

    public String url;

    public NearbyPlacesTask() {
    }

    public String res;

    @Override
    public String doInBackground(Object... params) {

        try {
            Log.d(tag, "dana the nearby doInBackground entered");
            // Writes the outer activity's map field from the worker thread, using the same map
            // that the caller placed in the array.
            map = (GoogleMap) params[0];
            url = (String) params[1];

            Log.d(tag, "dana the nearby place url is "  +  url);

            String data = "";

            InputStream iStream = null;
            HttpURLConnection urlConnection = null;


            // Download errors are logged and leave data empty. Exceptions raised in the finally
            // block fall to the outer catch, in which case res stays null and onPostExecute shows
            // the not-found toast.
            try{
                URL url1 = new URL(url);

                // Creating an http connection to communuicate with url
                urlConnection = (HttpURLConnection) url1.openConnection();

                // Connecting to url
                urlConnection.connect();

                // Reading data from url
                iStream = urlConnection.getInputStream();

                BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

                StringBuffer sb = new StringBuffer();

                String line = "";
                // Lines are joined without separators, which keeps JSON intact because newlines in
                // it are only whitespace.
                while( ( line = br.readLine())  != null){
                    sb.append(line);
                }

                data = sb.toString();

                Log.d("downloadUrl", data.toString());

                br.close();

            }catch(Exception e){
                Log.d("Exception", e.toString());
            }finally{
                iStream.close();
                urlConnection.disconnect();
            }

            res = data;

            Log.d(tag, "dana the nearby doInBackground Exit");

        } catch (Exception e) {
            Log.d(tag, "dana the nearby error is " +  e.toString());

        }

        // Returns the JSON text, an empty string if reading failed after the stream opened, or
        // null if the outer catch ran.
        return res;

    }

    @Override
    public void onPostExecute(String result) {

        Log.d("GooglePlacesReadTask", "onPostExecute Entered");

        Log.d(tag, "dana the nearby result we have is "  +  result);

        // A non-null result goes to PlacesJsonParser. Each resulting map is read for the keys lat,
        // lng, place_name, vicinity and place_id.
        if(result != null){
            List<HashMap<String, String>> nearbyPlacesList = null;
            PlacesJsonParser dataParser = new PlacesJsonParser();
            nearbyPlacesList = dataParser.parse(result);
            ArrayList<String> placeIds = new ArrayList<String>();
            for (int i = 0; i < nearbyPlacesList.size(); i++) {
                Log.d("onPostExecute", "Entered into showing locations");
                MarkerOptions markerOptions = new MarkerOptions();
                HashMap<String, String> googlePlace = nearbyPlacesList.get(i);
                // A missing lat or lng key makes parseDouble throw on null, so every parsed entry
                // must carry both keys.
                double lat = Double.parseDouble(googlePlace.get("lat"));
                double lng = Double.parseDouble(googlePlace.get("lng"));
                String placeName = googlePlace.get("place_name");
                String vicinity = googlePlace.get("vicinity");
                String placeId = googlePlace.get("place_id");
                Log.d(tag, "dana the nearby entered placeid we have is "  +  placeId);
                placeIds.add(placeId);
                LatLng latLng = new LatLng(lat, lng);
                markerOptions.position(latLng);


                // The title is the result's index, which matches that place's position in
                // placeIds.
                markerOptions.title(String.valueOf(i));

                map.addMarker(markerOptions).setInfoWindowAnchor(-9999, -9999);
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(0.0f));
                // The camera moves to each marker in turn, so it ends on the last result at zoom
                // 11.
                map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                map.animateCamera(CameraUpdateFactory.zoomTo(11));

                // The listener is replaced on every pass, but each one receives the same growing
                // list. The final listener therefore sees every id.
                map.setOnMarkerClickListener(new PlaceMarkerClickListener(this, placeIds));

            }

            Log.d("GooglePlacesReadTask", "onPostExecute Exit");
        }else {
            Toast.makeText(MainCoffeeLocationMapActivity.this,"Restaurant's not Found",Toast.LENGTH_LONG).show();
        }


    }

}

    /**
     * Request code checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION = 105;


        /**
         * Dexter asks for coarse and fine location together and proceeds past the rationale prompt
         * without showing one. Only when every permission is granted does it run
         * searchLocation(""). A denial leads to no further action here.
         */
        public void requestLocationPermissions() {

        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();

            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {

                    searchLocation("");
                }
            }
        }).check();


    }



    /**
     * Built and styled in onCreate with the launcher icon as its custom view, at half dim and
     * cancellable.
     */
    public KProgressHUD progressDialog;
    /**
     * Created in onCreate, and the source of the "token" and "user_id" values read there.
     */
    public PreferenceStore sessionManager;


}
