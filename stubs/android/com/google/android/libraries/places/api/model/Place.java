/* Stand-in for the legacy Google Places widgets (not served here): a plain search screen that returns the place the user typed; no geocoding service. */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The place a person typed: "name, [street,] city, [postcode,] country", with "@lat,lng" at the end
 * when they know the coordinates (else 0,0).
 */
public final class Place implements Serializable {
    public enum Field { ID, NAME, LAT_LNG, ADDRESS, ADDRESS_COMPONENTS, TYPES }

    private final String id;
    private final String name;
    private final String address;
    private final double latitude;
    private final double longitude;
    private final AddressComponents addressComponents;

    private Place(String id, String name, String address, double latitude, double longitude, AddressComponents components) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addressComponents = components;
    }

    /**
     * Components come from comma order, not a lookup: "Cafe, 12 Main St, Lyon, 69001, France"
     * gives country France, postal_code 69001, locality Lyon.
     */
    public static Place fromTyped(String text) {
        String typed = text.trim();
        double lat = 0, lng = 0;
        int at = typed.lastIndexOf('@');
        if (at >= 0) {
            String[] ll = typed.substring(at + 1).split(",");
            try {
                lat = Double.parseDouble(ll[0].trim());
                lng = Double.parseDouble(ll[1].trim());
                typed = typed.substring(0, at).trim();
            } catch (RuntimeException notCoordinates) {
                lat = 0;
                lng = 0;
            }
        }
        List<String> parts = new ArrayList<>();
        for (String p : typed.split(",")) if (!p.trim().isEmpty()) parts.add(p.trim());
        List<AddressComponent> components = new ArrayList<>();
        if (parts.size() >= 2) components.add(new AddressComponent(parts.get(parts.size() - 1), Arrays.asList("country", "political")));
        for (int i = parts.size() - 2; i >= 1; i--) {
            if (parts.get(i).matches(".*\\d.*")) {
                components.add(new AddressComponent(parts.get(i), Arrays.asList("postal_code")));
            } else {
                components.add(new AddressComponent(parts.get(i), Arrays.asList("locality", "political")));
                break;
            }
        }
        String name = parts.isEmpty() ? typed : parts.get(0);
        // A hash of the lowercased text, not a service-assigned place ID.
        String id = Integer.toHexString(typed.toLowerCase().hashCode());
        return new Place(id, name, typed, lat, lng, new AddressComponents(components));
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public String getAddress() { return address; }

    public LatLng getLatLng() { return new LatLng(latitude, longitude); }

    public AddressComponents getAddressComponents() { return addressComponents; }
}
