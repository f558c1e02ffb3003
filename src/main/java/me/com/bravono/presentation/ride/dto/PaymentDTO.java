/*
 * Payment data as Gson maps it: a processed flag, a nested voucher, payment method and card, a
 * numeric tip, and string amounts.
 */
package me.com.bravono.presentation.ride.dto;

import com.google.gson.annotations.SerializedName;

public class PaymentDTO {

    @SerializedName("processed")
    public boolean processed;

    @SerializedName("voucher")
    public VoucherDTO voucher;

    @SerializedName("paymentMethod")
    public PaymentMethodDTO paymentMethod;

    /**
     * Mapped from the JSON key csymbol; finalValue and extraValue below use snake-case keys.
     */
    @SerializedName("csymbol")
    public String currencySymbol;

    @SerializedName("tip")
    public double tip;

    @SerializedName("creditCard")
    public CreditCardDTO creditCard;

    @SerializedName("final_value")
    public String finalValue;

    @SerializedName("value")
    public String value;

    @SerializedName("extra_value")
    public String extraValue;

}
