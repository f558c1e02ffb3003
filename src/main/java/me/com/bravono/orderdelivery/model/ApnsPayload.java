package me.com.bravono.orderdelivery.model;

import com.google.gson.annotations.SerializedName;

/** The iOS push ("pn_apns") that PubNub sends with an order chat message. */
public class ApnsPayload {

    @SerializedName("aps")
    public Aps aps = new Aps();

    public static class Aps {
        @SerializedName("alert")
        public Alert alert = new Alert();
    }

    public static class Alert {
        @SerializedName("type")
        public String type;
        @SerializedName("sender")
        public String sender;
        @SerializedName("orderNo")
        public String orderNo;
        @SerializedName("title")
        public String title;
        @SerializedName("body")
        public String body;
        @SerializedName("message")
        public String message;
        @SerializedName("orderStatus")
        public String orderStatus;
    }
}
