// Stand-in for the Google Places SDK (com.google.android.libraries.places): Places.initialize
// records the API key; Autocomplete.IntentBuilder refuses to build until it has been called.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }
}
