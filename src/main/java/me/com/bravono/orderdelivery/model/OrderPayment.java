/*
 * Holds the payment record of an order as the JSON sends it. Every amount, the currency symbol,
 * the method, the status and both timestamps are kept as strings, with no parsing or arithmetic
 * here. Gson fills the private fields through the annotated keys, and callers use the getters and
 * setters. The object is parceled as ten strings in a fixed order.
 */
package me.com.bravono.orderdelivery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderPayment implements Parcelable {
    @SerializedName("delivery_charges")
    private String deliveryCharges;

    @SerializedName("order_price")
    private String orderPrice;

    @SerializedName("csymbol")
    private String currencySymbol;

    @SerializedName("payment_method")
    private String paymentMethod;

    @SerializedName("status")
    private String status;

    /**
     * The amount fields are plain strings, so any sum or comparison must parse them first; a key
     * missing from the JSON leaves its field null.
     */
    @SerializedName("amount_paid")
    private String amountPaid;

    @SerializedName("amount_due")
    private String amountDue;

    @SerializedName("amount_paid_from_wallet")
    private String amountPaidFromWallet;

    /**
     * createdAt and updatedAt keep whatever text format the server sends, because this class does
     * no date parsing.
     */
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * Fields stay null until Gson or the setters fill them.
     */
    public OrderPayment() {
    }

    public String getAmountDue() {
        return amountDue;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public String getAmountPaidFromWallet() {
        return amountPaidFromWallet;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeliveryCharges() {
        return deliveryCharges;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setAmountDue(String amountDue) {
        this.amountDue = amountDue;
    }

    public void setAmountPaid(String amountPaid) {
        this.amountPaid = amountPaid;
    }

    public void setAmountPaidFromWallet(String amountPaidFromWallet) {
        this.amountPaidFromWallet = amountPaidFromWallet;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeliveryCharges(String deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is deliveryCharges, orderPrice, currencySymbol and then the rest. Each
        // string is read back by position, so the Parcel constructor must use the same sequence.
        dest.writeString(this.deliveryCharges);
        dest.writeString(this.orderPrice);
        dest.writeString(this.currencySymbol);
        dest.writeString(this.paymentMethod);
        dest.writeString(this.status);
        dest.writeString(this.amountPaid);
        dest.writeString(this.amountDue);
        dest.writeString(this.amountPaidFromWallet);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    /**
     * Rebuilds the payment from the output of writeToParcel; null strings written there come back
     * as null.
     */
    protected OrderPayment(Parcel in) {
        this.deliveryCharges = in.readString();
        this.orderPrice = in.readString();
        this.currencySymbol = in.readString();
        this.paymentMethod = in.readString();
        this.status = in.readString();
        this.amountPaid = in.readString();
        this.amountDue = in.readString();
        this.amountPaidFromWallet = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are held in the parcel.
        return 0;
    }

    /**
     * Android uses this to recreate payments, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<OrderPayment> CREATOR = new Parcelable.Creator<OrderPayment>() {
        @Override
        public OrderPayment createFromParcel(Parcel source) {
            return new OrderPayment(source);
        }

        @Override
        public OrderPayment[] newArray(int size) {
            return new OrderPayment[size];
        }
    };
}
