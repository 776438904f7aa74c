/* Stand-in for the legacy Google Places widgets (not served here): a plain search screen that returns the place the user typed; no geocoding service. */
package com.google.android.libraries.places.api.net;

/** The client handle; the search screen needs no service calls. */
public final class PlacesClient {
}
