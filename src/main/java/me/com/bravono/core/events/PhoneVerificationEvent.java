package me.com.bravono.core.events;

import me.com.bravono.models.Customer;

/** Posted on the EventBus when the customer's phone must be verified; the dashboard opens the verification screen. */
public class PhoneVerificationEvent {
    private final Customer customer;

    public PhoneVerificationEvent(Customer customer) {
        this.customer = customer;
    }

    public Customer getCustomer() {
        return customer;
    }
}
