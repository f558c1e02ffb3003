/*
 * Turns a deep-link URI's query parameters into pickup and dropoff addresses, and then into a
 * RideRequest with default filters. Instances come only from DeepLinkParser.parse, since the
 * constructor is private. parse reads each address through parseAddress, using the pickup or the
 * dropoff key table. A missing query or an unusable pickup throws IllegalArgumentException, while
 * an unusable dropoff just leaves dropoffAddress null.
 */
package me.com.bravono.models;

import android.net.Uri;

import java.util.Collections;

import com.github.davidmoten.geo.GeoHash;
import me.com.bravono.application.EasyApp;
import me.com.bravono.infrastructure.service.utils.core.CrashReporter;

/**
 * Models the ride request data coming from a deep link. Is meant to be converted into a
 * RideRequest object. It is not parcelable.
 */
public class DeepLinkRequest {
    public Address pickupAddress;
    public Address dropoffAddress;
    /**
     * Both key tables are read through the INDEX_ constants below, so their entries must keep that
     * order; keys[INDEX_LAT] is "p-lat" for pickup and "d-lat" for dropoff.
     */
    private static final String[] pickupKeys = new String[]{ "p-address", "p-number", "p-lat", "p-lng", "p-city", "p-neighborhood", "p-state", "p-country"};
    private static final String[] dropoffKeys = new String[]{ "d-address", "d-number", "d-lat", "d-lng", "d-city", "d-neighborhood", "d-state", "d-country"};
    private static final int INDEX_ADDRESS = 0;
    private static final int INDEX_NUMBER = 1;
    private static final int INDEX_LAT = 2;
    private static final int INDEX_LNG = 3;
    private static final int INDEX_CITY = 4;
    private static final int INDEX_NEIGHBORHOOD = 5;
    private static final int INDEX_STATE = 6;
    private static final int INDEX_COUNTRY = 7;

    private DeepLinkRequest(){

    }

    public static class DeepLinkParser{
        /**
         * Returns null, after sending a report, when street, latitude or longitude is absent or a
         * coordinate fails to parse, as with p-lat=abc; the remaining parameters are optional and
         * may stay null.
         */
        private Address parseAddress(Uri uri, boolean isDropoff){
            String[] keys = isDropoff ? dropoffKeys() :pickupKeys();
            String address = uri.getQueryParameter(keys[INDEX_ADDRESS]);
            String number = uri.getQueryParameter(keys[INDEX_NUMBER]);
            String latitude = uri.getQueryParameter(keys[INDEX_LAT]);
            String longitude = uri.getQueryParameter(keys[INDEX_LNG]);

            if (address == null || latitude == null || longitude == null){
                CrashReporter.createMessageReport("Mandatory parameter(s) of deep link is(are) missing.")
                    .withExtra("address", address).withExtra("number", number).withExtra("latitude", latitude).withExtra("longitude", longitude)
                    .send();
                return null;
            }

            Address respAddress = new Address();
            try {
                respAddress.latitude = Double.parseDouble(latitude);
                respAddress.longitude = Double.parseDouble(longitude);
            }
            catch (NumberFormatException nfe){
                CrashReporter.createExceptionReport(nfe)
                    .withMessage("Invalid lat/long values.")
                    .withExtra("latitude", latitude)
                    .withExtra("longitude", longitude)
                    .send();
                return null;
            }

            respAddress.street = address;
            respAddress.number = number;
            respAddress.city = uri.getQueryParameter(keys[INDEX_CITY]);
            respAddress.neighborhood = uri.getQueryParameter(keys[INDEX_NEIGHBORHOOD]);
            respAddress.state = uri.getQueryParameter(keys[INDEX_STATE]);
            respAddress.country = uri.getQueryParameter(keys[INDEX_COUNTRY]);
            // Set last so that getStreetLine sees the street and number just parsed.
            respAddress.formattedAddress = respAddress.getStreetLine();

            return respAddress;

        }



        public DeepLinkRequest parse(Uri uri) throws IllegalArgumentException{

            // getQuery() is null when the URI has no query part.
            if (uri == null || uri.getQuery() == null){
                throw new IllegalArgumentException("URI is null or does not contain query parameters");
            }

            DeepLinkRequest request = new DeepLinkRequest();
            request.pickupAddress = parseAddress(uri, false);

            if (request.pickupAddress == null){
                throw new IllegalArgumentException("Pickup address is mandatory");
            }

            // Dropoff is optional: a URI with no d- keys gives a request whose dropoffAddress is
            // null.
            request.dropoffAddress = parseAddress(uri, true);
            return request;
        }
    }

    static String[] dropoffKeys() {
        return dropoffKeys;
    }

    static String[] pickupKeys() {
        return pickupKeys;
    }

    /**
     * Relies on pickupAddress being non-null, which parse guarantees. The geohash comes from the
     * pickup coordinates, and the request gets one preselected service value and one payment
     * method of type "money".
     */
    public RideRequest createRideRequest(){
        RideRequest rideRequest = new RideRequest();
        FilterValue val = new FilterValue();
        rideRequest.pickupAddress = pickupAddress;
        rideRequest.geohash = GeoHash.encodeHash(pickupAddress.latitude, pickupAddress.longitude);
        rideRequest.destinationAddress = dropoffAddress;
        // The pickup Address is shared, not copied, so this also sets type on this
        // DeepLinkRequest's own pickupAddress.
        rideRequest.pickupAddress.type = "Address";

        val.param = "regular";
        val.isSelected = true;
        val.text = "MetroCab";

        PaymentMethod method = new PaymentMethod();
        method.type = "money";
        // display name of the payment method, from a string resource
        method.name = EasyApp.getApp().getString(2131953609);

        Filters filters = new Filters();
        filters.serviceFilter.values = new FilterValue[] { val };
        filters.paymentFilter.values = FilterValue.fromPaymentMethods(
            Collections.singletonList(method));

        rideRequest.setFilters(filters);
        return rideRequest;
    }


}
