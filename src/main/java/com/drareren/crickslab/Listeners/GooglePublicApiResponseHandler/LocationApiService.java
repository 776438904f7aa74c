/*
 * Retrofit interface that sends a GET to a full URL given per call, adds a client IP header, and
 * parses the reply into GeoResponseParent.
 */
package com.drareren.crickslab.Listeners.GooglePublicApiResponseHandler;

import com.drareren.crickslab.Models.GeoResponseParent;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public interface LocationApiService {

    @GET
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<GeoResponseParent> getLocation(@Header("X-CLIENT-IP") String extraHeader, @Url String url);

}
