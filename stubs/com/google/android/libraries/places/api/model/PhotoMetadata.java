// Stand-in for com.google.android.libraries.places.api.model.PhotoMetadata (Places SDK; no served version has this
// API): the photo of a place that the backend stand-in serves under the place's id.
package com.google.android.libraries.places.api.model;

public final class PhotoMetadata {
    private final String reference;
    private final String attributions;

    PhotoMetadata(String reference, String attributions) {
        this.reference = reference;
        this.attributions = attributions;
    }

    /** Stand-in: the photo's reference in the Places web API. */
    public String reference() {
        return reference;
    }

    public String getAttributions() {
        return attributions;
    }
}
