package me.com.bravono.models;

import android.location.Location;

/**
 * A place shown in a map screen's address bar: type "Place" shows its name over its street,
 * otherwise its street over its full address.
 */
public class Place {

    public String type;

    public String name;

    public String street;

    private String fullAddress;

    /** The map screen's favourite as a place: its point and address parts. */
    public Location location;

    public String streetNumber;

    public String neighborhood;

    public String city;

    public String state;

    public String country;

    public String getTitle() {
        return "Place".equals(type) ? name : street;
    }

    public String getSubtitle() {
        return "Place".equals(type) ? street : fullAddress;
    }

    /** The place as a ride address (as the ride request holds its pickup and destination). */
    public Address toAddress() {
        Address address = new Address();
        address.type = type;
        address.name = name;
        address.street = street;
        address.number = streetNumber;
        address.neighborhood = neighborhood;
        address.city = city;
        address.state = state;
        address.country = country;
        address.formattedAddress = fullAddress;
        if (location != null) {
            address.latitude = location.getLatitude();
            address.longitude = location.getLongitude();
        }
        return address;
    }

    public String getStreet() {
        return street;
    }

    public String getFullAddress() {
        return fullAddress;
    }
}
