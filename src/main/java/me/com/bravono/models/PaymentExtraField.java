/*
 * An extra input that a payment method asks for: its type, mandatory flag, input settings, hint
 * and display mask, copied from a PaymentMethodResponse entry.
 */
package me.com.bravono.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import me.com.bravono.data.api.response.config.payment.PaymentMethodResponse;

public class PaymentExtraField implements Serializable {

    @SerializedName("type")
    public String type;

    @SerializedName("mandatory")
    public boolean mandatory;

    /**
     * Starts as an empty mask, so callers get a non-null object even when the source has none.
     */
    @SerializedName("mask")
    public PaymentExtraFieldMask mask = new PaymentExtraFieldMask();

    @SerializedName("input_type")
    public String inputType;

    @SerializedName("input_digits")
    public String inputDigits;

    @SerializedName("hint")
    public String hint;

    @SerializedName("length")
    public int length;

    public PaymentExtraField(PaymentMethodResponse.ExtraField source) {
        this.type = source.type;
        this.mandatory = source.mandatory;
        this.inputDigits = source.inputDigits;
        this.inputType = source.inputType;
        this.hint = source.hint;
        // A source mask is wrapped only when present; otherwise the empty default above stays.
        if (source.mask != null) {
            this.mask = new PaymentExtraFieldMask(source.mask.value);
        }
    }
}
