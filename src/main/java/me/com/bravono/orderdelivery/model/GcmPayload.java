package me.com.bravono.orderdelivery.model;

import com.google.gson.annotations.SerializedName;

/** The Android push ("pn_gcm") that PubNub sends with an order chat message. */
public class GcmPayload {

    @SerializedName("data")
    public Data data = new Data();

    public static class Data {
        @SerializedName("type")
        public String type;
        @SerializedName("sender")
        public String sender;
        @SerializedName("orderNo")
        public String orderNo;
        @SerializedName("message")
        public String message;
        @SerializedName("orderStatus")
        public String orderStatus;
    }
}
