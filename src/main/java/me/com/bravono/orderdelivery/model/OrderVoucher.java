/*
 * Carries a voucher applied to an order: its code, an optional promotion, the allowed services,
 * the server message, and the discount with its type and value. Gson fills most fields from JSON;
 * reference has no annotation, so Gson maps it by its field name. Callers can also build a voucher
 * from just a code or from the full argument list. Several getters return the same field under two
 * names. The whole object is parceled with the promotion nested and the list written element by
 * element.
 */
package me.com.bravono.orderdelivery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.domain.ride.model.Passenger;
import me.com.bravono.domain.ride.model.PaymentSelection;
import me.com.bravono.domain.ride.model.Promotion;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;

public class OrderVoucher implements Parcelable {

    @SerializedName("code")
    private String code;

    @SerializedName("promotion")
    private Promotion promotion;

    /**
     * The list is parceled with writeList, so each element must be a value a Parcel can write,
     * such as a Parcelable.
     */
    @SerializedName("servicesAllowed")
    private List<Passenger> servicesAllowed;

    @SerializedName("message")
    private String message;

    @SerializedName("discount")
    private String discount;

    @SerializedName("type")
    private String type;

    /**
     * Both the discount text and the long discountValue are stored, and neither is derived from
     * the other here.
     */
    @SerializedName("discount_value")
    private long discountValue;

    private String reference;

    public static final String TYPE_PERCENT = "percent";
    public static final String TYPE_FIXED = "fixed";

    public OrderVoucher() {
    }

    public void setServicesAllowed(List<Passenger> servicesAllowed) {
        this.servicesAllowed = servicesAllowed;
    }

    public String getCode() {
        return code;
    }

    public String getDiscount() {
        return discount;
    }

    public long getDiscountValue() {
        return this.discountValue;
    }

    public String getReference() {
        return reference;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return this.type;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public List<Passenger> getServicesAllowed() {
        return servicesAllowed;
    }

    /**
     * getVoucherCode, getReferenceText, getMessageText, getPromotionDetails and getServiceList
     * return the same fields as getCode, getReference, getMessage, getPromotion and
     * getServicesAllowed.
     */
    public String getVoucherCode() {
        return this.code;
    }

    public String getReferenceText() {
        return this.reference;
    }

    public String getMessageText() {
        return this.message;
    }

    public Promotion getPromotionDetails() {
        return this.promotion;
    }

    public List<Passenger> getServiceList() {
        return servicesAllowed;
    }

    /**
     * True only when a promotion is present and its id is not empty, so a promotion object with an
     * empty id still counts as not valid.
     */
    public boolean hasValidPromotion() {
        return getPromotion() != null && StringUtils.isNotEmpty(getPromotion().getPromotionId());
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountValue(long discountValue) {
        this.discountValue = discountValue;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeParcelable(this.promotion, flags);
        dest.writeList(this.servicesAllowed);
        dest.writeString(this.message);
        dest.writeString(this.discount);
        dest.writeString(this.type);
        dest.writeLong(this.discountValue);
        dest.writeString(this.reference);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public OrderVoucher(String code, List<PaymentSelection> paymentSelections, Promotion promotion, List<Passenger> servicesAllowed, String message, String discount, String reference, String type, long discountValue) {
        this.code = code;
        this.promotion = promotion;
        this.servicesAllowed = servicesAllowed;
        this.message = message;
        this.discount = discount;
        this.reference = reference;
        this.type = type;
        this.discountValue = discountValue;
    }

    /**
     * Builds a voucher that holds only a code; the promotion, the list and the texts stay null,
     * and discountValue is 0.
     */
    public OrderVoucher(String code) {
        this.code = code;
    }

    protected OrderVoucher(Parcel in) {
        this.code = in.readString();
        this.promotion = in.readParcelable(Promotion.class.getClassLoader());
        // readList appends into the list it is given, so a fresh ArrayList is created first; the
        // Passenger class loader lets it rebuild the elements.
        this.servicesAllowed = new ArrayList<Passenger>();
        in.readList(this.servicesAllowed, Passenger.class.getClassLoader());
        this.message = in.readString();
        this.discount = in.readString();
        this.type = in.readString();
        this.discountValue = in.readLong();
        this.reference = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderVoucher> CREATOR = new Creator<OrderVoucher>() {
        @Override
        public OrderVoucher createFromParcel(Parcel source) {
            return new OrderVoucher(source);
        }

        @Override
        public OrderVoucher[] newArray(int size) {
            return new OrderVoucher[size];
        }
    };
}
