package me.com.bravono.orderdelivery.presentation.checkout.pickup;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.ridehailing.utils.ArgsCallback;

/**
 * The order address screen's place search: the ride flow's autocomplete and place lookup, in the
 * domain address type.
 */
public class AddressInteractor {

    private final me.com.bravono.v2.ui.ride.interactors.AddressInteractor places =
            new me.com.bravono.v2.ui.ride.interactors.AddressInteractor(null);

    /**
     * Blocks the calling thread until the search answers (the list filter calls it off the main
     * thread).
     */
    public List<Address> autocomplete(Position position, String text, boolean isOrigin) {
        List<Address> result = new ArrayList<>();
        for (Object found : places.autocomplete(position, text, isOrigin)) {
            result.add(Address.fromAddressV2((me.com.bravono.v2.common.model.AddressV2) found));
        }
        return result;
    }

    /**
     * A failed lookup answers null.
     */
    public void lookup(String link, ArgsCallback<Address> callback) {
        places.lookupAddress(link, (found, args) -> callback.acceptWithArgs(found == null ? null : Address.fromAddressV2(found)));
    }
}
