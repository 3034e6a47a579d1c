// Stand-in for com.google.android.libraries.places.api.net.PlacesClient (Places SDK; no served version has this
// API): answers from backend.PlaceTable, the table the backend stand-in's nearby search uses too, and fetches a photo
// from the Places web API's photo address (which the run maps to the backend stand-in) with the client's key. An
// unknown place id or a photo that can't be had fails with ApiException, status 9013 (NOT_FOUND).
package com.google.android.libraries.places.api.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.Place;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import backend.PlaceTable;

public class PlacesClient {
    private static final int NOT_FOUND = 9013;
    private static final String PHOTO_URL = "https://maps.googleapis.com/maps/api/place/photo";

    private final String apiKey;

    /** Stand-in: a client that sends this API key with its photo fetches. */
    public PlacesClient(String apiKey) {
        this.apiKey = apiKey;
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        // This task has already finished when it is returned. The real client's task finishes only
        // after a network round trip.
        TaskCompletionSource<FetchPlaceResponse> source = new TaskCompletionSource<>();
        for (PlaceTable.Place row : PlaceTable.PLACES) {
            if (row.id.equals(request.placeId)) {
                source.setResult(new FetchPlaceResponse(Place.of(row, request.placeFields)));
                return source.getTask();
            }
        }
        source.setException(new ApiException(new Status(NOT_FOUND, "NOT_FOUND: no place with id " + request.placeId)));
        return source.getTask();
    }

    public Task<FetchPhotoResponse> fetchPhoto(FetchPhotoRequest request) {
        TaskCompletionSource<FetchPhotoResponse> source = new TaskCompletionSource<>();
        StringBuilder url = new StringBuilder(PHOTO_URL).append("?photoreference=")
                .append(Uri.encode(request.photoMetadata.reference())).append("&key=").append(Uri.encode(apiKey));
        if (request.maxWidth != null) {
            url.append("&maxwidth=").append(request.maxWidth);
        }
        if (request.maxHeight != null) {
            url.append("&maxheight=").append(request.maxHeight);
        }
        new Thread(() -> {
            try (InputStream in = new URL(url.toString()).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IOException("not an image");
                }
                source.setResult(new FetchPhotoResponse(bitmap));
            } catch (IOException e) {
                source.setException(new ApiException(new Status(NOT_FOUND, "NOT_FOUND: no photo, " + e.getMessage())));
            }
        }, "places-photo").start();
        return source.getTask();
    }
}
