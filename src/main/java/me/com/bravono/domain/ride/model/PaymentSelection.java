package me.com.bravono.domain.ride.model;

/** A payment method chosen for a request: its type and, for a card, its id. */
public class PaymentSelection {
    private final String type;
    private final String id;

    public PaymentSelection(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
