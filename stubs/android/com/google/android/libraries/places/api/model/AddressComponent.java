/* Stand-in for the legacy Google Places widgets (not served here): a plain search screen that returns the place the user typed; no geocoding service. */
package com.google.android.libraries.places.api.model;

import java.io.Serializable;
import java.util.List;

public final class AddressComponent implements Serializable {
    private final String name;
    private final List<String> types;

    public AddressComponent(String name, List<String> types) {
        this.name = name;
        this.types = types;
    }

    public String getName() { return name; }

    public List<String> getTypes() { return types; }
}
