/*
 * Voucher data from JSON via Gson: a code and message, the services and payment methods it allows,
 * and an attached promotion, all held in public fields.
 */
package me.com.bravono.presentation.ride.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VoucherDTO {

    @SerializedName("code")
    public String code;

    @SerializedName("servicesAllowed")
    public List<ServiceDTO> servicesAllowed;

    @SerializedName("message")
    public String message;

    @SerializedName("paymentMethodsAllowed")
    public List<PaymentMethodDTO> paymentMethodsAllowed;

    @SerializedName("promotion")
    public PromotionDTO promotion;

}
