package me.com.bravono.data.api.response.config.payment;

import com.google.gson.annotations.SerializedName;

/**
 * A payment method of the config response; only its extra input fields are read by the app.
 */
public class PaymentMethodResponse {

    @SerializedName("extra_fields")
    public java.util.List<ExtraField> extraFields;

    public static class ExtraField {

        @SerializedName("type")
        public String type;

        @SerializedName("mandatory")
        public boolean mandatory;

        @SerializedName("mask")
        public Mask mask;

        @SerializedName("input_type")
        public String inputType;

        @SerializedName("input_digits")
        public String inputDigits;

        @SerializedName("hint")
        public String hint;
    }

    public static class Mask {

        @SerializedName("value")
        public String value;
    }
}
