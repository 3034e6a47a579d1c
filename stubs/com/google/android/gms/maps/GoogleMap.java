// Stand-in for com.google.android.gms.maps.GoogleMap (Play services maps, which works only through the Play services
// app that no machine here has): a map that draws no tiles. Each marker shows in the map's view as a small placeholder
// labelled with its title; a click on it goes to the marker-click listener. The camera keeps its last position; moves
// are not animated.
package com.google.android.gms.maps;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
    private final ViewGroup markerViews;
    private OnMarkerClickListener markerClickListener;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    GoogleMap(ViewGroup markerViews) {
        this.markerViews = markerViews;
    }

    public Marker addMarker(MarkerOptions options) {
        TextView view = new TextView(markerViews.getContext());
        view.setText(options.getTitle());
        view.setPadding(12, 6, 12, 6);
        Marker marker = new Marker(view, options.getTitle());
        view.setOnClickListener(v -> {
            if (markerClickListener != null) {
                // The listener's return value is ignored, so no click moves the camera or opens an
                // info window, which Maps does by default when it returns false.
                markerClickListener.onMarkerClick(marker);
            }
        });
        markerViews.addView(view);
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Takes every marker off the map. */
    public void clear() {
        markerViews.removeAllViews();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.move.apply(camera);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Camera moves take effect at once here, so none is ever under way. */
    public void stopAnimation() {
    }

    /** The map here draws no layers, the device's position among them. */
    public void setMyLocationEnabled(boolean enabled) {
    }
}
