package me.com.bravono.models;

/**
 * A place shown in a map screen's address bar: type "Place" shows its name over its street,
 * otherwise its street over its full address.
 */
public class Place {

    public String type;

    public String name;

    private String street;

    private String fullAddress;

    public String getStreet() {
        return street;
    }

    public String getFullAddress() {
        return fullAddress;
    }
}
