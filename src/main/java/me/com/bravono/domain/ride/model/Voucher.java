/*
 * Parcelable, Gson-mapped voucher: a code with its promotion, the payment methods and services it
 * allows, service names, a message and a note. Builder assembles one from a code plus added
 * payment methods and service ids. formatMessage and calculateDiscount hand their work to the
 * promotion. The Parcel constructor and writeToParcel share one field order, which starts with the
 * code.
 */
package me.com.bravono.domain.ride.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.models.PaymentMethod;

public class Voucher implements Parcelable {
    @SerializedName("paymentMethodsAllowed")
    private List<PaymentMethod> paymentMethods;
    @SerializedName("promotion")
    private Promotion promotion;
    @SerializedName("code")
    private String code;
    @SerializedName("servicesAllowed")
    private List<Service> servicesAllowed;
    @SerializedName("servicesNames")
    private List<String> servicesNames;
    @SerializedName("message")
    private String message;
    /**
     * Has no SerializedName, so Gson maps it under its field name; Builder never sets it.
     */
    private String note;

    /**
     * Reads in the order writeToParcel writes, which differs from the field declaration order.
     * Services are rebuilt through Service.CREATOR and so come back without their payment methods.
     */
    protected Voucher(Parcel in) {
        code = in.readString();
        paymentMethods = in.createTypedArrayList(PaymentMethod.CREATOR);
        promotion = in.readParcelable(Promotion.class.getClassLoader());
        servicesAllowed = in.createTypedArrayList(Service.CREATOR);
        servicesNames = in.createStringArrayList();
        message = in.readString();
        note = in.readString();
    }

    public static final Creator<Voucher> CREATOR = new Creator<Voucher>() {
        @Override
        public Voucher createFromParcel(Parcel in) {
            return new Voucher(in);
        }

        @Override
        public Voucher[] newArray(int size) {
            return new Voucher[size];
        }
    };

    public Voucher() {
    }

    /**
     * The this() call runs the empty constructor first, which sets nothing.
     */
    public Voucher(String code) {
        this();
        this.code = code;
    }

    public Voucher(String code, Promotion promotion) {
        this.code = code;
        this.promotion = promotion;
    }

    public Voucher(String code, List<PaymentMethod> paymentMethods, Promotion promotion, List<Service> servicesAllowed, String message, String note, List<String> servicesNames) {
        this.code = code;
        this.paymentMethods = paymentMethods;
        this.promotion = promotion;
        this.servicesAllowed = servicesAllowed;
        this.message = message;
        this.note = note;
        this.servicesNames = servicesNames;

    }

    public String getCode() {
        return code;
    }

    public static class Builder {
        private final String code;
        private final List<PaymentMethod> paymentMethods;
        private Promotion promotion;
        private final List<Service> servicesAllowed;
        private List<String> servicesNames;
        private String message;

        /**
         * Both lists start empty. servicesNames has no setter here, so build() always leaves it
         * null.
         */
        public Builder(String code) {
            this.code = code;
            this.paymentMethods = new ArrayList<>();
            this.servicesAllowed = new ArrayList<>();
        }

        public Builder addPaymentMethod(PaymentMethod method) {
            this.paymentMethods.add(method);
            return this;
        }

        /** A service allowed by the voucher, known by its id alone. */
        public Builder addServiceId(String serviceId) {
            // Each id becomes a Service with only its id set, and duplicates are kept.
            this.servicesAllowed.add(new Service(serviceId));
            return this;
        }

        public Builder setPromotion(Promotion promotion) {
            this.promotion = promotion;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Passes the builder's lists by reference and a null note, so adding to the builder after
         * build changes the built voucher's lists.
         */
        public Voucher build() {
            return new Voucher(
                    code,
                    paymentMethods,
                    promotion,
                    servicesAllowed,
                    message,
                    null,
                    servicesNames
            );
        }
    }

    /**
     * Needs a non-null promotion, otherwise NullPointerException. The voucher code is passed to
     * formatLabel together with the format.
     */
    @NonNull
    public String formatMessage(@NonNull Context context, @NonNull String messageFormat) {
        return this.promotion.formatLabel(context, messageFormat, this.code);
    }

    /**
     * Also needs a promotion. The price is passed unchanged to applyDiscount, and its result is
     * returned.
     */
    public float calculateDiscount(float price) {
        return promotion.applyDiscount(price);
    }

    public String getNote() {
        return this.note;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is code, payment methods, promotion, services, service names, message, note, and
        // the Parcel constructor depends on it.
        dest.writeString(code);
        dest.writeTypedList(paymentMethods);
        dest.writeParcelable(promotion, flags);
        dest.writeTypedList(servicesAllowed);
        dest.writeStringList(servicesNames);
        dest.writeString(message);
        dest.writeString(note);
    }

    public String getMessage() {
        return message;
    }

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public List<Service> getServices() {
        return servicesAllowed;
    }

    public List<String> getServicesNames() {
        return servicesNames;
    }
}
