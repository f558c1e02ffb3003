package me.com.bravono.infrastructure.service.utils.core;

import com.github.davidmoten.geo.GeoHash;

import me.com.bravono.models.Address;

/** Readies an address for a ride request: its geohash is computed again from its coordinates. */
public final class AddressConverter {

    private AddressConverter() {
    }

    public static Address convert(Address address) {
        if (address != null) {
            address.geohash = GeoHash.encodeHash(address.latitude, address.longitude);
        }
        return address;
    }
}
