package me.com.bravono.presentation.ride.call.address;

import me.com.bravono.orderdelivery.presentation.checkout.pickup.AddressInteractor;

/** The address search's place source: the same autocomplete and lookup as the order screen's. */
public class AddressSource extends AddressInteractor {
}
