// Stand-in for com.google.android.libraries.places.api.net.PlacesClient (Places SDK; no served version has this
// API): answers from backend.PlaceTable, the table the backend stand-in's nearby search uses too. An unknown place id
// or a photo (the table keeps none) fails with ApiException, status 9013 (NOT_FOUND).
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.Place;

import backend.PlaceTable;

public class PlacesClient {
    private static final int NOT_FOUND = 9013;

    public PlacesClient() {
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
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
        source.setException(new ApiException(new Status(NOT_FOUND, "NOT_FOUND: no photo")));
        return source.getTask();
    }
}
