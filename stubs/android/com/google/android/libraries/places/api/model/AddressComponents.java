/* Stand-in for the legacy Google Places widgets (not served here): a plain search screen that returns the place the user typed; no geocoding service. */
package com.google.android.libraries.places.api.model;

import java.io.Serializable;
import java.util.List;

public final class AddressComponents implements Serializable {
    private final List<AddressComponent> components;

    public AddressComponents(List<AddressComponent> components) {
        this.components = components;
    }

    public List<AddressComponent> asList() { return components; }
}
