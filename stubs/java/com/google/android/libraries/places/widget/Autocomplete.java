// Stand-in for the Google Places SDK (com.google.android.libraries.places): IntentBuilder opens the
// stand-in AutocompleteActivity, where the user types an address. getPlaceFromIntent turns the typed
// text into a Place: the address is the text, the name is its first comma-separated part, the parts
// become address components (from the end: country, administrative_area_level_1, locality, then
// route), and the coordinates are read from a text of the form "lat,lng" (0,0 otherwise).
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Autocomplete {
    static final String EXTRA_FIELDS = "places_fields";
    static final String EXTRA_TEXT = "places_text";
    static final String EXTRA_STATUS_MESSAGE = "places_status_message";

    private Autocomplete() {
    }

    public static class IntentBuilder {
        private final List<Place.Field> fields;

        /**
         * The mode argument is ignored here, whereas in the Places SDK it chooses between the
         * overlay and full-screen autocomplete screens.
         */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.fields = fields;
        }

        public Intent build(Context context) {
            if (!Places.isInitialized()) {
                throw new IllegalStateException("Places must be initialized first.");
            }
            ArrayList<String> names = new ArrayList<>();
            for (Place.Field field : fields) {
                names.add(field.name());
            }
            Intent intent = new Intent(context, AutocompleteActivity.class);
            intent.putStringArrayListExtra(EXTRA_FIELDS, names);
            return intent;
        }
    }

    public static Place getPlaceFromIntent(Intent data) {
        List<String> fields = data.getStringArrayListExtra(EXTRA_FIELDS);
        String text = data.getStringExtra(EXTRA_TEXT);

        String[] parts = text.split(",");
        List<AddressComponent> components = new ArrayList<>();
        String[] tail = parts.length >= 3 ? new String[]{"locality", "administrative_area_level_1", "country"}
                : parts.length == 2 ? new String[]{"locality", "administrative_area_level_1"} : new String[]{"locality"};
        int start = parts.length - tail.length;
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            String type = i < start ? "route" : tail[i - start];
            components.add(new AddressComponent(part, part, Collections.singletonList(type)));
        }

        LatLng latLng = new LatLng(0, 0);
        if (parts.length == 2) {
            try {
                latLng = new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
            } catch (NumberFormatException e) {
                // not coordinates: an address
            }
        }

        return new Place(
                fields.contains(Place.Field.NAME.name()) ? parts[0].trim() : null,
                fields.contains(Place.Field.ADDRESS.name()) ? text : null,
                fields.contains(Place.Field.LAT_LNG.name()) ? latLng : null,
                fields.contains(Place.Field.ADDRESS_COMPONENTS.name()) ? new AddressComponents(components) : null);
    }

    public static Status getStatusFromIntent(Intent data) {
        // This stub always returns an ERROR status carrying only the message extra, while the
        // Places SDK returns the status that the autocomplete screen put into the result.
        return new Status(CommonStatusCodes.ERROR, data.getStringExtra(EXTRA_STATUS_MESSAGE));
    }
}
