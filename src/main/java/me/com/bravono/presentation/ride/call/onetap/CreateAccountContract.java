package me.com.bravono.presentation.ride.call.onetap;

import app.ride.data.AddressDataSource.ResultCallback;

import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.domain.ride.model.RideApi;
import me.com.bravono.domain.ride.model.RideData;
import me.com.bravono.domain.ride.model.RidePayment;
import me.com.bravono.domain.ride.model.RideRequest2;
import me.com.bravono.domain.ride.model.Service;
import me.com.bravono.infrastructure.database.CreditCardRecord;
import me.com.bravono.infrastructure.network.exception.RideResponseException;
import me.com.bravono.infrastructure.repository.RideRepositoryImpl;
import me.com.bravono.models.PaymentMethod;
import me.com.bravono.models.ServiceFilter;
import me.com.bravono.v2.common.model.AddressV2;
import me.com.bravono.v2.ui.ride.utils.AddressDataSource;

/**
 * The one-tap screen's data: the pickup found at a position, the payment the ride goes with (the
 * favourite card, else cash) and the ride request sent for the service's pickup and destination.
 */
public class CreateAccountContract {

    private final AddressDataSource addresses = new AddressDataSource();
    private final RideApi rides = new RideRepositoryImpl();

    public void findPickup(double latitude, double longitude, ResultCallback<AddressV2, Throwable> callback) {
        addresses.findAddressAt(latitude, longitude, callback);
    }

    /** The favourite card, or null for cash. */
    public CreditCardRecord getPaymentCard() {
        return CreditCardRecord.findFavorite();
    }

    public void requestRide(ServiceFilter service, RideApi.Callback<RideData, RideResponseException> callback) {
        CreditCardRecord card = getPaymentCard();
        PaymentMethod method = card != null ? new PaymentMethod("card", card.cardId) : new PaymentMethod("money", null);
        RideRequest2 request = new RideRequest2.Builder()
                .setService(new Service(service.param))
                .setPickup(toAddress(service.pickup))
                .setDestination(toAddress(service.destination))
                .setSurgeMultiplier(service.surgePriceMultiplier)
                .setPayment(new RidePayment(method))
                .build();
        rides.requestRide(request, callback);
    }

    private static Address toAddress(me.com.bravono.models.Address address) {
        if (address == null) {
            return null;
        }
        return new Address.AddressBuilder()
                .withName(address.name)
                .withStreet(address.street)
                .withNumber(address.number)
                .withNeighborhood(address.neighborhood)
                .withCity(address.city)
                .withState(address.state)
                .withCountry(address.country)
                .withLocation(address.latitude, address.longitude)
                .build();
    }
}
