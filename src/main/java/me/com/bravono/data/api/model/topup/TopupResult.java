package me.com.bravono.data.api.model.topup;

import com.google.gson.annotations.SerializedName;

/** The answer to a mobile top-up: a voucher code to enter, or a message. */
public class TopupResult {
    @SerializedName("voucher_code")
    public String voucherCode;
    @SerializedName("message")
    public String message;
}
