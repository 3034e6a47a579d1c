// Stand-in for com.google.android.libraries.places.api.Places (Places SDK; no served version has this API):
// initialize once, then createClient gives a PlacesClient over backend.PlaceTable that fetches photos with the key.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Locale;

public final class Places {
    private static boolean initialized;
    private static String key;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        initialized = true;
        key = apiKey;
    }

    public static synchronized void initialize(Context context, String apiKey, Locale locale) {
        // The locale is dropped here; the real Places SDK uses it for the language of its results.
        initialize(context, apiKey);
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient(key);
    }
}
