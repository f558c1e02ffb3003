/*
 * Adapts PlacesEndpoint replies to the ResultCallback form used by AddressInteractor. Each request
 * passes a result lambda to one private deliver method, which calls onSuccess with the payload
 * when isSuccess is true and otherwise onError with a new, message-less Throwable.
 */
package me.com.bravono.v2.ui.ride.utils;

import java.util.List;

import places.AddressListResult;
import places.AddressResult;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.v2.common.model.AddressV2;
import me.com.bravono.v2.network.endpoints.PlacesEndpoint;

public class AddressDataSource implements app.ride.data.AddressDataSource {

    private final PlacesEndpoint addressApi = new PlacesEndpoint();

    private static void deliverResult(ResultCallback<AddressV2, Throwable> callback, AddressResult result) {
        if (result.isSuccess()) {
            callback.onSuccess(result.address);
        } else {
            callback.onError(new Throwable());
        }
    }

    private static void deliverLoad(ResultCallback<AddressV2, Throwable> callback, AddressResult result) {
        if (result.isSuccess()) {
            callback.onSuccess(result.address);
        } else {
            callback.onError(new Throwable());
        }
    }

    private static void deliverListResult(ResultCallback<List<AddressV2>, Throwable> callback, AddressListResult result) {
        if (result.isSuccess()) {
            callback.onSuccess(result.values);
        } else {
            callback.onError(new Throwable());
        }
    }

    /**
     * Link lookups return a list but the callback takes one address, so only element 0 goes
     * through; a success with an empty list throws IndexOutOfBoundsException here.
     */
    private static void deliverFirstResult(ResultCallback<AddressV2, Throwable> callback, AddressListResult result) {
        if (result.isSuccess()) {
            callback.onSuccess(result.values.get(0));
        } else {
            callback.onError(new Throwable());
        }
    }

    @Override
    public void autocomplete(Position position, String query, String source, ResultCallback<List<AddressV2>, Throwable> callback) {
        // source is the caller's tag, which AddressInteractor sets to "origin" or "destination".
        addressApi.autocomplete(position.getLatitude(), position.getLongitude(), query, source,
                result -> deliverListResult(callback, result));
    }

    @Override
    public void fetchByLink(String link, String source, ResultCallback<AddressV2, Throwable> callback) {
        addressApi.fetchWithSession(link, source, result -> deliverFirstResult(callback, result));
    }

    @Override
    public void reverseGeocode(Position position, ResultCallback<AddressV2, Throwable> callback) {
        // reverseGeocode and findAddressAt call the same endpoint; this one takes a Position,
        // findAddressAt raw coordinates.
        addressApi.reverseGeocode(position.getLatitude(), position.getLongitude(),
                result -> deliverResult(callback, result));
    }

    @Override
    public void findAddressAt(double lat, double lng, ResultCallback<AddressV2, Throwable> callback) {
        addressApi.reverseGeocode(lat, lng, result -> deliverLoad(callback, result));
    }
}
