package me.com.bravono.domain.ride.model;

import com.google.gson.annotations.SerializedName;

/**
 * A payment method chosen for a request: its type and, for a card, its id. Its JSON form is that of
 * PaymentMethodDTO, the type under "description".
 */
public class PaymentSelection {
    @SerializedName("description")
    private final String type;
    @SerializedName("id")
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
