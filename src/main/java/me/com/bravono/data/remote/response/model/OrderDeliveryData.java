package me.com.bravono.data.remote.response.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import me.com.bravono.orderdelivery.model.OrderDriver;
import me.com.bravono.orderdelivery.model.OrderPayment;

/** A delivery order as the order service returns it. */
public class OrderDeliveryData {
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
    @SerializedName("is_delayed")
    public String isDelayed;
    @SerializedName("status")
    public String status;
    @SerializedName("planned_service_time")
    public String plannedServiceTime;
    @SerializedName("order_sequence")
    public String orderSequence;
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
    @SerializedName("driver")
    public OrderDriver driver;
    @SerializedName("discount")
    public String discount;
}
