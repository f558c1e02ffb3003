/*
 * Holds one delivery order as mapped by Gson from the SerializedName keys: ids, timestamps, money
 * amounts kept as strings, origin and destination coordinates and addresses, timer values,
 * payment, driver and customer objects, and crate mappings. getOrderState turns the raw status
 * string into an OrderStates value for callers. The class is Parcelable, so writeToParcel and the
 * Parcel constructor must keep the same field order. Nested payment, driver, customer and crate
 * mapping objects travel through their own parcel code.
 */
package me.com.bravono.orderdelivery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.com.bravono.orderdelivery.presentation.historyAndTracking.OrderStates;

public class MyOrderHistory implements Parcelable {

    @SerializedName("id")
    public String id;

    @SerializedName("order_no")
    public String orderNo;

    @SerializedName("parent_order_no")
    public String parentOrderNo;

    @SerializedName("source")
    public String source;

    @SerializedName("created_at")
    public Date createdAt;

    @SerializedName("updated_at")
    public Date updatedAt;

    @SerializedName("wallet_payment")
    public boolean walletPayment;

    /**
     * Money amounts in this class are strings copied as text; they need parsing before any
     * arithmetic.
     */
    @SerializedName("amount_to_collect")
    public String amountToCollect;

    @SerializedName("delivery_fee")
    public String deliveryFee;

    @SerializedName("price")
    public String price;

    @SerializedName("purchase_limit")
    public String purchaseLimit;

    @SerializedName("origin_longitude")
    public double originLongitude;

    @SerializedName("origin_latitude")
    public double originLatitude;

    @SerializedName("origin_address")
    public String originAddress;

    @SerializedName("destination_latitude")
    public double destinationLatitude;

    @SerializedName("destination_longitude")
    public double destinationLongitude;

    @SerializedName("destination_address")
    public String destinationAddress;

    @SerializedName("destination_apartment")
    public String destinationApartment;

    /**
     * Time windows and the estimate are plain longs whose unit this class does not fix; they are
     * parceled as given.
     */
    @SerializedName("start_time_window")
    public long startTimeWindow;

    @SerializedName("end_time_window")
    public long endTimeWindow;

    @SerializedName("estimated_delivery_time")
    public long estimatedDeliveryTime;

    @SerializedName("notes")
    public String notes;

    @SerializedName("package_value")
    public String packageValue;

    @SerializedName("package_weight")
    public String packageWeight;

    @SerializedName("package_volume")
    public String packageVolume;

    /**
     * Kept as a string rather than a boolean, so whatever value arrives is passed on as text.
     */
    @SerializedName("is_delayed")
    public String delayed;

    @SerializedName("status")
    public String status;

    @SerializedName("planned_service_time")
    public String plannedServiceTime;

    @SerializedName("order_sequence")
    public String orderSequence;

    @SerializedName("shipment_crate_mappings")
    public List<ShipmentCrateMapping> shipmentCrateMappings;

    @SerializedName("area_code")
    public String areaCode;

    @SerializedName("promo_code")
    public String promoCode;

    @SerializedName("delivery_time")
    public String deliveryTime;

    @SerializedName("payment")
    public OrderPayment payment;

    @SerializedName("bid_timer_seconds")
    public long bidTimerSeconds;

    @SerializedName("acceptance_timer_seconds")
    public long acceptanceTimerSeconds;

    @SerializedName("customer_cancellation_timer_seconds")
    public long customerCancellationTimerSeconds;

    @SerializedName("allocation_time")
    public String allocationTime;

    @SerializedName("customer_rating")
    public String customerRating;

    @SerializedName("customer_phone_number")
    public String customerPhoneNumber;

    @SerializedName("customer_name")
    public String customerName;

    @SerializedName("payment_method")
    public String paymentMethod;

    @SerializedName("payment_type")
    public String paymentType;

    @SerializedName("discount")
    public String discount;

    @SerializedName("driver")
    public OrderDriver driver;

    @SerializedName("customer")
    public OrderCustomer customer;

    @SerializedName("is_favorite")
    public boolean favorite;

    /**
     * Shared key string; being static, it is neither parsed from JSON nor parceled.
     */
    public static final String CURRENT_ORDER_KEY = "CURRENT_ORDER";

    public MyOrderHistory() {

    }

