// Stand-in for com.google.android.libraries.places.api.model.PhotoMetadata (Places SDK; no served version has this
// API). The place table keeps no photos, so Place never hands one out; the type is what the callers name.
package com.google.android.libraries.places.api.model;

public final class PhotoMetadata {
    private final String attributions;

    PhotoMetadata(String attributions) {
        this.attributions = attributions;
    }

    public String getAttributions() {
        return attributions;
    }
}
