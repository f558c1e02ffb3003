package me.com.bravono.addresssearch.models;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.v2.ui.ride.utils.AddressType;

/**
 * The customer's saved places split into the home and work favourites and the other favourites.
 */
public class SavedAddresses {

    private Address home;
    private Address work;
    private final List<Address> favorites = new ArrayList<>();

    /** The first place of type Home and of type Work are the labelled ones; the rest are favourites. */
    public SavedAddresses(List<Address> addresses) {
        if (addresses == null) {
            return;
        }
        for (Address address : addresses) {
            if (home == null && AddressType.HOME.getKey().equals(address.getType())) {
                home = address;
            } else if (work == null && AddressType.WORK.getKey().equals(address.getType())) {
                work = address;
            } else {
                favorites.add(address);
            }
        }
    }

    public Address getHome() {
        return home;
    }

    public Address getWork() {
        return work;
    }

    public List<Address> getFavorites() {
        return favorites;
    }
}
