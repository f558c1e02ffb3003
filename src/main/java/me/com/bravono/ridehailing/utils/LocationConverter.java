package me.com.bravono.ridehailing.utils;

import me.com.bravono.models.Address;
import me.com.bravono.orderdelivery.model.Location;

/** An order location as an address at its coordinates. */
public final class LocationConverter {

    private LocationConverter() {
    }

    public static Address convert(Location location) {
        Address address = new Address();
        address.latitude = location.latitude;
        address.longitude = location.longitude;
        return address;
    }
}
