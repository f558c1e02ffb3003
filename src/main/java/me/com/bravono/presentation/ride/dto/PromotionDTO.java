/*
 * Promotion data from JSON via Gson: description, discount and id as strings, with finalValue kept
 * as a double.
 */
package me.com.bravono.presentation.ride.dto;

import com.google.gson.annotations.SerializedName;

public class PromotionDTO {

    @SerializedName("description")
    public String description;

    @SerializedName("discount")
    public String discount;

    @SerializedName("finalValue")
    public double finalValue;

    @SerializedName("id")
    public String id;

}
