package app.ride.data;

import java.util.List;

import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.v2.common.model.AddressV2;

/**
 * Address lookups used by the ride booking screens: place autocomplete, resolving a place link,
 * and reverse geocoding a position.
 */
public interface AddressDataSource {

    /** Receives the single result of one lookup, or the error that ended it. */
    interface ResultCallback<T, E> {
        void onSuccess(T value);

        void onError(E error);
    }

    void autocomplete(Position position, String query, String source, ResultCallback<List<AddressV2>, Throwable> callback);

    void fetchByLink(String link, String source, ResultCallback<AddressV2, Throwable> callback);

    void reverseGeocode(Position position, ResultCallback<AddressV2, Throwable> callback);

    void findAddressAt(double lat, double lng, ResultCallback<AddressV2, Throwable> callback);
}
