package me.com.bravono.models;

import java.util.ArrayList;
import java.util.List;

public class UserProfile {

    public String token;
    public Customer customer;
    /**
     * Only creditCardRules starts non-null. verified, services and the others begin as null.
     */
    public List<CreditCardRule> creditCardRules = new ArrayList<>();
    public Boolean verified;
    public WelcomeNew status;
    public List<EnabledCountry>  services;
    public PaymentConfig preferences;
    /** The Visa Checkout API key, handed to the add-card screen's Visa button. */
    public String visaCheckoutSettings;

    public boolean hasCustomer() {
        return customer != null;
    }
}
