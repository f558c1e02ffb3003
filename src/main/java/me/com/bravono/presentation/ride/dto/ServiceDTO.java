/*
 * A service with description, id, an enabled flag and the payment methods it allows, filled by
 * Gson from JSON and carried through parcels by its wrapper.
 */
package me.com.bravono.presentation.ride.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceDTO {

    @SerializedName("description")
    public String description;

    @SerializedName("id")
    public String id;

    @SerializedName("paymentMethodsAllowed")
    public List<PaymentMethodDTO> paymentMethodsAllowed;

    @SerializedName("enabled")
    public boolean enabled;

}
