// Stand-in for com.google.android.libraries.places.api.model.Place (Places SDK; no served version has this API):
// one place of backend.PlaceTable with only the fields that were asked for (the others are null); its one photo is the
// one the backend stand-in serves for it.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import backend.PlaceTable;

public final class Place {
    public enum Field {
        ID, NAME, LAT_LNG, RATING, PHONE_NUMBER, PHOTO_METADATAS
    }

    private final String id;
    private final String name;
    private final LatLng latLng;
    private final Double rating;
    private final String phoneNumber;
    private final List<PhotoMetadata> photoMetadatas;

    private Place(String id, String name, LatLng latLng, Double rating, String phoneNumber,
            List<PhotoMetadata> photoMetadatas) {
        this.id = id;
        this.name = name;
        this.latLng = latLng;
        this.rating = rating;
        this.phoneNumber = phoneNumber;
        this.photoMetadatas = photoMetadatas;
    }

    /** Stand-in: the place of the table holding the given fields. */
    public static Place of(PlaceTable.Place row, List<Field> fields) {
        // The real SDK can give up to ten photos, each with its attributions. Here PHOTO_METADATAS
        // always gives exactly one photo, keyed by the place id, with empty attributions.
        return new Place(fields.contains(Field.ID) ? row.id : null,
                fields.contains(Field.NAME) ? row.name : null,
                fields.contains(Field.LAT_LNG) ? new LatLng(row.lat, row.lng) : null,
                fields.contains(Field.RATING) ? row.rating : null,
                fields.contains(Field.PHONE_NUMBER) ? row.phone : null,
                fields.contains(Field.PHOTO_METADATAS) ? List.of(new PhotoMetadata(row.id, "")) : null);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public Double getRating() {
        return rating;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** The place table keeps no price levels. */
    public Integer getPriceLevel() {
        return null;
    }

    public List<PhotoMetadata> getPhotoMetadatas() {
        return photoMetadatas;
    }

    @Override
    public String toString() {
        return "Place{id=" + id + ", name=" + name + ", latLng=" + latLng + "}";
    }
}
