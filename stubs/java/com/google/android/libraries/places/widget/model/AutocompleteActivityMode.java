// Stand-in for the Google Places SDK (com.google.android.libraries.places): how the autocomplete
// screen is shown. The stand-in screen is always full screen.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    FULLSCREEN
}
