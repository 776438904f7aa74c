/*
 * Wraps one GeoResponse, read through its only getter.
 */
package com.drareren.crickslab.Models;

public class GeoResponseParent {
    private GeoResponse geoResponse;

    public GeoResponse getGeoResponse() {
        return geoResponse;
    }
}
