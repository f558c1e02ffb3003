/*
 * A payment method's description and id, mapped from JSON by Gson.
 */
package me.com.bravono.presentation.ride.dto;

import com.google.gson.annotations.SerializedName;

public class PaymentMethodDTO {

    @SerializedName("description")
    public String description;

    @SerializedName("id")
    public String id;

}
