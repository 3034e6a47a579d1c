// Stand-in for com.google.android.gms.maps.model.Marker (Play services maps, which works only through the Play services
// app that no machine here has): a marker shown on the map as its placeholder view.
package com.google.android.gms.maps.model;

import android.view.View;
import android.view.ViewGroup;

public final class Marker {
    private final View view;
    private final String title;

    /** Stand-in: the marker that the given view shows on the map. */
    public Marker(View view, String title) {
        this.view = view;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** Takes the marker's view off the map. */
    public void remove() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The map here opens no info windows, so there is nothing to anchor. */
    public void setInfoWindowAnchor(float anchorU, float anchorV) {
    }
}
