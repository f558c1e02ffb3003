/*
 * Wraps an input mask string, which Gson reads from the JSON key "android".
 */
package me.com.bravono.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentExtraFieldMask implements Serializable {

    @SerializedName("android")
    public String value;

    public PaymentExtraFieldMask() {
    }

    public PaymentExtraFieldMask(String source) {
        this.value = source;
    }
}
