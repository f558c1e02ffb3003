/*
 * Sends GET requests to a places service for address autocomplete, reverse geocoding from
 * coordinates, text geocoding and session-based fetches, and hands each parsed result to a
 * caller-supplied ResultHandler. Every public method builds its request through the overridden
 * createRequest, so each call carries the same authorization, area, agent and remote-config
 * headers before its own query parameters are appended. Each call passes a new empty
 * AddressListResult or AddressResult to get, which fills it from the response.
 */
package me.com.bravono.v2.network.endpoints;

import androidx.annotation.NonNull;

import com.github.davidmoten.geo.GeoHash;
import me.com.bravono.application.EasyApp;
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider;
import me.com.bravono.infrastructure.network.endpoint.shared.BaseEndpoint;
import me.com.bravono.infrastructure.network.endpoint.shared.ResultHandler;
import me.com.bravono.infrastructure.network.shared.RequestBuilder;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.v2.common.utils.PhoneUtils;

import places.AddressListResult;
import places.AddressResult;

public class PlacesEndpoint
        extends BaseEndpoint {

    private static final String        LATITUDE_PARAM     = "latitude";
    private static final String        LONGITUDE_PARAM    = "longitude";

    public PlacesEndpoint() {
        super( EasyApp.getApp(), 1 );
    }

    @Override
    protected RequestBuilder createRequest(String path) {
        // Starts from the base request for the path and adds headers to it. Token, area code and
        // remote-config values are read again on every call, so a value changed after construction
        // is used by the next request.
        final RequestBuilder r = super.createRequest(path);
        r.header("Authorization", AppPreferences.getLocusToken());
        r.header("X-AREA", AppPreferences.getLocusAreaCode());
        r.header("User-Agent", "ECAM-21.26.3");
        r.header("X-User-Agent", "ECAM-21.26.3");
        r.header("ca-zalnevia-magic", RemoteConfigProvider.INSTANCE.getCaMagic());
        return r;
    }

    public void autocomplete(double latitude, double longitude, String query, String type, ResultHandler<AddressListResult> results) {
        // The country code is resolved from the endpoint's context, not taken from the caller, so
        // callers cannot choose it.
        final String country = PhoneUtils.resolveCountryCode(context);

        createRequest("/autocomplete/v2")
                .param("latitude", latitude)
                .param("longitude", longitude)
                .param("query", query)
                .param("type", type)
                .param("country", country)
                .get(new AddressListResult(), results);
    }

    public void reverseGeocode(double latitude, double longitude, ResultHandler<AddressResult> result) {
        // Only a geohash string is sent, encoded at the library's default precision, not the raw
        // latitude and longitude.
        createRequest("/location").param("geohash", GeoHash.encodeHash(latitude, longitude)).get(new AddressResult(), result);
    }

    public void geocode(String query, ResultHandler<AddressResult> results) {
        createRequest("/geocoding").param("query", query).get(new AddressResult(), results);
    }

    public void fetchWithSession(String endpoint, @NonNull String sessionToken, ResultHandler<AddressListResult> handler) {
        // An empty token sends the request with no session_token parameter at all. A null token
        // fails here because isEmpty is called on it.
        if (sessionToken.isEmpty()) {
            createRequest(endpoint).get(new AddressListResult(), handler);
        } else {
            // The endpoint string is used as the request path exactly as given, with only the
            // session token added.
            createRequest(endpoint).param("session_token", sessionToken).get(new AddressListResult(), handler);
        }
    }
}
