/*
 * Parcelable, Gson-mapped description of one ride service: id, name, discount label, promotion,
 * fare estimate, and flags for enabled, scheduling and wait time. Builder gathers values and
 * applies them through package-level static setters, since most fields are private and have no
 * instance setters. writeToParcel and the Parcel constructor must keep the same field order, and
 * each boolean is sent as one byte.
 */
package me.com.bravono.domain.ride.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;


public class Service implements Parcelable {
    @SerializedName("id")
    private String serviceId;
    @SerializedName("description")
    private String description;
    @SerializedName("mDiscountLabel")
    private String discountLabel;
    @SerializedName("mPromotion")
    private Promotion promotion;
    @SerializedName("mFareEstimate")
    private FareEstimate fareEstimate;
    @SerializedName("enabled")
    private boolean enabled;
    @SerializedName("scheduling")
    public boolean scheduling;
    @SerializedName("fare_id")
    private String fareId;
    /**
     * Defaults to true here and in Builder. Gson keeps that default when the JSON omits the key,
     * because a no-argument constructor exists.
     */
    @SerializedName("wait_time")
    private boolean waitTime = true;
    /** The payment methods this service takes; not carried through the Parcel. */
    @SerializedName("paymentMethodsAllowed")
    private List<PaymentSelection> paymentMethods;

    public Service() {
    }

    public Service(String serviceId, String description) {
        this.serviceId = serviceId;
        this.description = description;
    }

    public Service(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and changing one side without
     * the other shifts every later field. paymentMethods is left null.
     */
    protected Service(Parcel in) {
        serviceId = in.readString();
        description = in.readString();
        discountLabel = in.readString();
        promotion = in.readParcelable(Promotion.class.getClassLoader());
        fareEstimate = in.readParcelable(FareEstimate.class.getClassLoader());
        // A byte of 0 means false, and any other byte means true.
        enabled = in.readByte() != 0;
        scheduling = in.readByte() != 0;
        fareId = in.readString();
        waitTime = in.readByte() != 0;
    }

    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Service(in);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };

    public String getDescription() {
        return description;
    }

    /**
     * serviceId is fixed at construction, and waitTime starts true as it does in Service.
     */
    public static final class Builder {

        private FareEstimate fareEstimate;
        private boolean enabled;
        private final String serviceId;
        private Promotion promotion;
        private boolean scheduling;
        private String fareId;
        private boolean waitTime = true;
        private String description;
        /**
         * Handed to the built Service by reference, so payment methods added after build also
         * appear in that Service.
         */
        private final List<PaymentSelection> paymentMethods = new ArrayList<>();

        public Builder(String serviceId) {
            this.serviceId = serviceId;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setFareId(String fareId) {
            this.fareId = fareId;
            return this;
        }

        public Builder setScheduling(boolean scheduling) {
            this.scheduling = scheduling;
            return this;
        }

        /**
         * The name is stored as the service description.
         */
        public Builder setName(String name) {
            this.description = name;
            return this;
        }

        public Builder setWaitTime(boolean waitTime) {
            this.waitTime = waitTime;
            return this;
        }

        // The tip is not stored on the service.
        public Builder withTip(double tip) {
            return this;
        }
        /**
         * Duplicates are kept; each call appends one PaymentSelection.
         */
        public Builder addPaymentMethod(String type, String id) {
            this.paymentMethods.add(new PaymentSelection(type, id));
            return this;
        }

        public Builder setFareEstimate(FareEstimate fareEstimate) {
            this.fareEstimate = fareEstimate;
            return this;
        }

        /**
         * discountLabel is never set here and stays null. scheduling is assigned
         * directly because it is public and has no static setter.
         */
        public Service build() {
            Service service = new Service(serviceId, description);
            Service.setPromotion(service, this.promotion);
            Service.setEnabled(service, this.enabled);
            service.scheduling = this.scheduling;
            Service.setFareEstimate(service, this.fareEstimate);
            Service.setFareId(service, this.fareId);
            Service.setWaitTime(service,this.waitTime);
            service.paymentMethods = this.paymentMethods;
            return service;
        }

        /**
         * Wraps the id in a new Promotion; calling it again replaces the earlier one.
         */
        public Builder setPromotion(String promotionId) {
            this.promotion = new Promotion(promotionId);
            return this;
        }
    }

    /**
     * These package-private static setters let code in this package write private fields without
     * exposing public setters.
     */
    static void setPromotion(Service service, Promotion promotion) {
        service.promotion = promotion;
    }

    static void setFareId(Service service, String fareId) {
        service.fareId = fareId;
    }



    static void setEnabled(Service service, boolean enabled) {
        service.enabled = enabled;
    }

    static void setFareEstimate(Service service, FareEstimate fareEstimate) {
        service.fareEstimate = fareEstimate;
    }

    public List<PaymentSelection> getPaymentMethods() {
        return paymentMethods;
    }

    /**
     * Null for any Service made by Builder; only Gson or a Parcel fills it.
     */
    public String getDiscountLabel() {
        return discountLabel;
    }

    public String getServiceId() {
        return serviceId;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format that the Parcel constructor reads back.
        dest.writeString(serviceId);
        dest.writeString(description);
        dest.writeString(discountLabel);
        dest.writeParcelable(promotion, flags);
        dest.writeParcelable(fareEstimate, flags);
        // Booleans are written as 1 or 0.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (scheduling ? 1 : 0));
        dest.writeString(fareId);
        dest.writeByte((byte) (waitTime ? 1 : 0));
    }

    public boolean isWaitTime() {
        return waitTime;
    }

    static void setWaitTime(Service service, boolean waitTime) {
        service.waitTime = waitTime;
    }
}