    /**
     * Compares status against each of ten OrderStates names, ignoring case and in a fixed order,
     * and returns the first match. Any status that matches none of them, including null, falls
     * through to NOTPICKEDUP. Example: delivered gives DELIVERED, while an unknown value such as
     * shipped gives NOTPICKEDUP.
     */
    public OrderStates getOrderState() {
        if (OrderStates.NOTDISPATCHED.name().equalsIgnoreCase(this.status)) {
            return OrderStates.NOTDISPATCHED;
        } else if (OrderStates.ALLOCATIONSTARTED.name().equalsIgnoreCase(this.status)) {
            return OrderStates.ALLOCATIONSTARTED;
        } else if (OrderStates.NOTALLOCATED.name().equalsIgnoreCase(this.status)) {
            return OrderStates.NOTALLOCATED;
        } else if (OrderStates.ACCEPTED.name().equalsIgnoreCase(this.status)) {
            return OrderStates.ACCEPTED;
        } else if (OrderStates.ARRIVEDATPICKUP.name().equalsIgnoreCase(this.status)) {
            return OrderStates.ARRIVEDATPICKUP;
        } else if (OrderStates.PICKEDUP.name().equalsIgnoreCase(this.status)) {
            return OrderStates.PICKEDUP;
        } else if (OrderStates.ARRIVEDDESTINATION.name().equalsIgnoreCase(this.status)) {
            return OrderStates.ARRIVEDDESTINATION;
        } else if (OrderStates.DELIVERED.name().equalsIgnoreCase(this.status)) {
            return OrderStates.DELIVERED;
        } else if (OrderStates.NOTDELIVERED.name().equalsIgnoreCase(this.status)) {
            return OrderStates.NOTDELIVERED;
        }else if (OrderStates.CANCELLED.name().equalsIgnoreCase(this.status)) {
            return OrderStates.CANCELLED;
        }
        // NOTPICKEDUP is the default, so a status equal to notpickedup also reaches it by falling
        // through every check.
        return OrderStates.NOTPICKEDUP;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.orderNo);
        dest.writeString(this.parentOrderNo);
        dest.writeString(this.source);
        // A null Date is written as -1 and read back as null; a Date whose time is exactly -1 ms
        // would also come back as null.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1);
        dest.writeByte(this.walletPayment ? (byte) 1 : (byte) 0);
        dest.writeString(this.amountToCollect);
        dest.writeString(this.deliveryFee);
        dest.writeString(this.price);
        dest.writeString(this.purchaseLimit);
        dest.writeDouble(this.originLongitude);
        dest.writeDouble(this.originLatitude);
        dest.writeString(this.originAddress);
        dest.writeDouble(this.destinationLatitude);
        dest.writeDouble(this.destinationLongitude);
        dest.writeString(this.destinationAddress);
        dest.writeString(this.destinationApartment);
        dest.writeLong(this.startTimeWindow);
        dest.writeLong(this.endTimeWindow);
        dest.writeLong(this.estimatedDeliveryTime);
        dest.writeString(this.notes);
        dest.writeString(this.packageValue);
        dest.writeString(this.packageWeight);
        dest.writeString(this.packageVolume);
        dest.writeString(this.delayed);
        dest.writeString(this.status);
        dest.writeString(this.plannedServiceTime);
        dest.writeString(this.orderSequence);
        // writeList records each element's type with it, so ShipmentCrateMapping values must
        // themselves be writable by Parcel.writeValue.
        dest.writeList(this.shipmentCrateMappings);
        dest.writeString(this.areaCode);
        dest.writeString(this.promoCode);
        dest.writeString(this.deliveryTime);
        // writeParcelable stores the class name with the object; a null payment, driver or
        // customer is written as null and read back as null.
        dest.writeParcelable(this.payment, flags);
        dest.writeLong(this.bidTimerSeconds);
        dest.writeLong(this.acceptanceTimerSeconds);
        dest.writeLong(this.customerCancellationTimerSeconds);
        dest.writeString(this.allocationTime);
        dest.writeString(this.customerRating);
        dest.writeString(this.customerPhoneNumber);
        dest.writeString(this.customerName);
        dest.writeString(this.paymentMethod);
        dest.writeString(this.paymentType);
        dest.writeString(this.discount);
        dest.writeParcelable(this.driver, flags);
        dest.writeParcelable(this.customer, flags);
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
    }

    protected MyOrderHistory(Parcel in) {
        this.id = in.readString();
        this.orderNo = in.readString();
        this.parentOrderNo = in.readString();
        this.source = in.readString();
        // Date fields are rebuilt from epoch milliseconds, mapping the -1 marker back to null.
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        this.walletPayment = in.readByte() != 0;
        this.amountToCollect = in.readString();
        this.deliveryFee = in.readString();
        this.price = in.readString();
        this.purchaseLimit = in.readString();
        this.originLongitude = in.readDouble();
        this.originLatitude = in.readDouble();
        this.originAddress = in.readString();
        this.destinationLatitude = in.readDouble();
        this.destinationLongitude = in.readDouble();
        this.destinationAddress = in.readString();
        this.destinationApartment = in.readString();
        this.startTimeWindow = in.readLong();
        this.endTimeWindow = in.readLong();
        this.estimatedDeliveryTime = in.readLong();
        this.notes = in.readString();
        this.packageValue = in.readString();
        this.packageWeight = in.readString();
        this.packageVolume = in.readString();
        this.delayed = in.readString();
        this.status = in.readString();
        this.plannedServiceTime = in.readString();
        this.orderSequence = in.readString();
        // A new list is created before readList fills it, so a null list written by writeList
        // comes back as an empty list rather than null.
        this.shipmentCrateMappings = new ArrayList<ShipmentCrateMapping>();
        in.readList(this.shipmentCrateMappings, ShipmentCrateMapping.class.getClassLoader());
        this.areaCode = in.readString();
        this.promoCode = in.readString();
        this.deliveryTime = in.readString();
        // Each nested object is read with its own class's loader, in the same slot order
        // writeToParcel used.
        this.payment = in.readParcelable(OrderPayment.class.getClassLoader());
        this.bidTimerSeconds = in.readLong();
        this.acceptanceTimerSeconds = in.readLong();
        this.customerCancellationTimerSeconds = in.readLong();
        this.allocationTime = in.readString();
        this.customerRating = in.readString();
        this.customerPhoneNumber = in.readString();
        this.customerName = in.readString();
        this.paymentMethod = in.readString();
        this.paymentType = in.readString();
        this.discount = in.readString();
        this.driver = in.readParcelable(OrderDriver.class.getClassLoader());
        this.customer = in.readParcelable(OrderCustomer.class.getClassLoader());
        this.favorite = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild an order from a Parcel and to allocate arrays of orders.
     */
    public static final Creator<MyOrderHistory> CREATOR = new Creator<MyOrderHistory>() {
        @Override
        public MyOrderHistory createFromParcel(Parcel source) {
            return new MyOrderHistory(source);
        }

        @Override
        public MyOrderHistory[] newArray(int size) {
            return new MyOrderHistory[size];
        }
    };
}
