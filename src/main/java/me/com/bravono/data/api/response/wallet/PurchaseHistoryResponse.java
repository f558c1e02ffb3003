package me.com.bravono.data.api.response.wallet;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One wallet purchase as sent by the server; PurchaseHistory copies it into the app model.
 */
public class PurchaseHistoryResponse {

    @SerializedName("datetime")
    public Date datetime;

    @SerializedName("receipt")
    public String receipt;

    @SerializedName("details")
    public Details details;

    @SerializedName("amount")
    public double amount;

    @SerializedName("type")
    public String type;

    @SerializedName("area_code")
    public String areaCode;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("currency")
    public String currency;

    @SerializedName("reason")
    public String reason;

    @SerializedName("transaction_id")
    public String transactionId;

    @SerializedName("_id")
    public String id;

    @SerializedName("status")
    public String status;

    @SerializedName("voucher_code")
    public String voucherCode;

    public static class Details {

        @SerializedName("provider_id")
        public String providerId;

        @SerializedName("provider_name")
        public String providerName;

        @SerializedName("phone_number")
        public String phoneNumber;

        @SerializedName("bundle_amount")
        public String bundleAmount;

        @SerializedName("bundle_name")
        public String bundleName;

        @SerializedName("bundle_id")
        public String bundleId;
    }
}
