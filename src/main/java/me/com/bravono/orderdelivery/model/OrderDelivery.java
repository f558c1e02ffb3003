/*
 * Holds one delivery order as it moves between the server response model, local storage, Android
 * parcels and the JSON body sent when an order is placed. Fields are filled in one of four ways:
 * by Gson through the SerializedName keys, by the constructor that copies an OrderDeliveryData, by
 * the Parcel constructor, or by setters during checkout. toJsonString then builds the request
 * payload from the origin, destination, voucher, items and chosen delivery time. The status and
 * event-history helpers turn the server's status strings and its latest events into OrderStates
 * values and timestamps. Parcel reading and writing must keep the same field order, and equality
 * and hashing rest only on parentOrderNo.
 */
package me.com.bravono.orderdelivery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.com.bravono.data.local.OrderDeliveryStorage;
import me.com.bravono.data.remote.response.model.OrderDeliveryData;
import me.com.bravono.infrastructure.service.utils.core.DateFormatter;
import me.com.bravono.infrastructure.service.utils.core.DebugLog;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Address;
import me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.DeliveryTimeModel;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.OrderStates;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDelivery implements Parcelable {

    public static final String ORDER_EXPIRED_EVENT = "ORDER_EXPIRED";
    public static final String ORDER_DELIVERY_ACTION = "com.bravono.OrderDelivery";
    public static final int ORDER_RESULT_CODE = 1000;
    public static final int ORDER_REQUEST_CODE = 1001;

    /**
     * Each status value equals the name of the OrderStates constant that getOrderState compares
     * against case-insensitively, so a server value of "NOTDISPATCHED" maps directly to
     * OrderStates.NOTDISPATCHED.
     */
    public static final String NOT_DISPATCHED_STATUS = "NOTDISPATCHED";
    public static final String ALLOCATION_STARTED_STATUS = "ALLOCATIONSTARTED";
    public static final String NOT_ALLOCATED_STATUS = "NOTALLOCATED";
    public static final String ACCEPTED_STATUS = "ACCEPTED";
    public static final String ARRIVED_AT_PICKUP_STATUS = "ARRIVEDATPICKUP";
    public static final String PICKED_UP_STATUS = "PICKEDUP";
    public static final String ARRIVED_AT_DESTINATION_STATUS = "ARRIVEDDESTINATION";
    public static final String DELIVERED_STATUS = "DELIVERED";
    public static final String NOT_DELIVERED_STATUS = "NOTDELIVERED";
    public static final String CANCELLED_STATUS = "CANCELLED";
    public static final String NOT_PICKED_UP_STATUS = "NOTPICKEDUP";
    public static final String BID_PLACED_EVENT = "BID_PLACED";
    public static final String BID_REJECTED_EVENT = "BID_REJECTED";
    public static final String ORDER_CANCELLED_EVENT = "ORDER_CANCELLED";

    public static final String ORDER_ACCEPTED_EVENT = "ORDER_ACCEPTED";
    /**
     * These event values have the same text as the matching status constants above, so one
     * incoming string can be compared against either an event name or a status.
     */
    public static final String ARRIVED_AT_PICKUP_EVENT = "ARRIVEDATPICKUP";
    public static final String PICKED_UP_EVENT = "PICKEDUP";
    public static final String ARRIVED_AT_DESTINATION_EVENT = "ARRIVEDDESTINATION";
    public static final String DELIVERED_EVENT = "DELIVERED";
    public static final String ORDER_CREATED_EVENT = "ORDER_CREATED";

    /**
     * ORDER_ALLOCATED_EVENT is the name getOrderAllocatedTime searches the event history for, and
     * ORDER_ACCEPTED_EVENT is the name getOrderAcceptedTime searches for.
     */
    public static final String ORDER_ALLOCATED_EVENT = "ORDER_ALLOCATED";
    public static final String ORDER_ALLOCATION_FAILED_EVENT = "ORDER_ALLOCATION_FAILED";
    public static final String OFFER_ACCEPTED_EVENT = "OFFER_ACCEPTED";

    @SerializedName("id")
    private String id;
    @SerializedName("order_no")
    private String orderNo;
    @SerializedName("parent_order_no")
    private String parentOrderNo;
    @SerializedName("source")
    private String source;
    @SerializedName("created_at")
    private Date createdAt;
    @SerializedName("updated_at")
    private Date updatedAt;
    @SerializedName("wallet_payment")
    private boolean walletPayment;
    @SerializedName("amount_to_collect")
    private String amountToCollect;
    @SerializedName("delivery_fee")
    private String deliveryFee;
    @SerializedName("price")
    private String price;
    @SerializedName("order_voucher")
    private OrderVoucher orderVoucher;
    @SerializedName("discount")
    private String discount;
    @SerializedName("purchase_limit")
    private String purchaseLimit;
    /**
     * Unlike the other fields, this is an org.json object rather than a plain value, so the parcel
     * code carries it as its string form, with an empty string standing in for null.
     */
    @SerializedName("purchase_range")
    private JSONObject purchaseRange;
    @SerializedName("origin_longitude")
    private double originLongitude;
    @SerializedName("origin_latitude")
    private double originLatitude;
    @SerializedName("origin_address")
    private String originAddress;
    @SerializedName("destination_latitude")
    private double destinationLatitude;
    @SerializedName("destination_longitude")
    private double destinationLongitude;
    @SerializedName("destination_address")
    private String destinationAddress;
    @SerializedName("destination_apartment")
    private String destinationApartment;
    @SerializedName("start_time_window")
    private long startTimeWindow;
    @SerializedName("end_time_window")
    private long endTimeWindow;
    @SerializedName("estimated_delivery_time")
    private long estimatedDeliveryTime;
    @SerializedName("notes")
    private String notes;
    @SerializedName("planned_service_time")
    private String plannedServiceTime;
    @SerializedName("order_sequence")
    private String orderSequence;
    @SerializedName("shipment_crate_mappings")
    private List<ShipmentCrateMapping> shipmentCrateMappings;
    @SerializedName("area_code")
    private String areaCode;
    @SerializedName("promo_code")
    private String promoCode;
    @SerializedName("delivery_time")
    private String deliveryTime;
    @SerializedName("payment")
    private OrderPayment payment;
    @SerializedName("bid_timer_seconds")
    private long bidTimerSeconds;
    @SerializedName("acceptance_timer_seconds")
    private long acceptanceTimerSeconds;
    @SerializedName("customer_cancellation_timer_seconds")
    private long customerCancellationTimerSeconds;
    @SerializedName("allocation_time")
    private String allocationTime;
    @SerializedName("customer_rating")
    private String customerRating;
    @SerializedName("customer_phone_number")
    private String customerPhoneNumber;
    @SerializedName("customer_name")
    private String customerName;
    @SerializedName("payment_method")
    private String paymentMethod;
    @SerializedName("payment_type")
    private String paymentType;
    @SerializedName("driver")
    private OrderDriver driver;
    @SerializedName("customer")
    private OrderCustomer customer;

    @SerializedName("package_value")
    private String packageValue;
    @SerializedName("package_weight")
    private String packageWeight;
    @SerializedName("package_volume")
    private String packageVolume;
    @SerializedName("is_delayed")
    private String isDelayed;
    @SerializedName("status")
    private String status;
    /**
     * The event helpers scan this list from its last element backwards, so later entries win over
     * earlier ones and null entries are skipped.
     */
    @SerializedName("event_history")
    private ArrayList<OrderEventHistory> eventHistory;

    /**
     * These fields have no SerializedName key; checkout fills them through setters such as
     * setDestinationLocation, and the parcel methods carry them alongside the server fields.
     */
    private String destinationSecondaryAddress;
    private String originSecondaryAddress;
    private String destinationPlaceId;
    private String originPlaceId;
    /**
     * Must be set before toJsonString is called, because the payload's deliveryTime is read from
     * this model's duration in minutes rather than from the deliveryTime string field.
     */
    private DeliveryTimeModel deliveryTimeModel;
    /**
     * Passed unchanged into the "items" key of the request payload.
     */
    private JSONArray items;
    @SerializedName("bids")
    private ArrayList<OrderBid> bids;

    @SerializedName("allocation_drivers_positions")
    private ArrayList<OrderAroundCar> allocationDriversPositions;

    @SerializedName("is_charity_package")
    private boolean isCharityPackage;
    /**
     * Only reaches the payload when true; when false the key is left out entirely.
     */
    private boolean firstFreeDelivery;

    @SerializedName("category")
    private String category;

    /**
     * Both parcel paths delegate to the protected Parcel constructor, which reads the fields back
     * in the order writeToParcel wrote them.
     */
    public static final Creator<OrderDelivery> CREATOR = new Creator<OrderDelivery>() {
        @Override
        public OrderDelivery createFromParcel(Parcel in) {
            return new OrderDelivery(in);
        }

        @Override
        public OrderDelivery[] newArray(int size) {
            return new OrderDelivery[size];
        }
    };

    /**
     * Starting category at an empty string means toJsonString writes an order_type value even when
     * createWithCategory was not used.
     */
    public OrderDelivery() {
        category = "";
    }

    /**
     * Joins the street and the secondary line with a comma for the payload, for example "Main St
     * 5" and "Apt 2" become "Main St 5, Apt 2".
     */
    private String destinationFullAddress() {
        return joinAddress(destinationAddress, destinationSecondaryAddress, ", ");
    }

    /**
     * Builds a single-element array, because the payload's "destinations" key expects a list even
     * though this order holds only one drop-off point.
     */
    private JSONArray getDestinationsJson() {
        try {
            JSONArray destinations = new JSONArray();

            JSONObject destination = new JSONObject()
                    .put("notes", notes)
                    .put("destinationApartment", destinationApartment)
                    .put("destinationAddress", destinationFullAddress())
                    .put("destinationLatitude", destinationLatitude)
                    .put("destinationLongitude", destinationLongitude);

            // The one destination object carries the notes, the apartment, the comma-joined
            // address and the coordinates.
            destinations.put(destination);
            return destinations;
        } catch (JSONException e) {
            // On failure an empty array is returned, so toJsonString can still finish building its
            // payload instead of failing here.
            e.printStackTrace();
            ErrorLogger.from(e).report();
            return new JSONArray();
        }
    }

    /**
     * Returns the order kept by OrderDeliveryStorage. If the stored JSON no longer parses, the
     * error is reported and the stored copy is cleared so the next load does not hit the same
     * error, and a blank order is returned in its place.
     */
    public static OrderDelivery loadStored() {
        try {
            return OrderDeliveryStorage.load();
        } catch (JsonSyntaxException e) {
            ErrorLogger.from(e).report();
            OrderDeliveryStorage.clear();
            return new OrderDelivery();
        }
    }

    public static void clearStorage() {
        OrderDeliveryStorage.clear();
    }

    /**
     * Builds a blank order whose category becomes the payload's order_type; everything else starts
     * at the defaults set by the no-argument constructor.
     */
    public static OrderDelivery createWithCategory(String category) {
        final OrderDelivery orderDelivery = new OrderDelivery();

        orderDelivery.category = category;

        return orderDelivery;
    }

    // Appends the secondary part only when it is not empty.
    private String joinAddress(String address, String secondary, String separator) {
        if (StringUtils.isEmpty(secondary))
            return address;
        // For example, "Main St 5" with "Apt 2" and ", " gives "Main St 5, Apt 2", while a null or
        // empty secondary returns "Main St 5" unchanged.
        return address + separator + secondary;
    }

    /**
     * Returns the list held by the order itself, so the event helpers read the same entries that
     * parcelling writes.
     */
    private ArrayList<OrderEventHistory> getEventHistory() {
        return eventHistory;
    }

    private String getOriginFullAddress() {
        return joinAddress(originAddress, originSecondaryAddress, ", ");
    }

    private void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public String getPackageVolume() {
        return packageVolume;
    }

    /**
     * The apartment argument is stored in destinationSecondaryAddress, not in
     * destinationApartment. That secondary field is what the joined-address helpers and toAddress
     * read, while destinationApartment is only filled by its own setter, from server data or from
     * a parcel.
     */
    public void setDestinationLocation(
            String destinationIntersectionStreet,
            double destinationLatitude,
            double destinationLongitude,
            String destinationPlaceId,
            String destinationApartment) {
        this.destinationAddress = destinationIntersectionStreet;
        this.destinationLatitude = destinationLatitude;
        this.destinationLongitude = destinationLongitude;
        this.destinationPlaceId = destinationPlaceId;
        this.destinationSecondaryAddress = destinationApartment;
    }

    /**
     * Same join as destinationFullAddress, but separated by a single space, for display.
     */
    public String getDestinationAddressSpaced() {
        return joinAddress(destinationAddress, destinationSecondaryAddress, " ");
    }

    public String getPackageWeight() {
        return packageWeight;
    }

    /**
     * As on the destination side, the apartment argument lands in originSecondaryAddress, which
     * getOriginFullAddress, getOriginFullAddressSpaced, getOriginApartment and toOriginAddress all
     * read.
     */
    public void setOriginLocation(
            String originIntersectionStreet,
            double originLatitude,
            double originLongitude,
            String originPlaceId,
            String originApartment) {
        this.originAddress = originIntersectionStreet;
        this.originLatitude = originLatitude;
        this.originLongitude = originLongitude;
        this.originPlaceId = originPlaceId;
        this.originSecondaryAddress = originApartment;
    }

    public String getParentOrderNo() {
        return parentOrderNo;
    }

    public OrderPayment getPayment() {
        return payment;
    }

    public String getDestinationApartment() {
        return destinationApartment;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getDestinationPlaceId() {
        return destinationPlaceId;
    }

    /**
     * The origin's secondary line goes into secondaryText, whereas toAddress puts the
     * destination's secondary line into complement, so callers read different Address fields for
     * each end.
     */
    public Address toOriginAddress() {
        final Address address = new Address();

        address.formattedAddress = originAddress;
        address.placeId = originPlaceId;
        address.secondaryText = originSecondaryAddress;
        address.latitude = originLatitude;
        address.longitude = originLongitude;

        return address;
    }

    public String getPlannedServiceTime() {
        return plannedServiceTime;
    }

    public String getPrice() {
        return price;
    }

    public double getDestinationLatitude() {
        return destinationLatitude;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public double getDestinationLongitude() {
        return destinationLongitude;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPurchaseLimit() {
        return purchaseLimit;
    }

    public OrderDriver getDriver() {
        return driver;
    }

    public JSONObject getPurchaseRange() {
        return purchaseRange;
    }

    public long getEndTimeWindow() {
        return endTimeWindow;
    }

    /**
     * Builds the order-creation body from the fields set during checkout, plus the destinations
     * array and the items. Any exception raised while building it is reported, and "{}" is
     * returned in place of the payload.
     */
    public String toJsonString() {
        try {
            // The walletPayment flag is derived by comparing paymentMethod with "wallet": "wallet"
            // gives true and "card" gives false. paymentMethod and deliveryTimeModel must both be
            // non-null, otherwise the catch below produces "{}".
            JSONObject json = new JSONObject()
                    .put("order_type", category)
                    .put("originAddress", getOriginFullAddress())
                    .put("originLatitude", originLatitude)
                    .put("originLongitude", originLongitude)
                    .put("deliveryTime", deliveryTimeModel.getDurationMinutes())
                    .put("areaCode", areaCode)
                    .put("walletPayment", (paymentMethod.equals("wallet") ? true : false))
                    .put("promoCode", promoCode)
                    .put("purchaseLimit", purchaseLimit)
                    .put("destinations", getDestinationsJson())
                    .put("items", getItems())
                    .put("isCharityPackage", isCharityPackage);

            // purchaseRange is optional, so the key is added only when a range was set.
            if (purchaseRange != null) {
                json.put("purchaseRange", purchaseRange);
            }
            // Uses the snake_case key first_free_delivery, unlike most of the other camelCase
            // keys, and is only written when the flag is true.
            if (firstFreeDelivery) {
                json.put("first_free_delivery", firstFreeDelivery);
            }

            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.from(e).report();
            return new JSONObject().toString();
        }
    }

    public String getSource() {
        return source;
    }

    public long getEstimatedDeliveryTime() {
        return estimatedDeliveryTime;
    }

    public long getStartTimeWindow() {
        return startTimeWindow;
    }

    public String getStatus() {
        return status;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public boolean isCharityPackage() {
        return isCharityPackage;
    }

    public boolean isWalletPayment() {
        return walletPayment;
    }

    /**
     * Hands the whole order to OrderDeliveryStorage; loadStored reads it back and clearStorage
     * removes it.
     */
    public void save() {
        OrderDeliveryStorage.save(this);
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCharityPackage(boolean isCharityPackage) {
        this.isCharityPackage = isCharityPackage;
    }

    public String getId() {
        return id;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Returns the server's is_delayed value as a raw string, not a boolean.
     */
    public String isDelayed() {
        return isDelayed;
    }

    public void setCustomer(OrderCustomer customer) {
        this.customer = customer;
    }

    public void setCustomerRating(String customerRating) {
        this.customerRating = customerRating;
    }

    /**
     * Walks the history from its last element towards its first and returns the name of the first
     * non-null event it meets. For example, [ORDER_CREATED, ORDER_ALLOCATED, null] gives
     * ORDER_ALLOCATED. It returns null when the list is null, empty or holds only nulls.
     */
    public String getLastEventStatus() {
        if (getEventHistory() == null)
            return null;

        for (int i = getEventHistory().size(); i > 0; i--) {
            OrderEventHistory event = getEventHistory().get(i - 1);
            if (event == null)
                continue;
            return event.eventName;
        }

        return null;
    }

    public void setDeliveryTimeModel(DeliveryTimeModel deliveryTimeModel) {
        this.deliveryTimeModel = deliveryTimeModel;
    }

    public Address toAddress() {
        final Address address = new Address();

        address.placeId = this.destinationPlaceId;
        address.latitude = this.destinationLatitude;
        address.longitude = this.destinationLongitude;
        address.formattedAddress = this.destinationAddress;
        address.complement = this.destinationSecondaryAddress;

        return address;
    }

    public String getNotes() {
        return notes;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    /**
     * Returns the timestamp of the most recent ORDER_ACCEPTED event, found by scanning backwards
     * and matching the name case-insensitively, or 0 when there is no history or no such event.
     */
    public long getOrderAcceptedTime() {
        if (getEventHistory() == null)
            return 0;

        for (int i = getEventHistory().size(); i > 0; i--) {
            OrderEventHistory event = getEventHistory().get(i - 1);
            if (event == null)
                continue;
            if (event.getEventName().equalsIgnoreCase(ORDER_ACCEPTED_EVENT)) {
                return event.timestamp;
            }
        }
        return 0;
    }

    public void setDestinationApartment(String destinationApartment) {
        this.destinationApartment = destinationApartment;
    }

    public long getAcceptanceTimerSeconds() {
        return acceptanceTimerSeconds;
    }

    /**
     * Same backward scan as getOrderAcceptedTime, but for ORDER_ALLOCATED. It also logs the
     * matched time in readable form before returning the raw timestamp, and returns 0 when nothing
     * matches.
     */
    public long getOrderAllocatedTime() {
        if (getEventHistory() == null)
            return 0;

        for (int i = getEventHistory().size(); i > 0; i--) {
            OrderEventHistory event = getEventHistory().get(i - 1);
            if (event == null)
                continue;

            if (event.getEventName().equalsIgnoreCase(ORDER_ALLOCATED_EVENT)) {
                DebugLog.logDebug("[order_allocated event time] is %s", DateFormatter.formatDateTime(event.timestamp));
                return event.timestamp;
            }
        }
        return 0;
    }

    public void setDestinationSecondaryAddress(String destinationSecondaryAddress) {
        this.destinationSecondaryAddress = destinationSecondaryAddress;
    }

    /**
     * Matches status case-insensitively against each enum name in turn, so "pickedup" gives
     * PICKEDUP. A null status or any text not listed, such as "unknown", falls through to
     * NOTPICKEDUP.
     */
    public OrderStates getOrderState() {
        if (OrderStates.NOTDISPATCHED.name().equalsIgnoreCase(status)) {
            return OrderStates.NOTDISPATCHED;
        }
        if (OrderStates.ALLOCATIONSTARTED.name().equalsIgnoreCase(status)) {
            return OrderStates.ALLOCATIONSTARTED;
        }
        if (OrderStates.NOTALLOCATED.name().equalsIgnoreCase(status)) {
            return OrderStates.NOTALLOCATED;
        }
        if (OrderStates.ACCEPTED.name().equalsIgnoreCase(status)) {
            return OrderStates.ACCEPTED;
        }
        if (OrderStates.ARRIVEDATPICKUP.name().equalsIgnoreCase(status)) {
            return OrderStates.ARRIVEDATPICKUP;
        }
        if (OrderStates.PICKEDUP.name().equalsIgnoreCase(status)) {
            return OrderStates.PICKEDUP;
        }

        if (OrderStates.ARRIVEDDESTINATION.name().equalsIgnoreCase(status)) {
            return OrderStates.ARRIVEDDESTINATION;
        }
        if (OrderStates.DELIVERED.name().equalsIgnoreCase(status)) {
            return OrderStates.DELIVERED;
        }
        if (OrderStates.NOTDELIVERED.name().equalsIgnoreCase(status)) {
            return OrderStates.NOTDELIVERED;
        }
        if (OrderStates.CANCELLED.name().equalsIgnoreCase(status)) {
            return OrderStates.CANCELLED;
        }

        return OrderStates.NOTPICKEDUP;

    }

    public ArrayList<OrderAroundCar> getAllocationDriversPositions() {
        return allocationDriversPositions;
    }

    public void setDestinationPlaceId(String destinationPlaceId) {
        this.destinationPlaceId = destinationPlaceId;
    }

    /**
     * Two orders are equal when their parentOrderNo values match, even if orderNo or status
     * differ. This instance's parentOrderNo must be non-null, otherwise the comparison throws.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OrderDelivery)) return false;
        OrderDelivery delivery = (OrderDelivery) obj;
        return parentOrderNo.equals(delivery.parentOrderNo);
    }

    public JSONArray getItems() {
        return items;
    }

    public void setDestinationLatitude(double destinationLatitude) {
        this.destinationLatitude = destinationLatitude;
    }

    public String getAllocationTime() {
        return allocationTime;
    }

    public void setDestinationLongitude(double destinationLongitude) {
        this.destinationLongitude = destinationLongitude;
    }

    public String getAmountToCollect() {
        return amountToCollect;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setDriver(OrderDriver driver) {
        this.driver = driver;
    }

    @Override
    public int hashCode() {
        // Derived only from parentOrderNo, so it stays consistent with equals, and like equals it
        // needs parentOrderNo to be non-null.
        return 527 + parentOrderNo.hashCode();
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setFirstFreeDelivery(boolean isFirstFreeDelivery) {
        this.firstFreeDelivery = isFirstFreeDelivery;
    }

    public long getBidTimerSeconds() {
        return bidTimerSeconds;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<OrderBid> getBids() {
        return bids;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setItems(JSONArray items) {
        this.items = items;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getOrderSequence() {
        return orderSequence;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public OrderCustomer getCustomer() {
        return customer;
    }

    public OrderVoucher getOrderVoucher() {
        return orderVoucher;
    }

    /**
     * Keeps promoCode and discount in step with the voucher: null clears both to empty strings,
     * otherwise the voucher's code and its promotion's discount are copied in. This setter is the
     * only caller of the private setDiscount.
     */
    public void setOrderVoucher(OrderVoucher orderVoucher) {
        this.orderVoucher = orderVoucher;
        if (orderVoucher == null) {
            setPromoCode("");
            setDiscount("");
        } else {
            setPromoCode(orderVoucher.getCode());
            setDiscount(orderVoucher.getPromotion().getDiscount());
        }
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    public long getCustomerCancellationTimerSeconds() {
        return customerCancellationTimerSeconds;
    }

    public void setOriginLatitude(double originLatitude) {
        this.originLatitude = originLatitude;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getOriginFullAddressSpaced() {
        return joinAddress(originAddress, originSecondaryAddress, " ");
    }

    public void setOriginLongitude(double originLongitude) {
        this.originLongitude = originLongitude;
    }

    public String getCustomerPhoneNumber() {
        return customerPhoneNumber;
    }

    public void setPayment(OrderPayment payment) {
        this.payment = payment;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getCustomerRating() {
        return customerRating;
    }

    /**
     * There is no separate origin apartment field; this returns the secondary line stored by
     * setOriginLocation.
     */
    public String getOriginApartment() {
        return originSecondaryAddress;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getOriginPlaceId() {
        return originPlaceId;
    }

    public double getOriginLatitude() {
        return originLatitude;
    }

    public void setPurchaseLimit(String purchaseLimit) {
        this.purchaseLimit = purchaseLimit;
    }

    /**
     * Parses the string field, so "45" gives 45, and a null or empty value gives 0. Text that is
     * not a whole number makes Integer.parseInt throw NumberFormatException.
     */
    public int getDeliveryTimeMinutes() {
        if (StringUtils.isNotEmpty(deliveryTime))
            return Integer.parseInt(deliveryTime);
        return 0;
    }

    public double getOriginLongitude() {
        return originLongitude;
    }

    public void setPurchaseRange(JSONObject purchaseRange) {
        this.purchaseRange = purchaseRange;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public DeliveryTimeModel getDeliveryTimeModel() {
        return deliveryTimeModel;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Copies the response fields one by one, with the response's delayed value going into
     * isDelayed. orderVoucher, customer, eventHistory, bids, shipmentCrateMappings, items, the
     * place ids, the secondary addresses and category are not copied, so they keep their Java
     * defaults; category is therefore null here, unlike with the no-argument constructor.
     */
    public OrderDelivery(OrderDeliveryData orderDeliveryData) {
        this.id = orderDeliveryData.id;
        this.orderNo = orderDeliveryData.orderNo;
        this.parentOrderNo = orderDeliveryData.parentOrderNo;
        this.source = orderDeliveryData.source;
        this.createdAt = orderDeliveryData.createdAt;
        this.updatedAt = orderDeliveryData.updatedAt;
        this.walletPayment = orderDeliveryData.walletPayment;
        this.amountToCollect = orderDeliveryData.amountToCollect;
        this.deliveryFee = orderDeliveryData.deliveryFee;
        this.price = orderDeliveryData.price;
        this.purchaseLimit = orderDeliveryData.purchaseLimit;
        this.originLongitude = orderDeliveryData.originLongitude;
        this.originLatitude = orderDeliveryData.originLatitude;
        this.originAddress = orderDeliveryData.originAddress;
        this.destinationLatitude = orderDeliveryData.destinationLatitude;
        this.destinationLongitude = orderDeliveryData.destinationLongitude;
        this.destinationAddress = orderDeliveryData.destinationAddress;
        this.destinationApartment = orderDeliveryData.destinationApartment;
        this.startTimeWindow = orderDeliveryData.startTimeWindow;
        this.endTimeWindow = orderDeliveryData.endTimeWindow;
        this.estimatedDeliveryTime = orderDeliveryData.estimatedDeliveryTime;
        this.notes = orderDeliveryData.notes;
        this.packageValue = orderDeliveryData.packageValue;
        this.packageWeight = orderDeliveryData.packageWeight;

        this.packageVolume = orderDeliveryData.packageVolume;
        this.isDelayed = orderDeliveryData.delayed;
        this.status = orderDeliveryData.status;
        this.plannedServiceTime = orderDeliveryData.plannedServiceTime;
        this.orderSequence = orderDeliveryData.orderSequence;
        this.areaCode = orderDeliveryData.areaCode;
        this.promoCode = orderDeliveryData.promoCode;
        this.deliveryTime = orderDeliveryData.deliveryTime;
        this.payment = orderDeliveryData.payment;
        this.bidTimerSeconds = orderDeliveryData.bidTimerSeconds;
        this.acceptanceTimerSeconds = orderDeliveryData.acceptanceTimerSeconds;
        this.customerCancellationTimerSeconds = orderDeliveryData.customerCancellationTimerSeconds;
        this.allocationTime = orderDeliveryData.allocationTime;
        this.customerRating = orderDeliveryData.customerRating;
        this.customerPhoneNumber = orderDeliveryData.customerPhoneNumber;
        this.customerName = orderDeliveryData.customerName;
        this.paymentMethod = orderDeliveryData.paymentMethod;
        this.paymentType = orderDeliveryData.paymentType;
        this.driver = orderDeliveryData.driver;
        this.discount = orderDeliveryData.discount;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A field added to one method
     * must be added to the other at the same position, or every later value is read into the wrong
     * field.
     */
    protected OrderDelivery(Parcel in) {
        id = in.readString();
        orderNo = in.readString();
        parentOrderNo = in.readString();
        source = in.readString();
        long tmpCreatedAt = in.readLong();
        // A value of -1 is turned back into a null date, matching the sentinel writeToParcel uses.
        createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpUpdatedAt = in.readLong();
        updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        walletPayment = in.readByte() != 0;
        amountToCollect = in.readString();
        deliveryFee = in.readString();
        price = in.readString();
        // Nested parcelables are read with their own class loaders, and come back as null when
        // null was written.
        orderVoucher = in.readParcelable(OrderVoucher.class.getClassLoader());
        discount = in.readString();
        purchaseLimit = in.readString();
        // A null range is written as an empty string, which JSONObject cannot parse, so the
        // JSONException path restores the null.
        try {
            purchaseRange = new JSONObject(in.readString());
        } catch (JSONException exception) {
            purchaseRange = null;
        }
        originLongitude = in.readDouble();
        originLatitude = in.readDouble();
        originAddress = in.readString();
        destinationLatitude = in.readDouble();
        destinationLongitude = in.readDouble();
        destinationAddress = in.readString();
        destinationApartment = in.readString();
        startTimeWindow = in.readLong();
        endTimeWindow = in.readLong();
        estimatedDeliveryTime = in.readLong();
        notes = in.readString();
        packageValue = in.readString();
        packageWeight = in.readString();
        packageVolume = in.readString();
        isDelayed = in.readString();
        status = in.readString();
        plannedServiceTime = in.readString();
        orderSequence = in.readString();
        // createTypedArrayList returns null when writeToParcel was given a null list, so a missing
        // list stays null rather than becoming an empty one.
        shipmentCrateMappings = in.createTypedArrayList(ShipmentCrateMapping.CREATOR);
        areaCode = in.readString();
        promoCode = in.readString();
        deliveryTime = in.readString();
        payment = in.readParcelable(OrderPayment.class.getClassLoader());
        bidTimerSeconds = in.readLong();
        acceptanceTimerSeconds = in.readLong();
        customerCancellationTimerSeconds = in.readLong();
        allocationTime = in.readString();
        customerRating = in.readString();
        customerPhoneNumber = in.readString();
        customerName = in.readString();
        paymentMethod = in.readString();
        paymentType = in.readString();
        driver = in.readParcelable(OrderDriver.class.getClassLoader());
        customer = in.readParcelable(OrderCustomer.class.getClassLoader());
        eventHistory = in.createTypedArrayList(OrderEventHistory.CREATOR);
        destinationSecondaryAddress = in.readString();
        originSecondaryAddress = in.readString();
        destinationPlaceId = in.readString();
        originPlaceId = in.readString();
        deliveryTimeModel = in.readParcelable(DeliveryTimeModel.class.getClassLoader());
        bids = in.createTypedArrayList(OrderBid.CREATOR);
        allocationDriversPositions = in.createTypedArrayList(OrderAroundCar.CREATOR);
        // The two booleans arrive as bytes in the same order they were written: firstFreeDelivery
        // first, then isCharityPackage.
        firstFreeDelivery = in.readByte() != 0;
        isCharityPackage = in.readByte() != 0;
        category = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here is the read order the Parcel constructor relies on; see that
        // constructor before reordering anything.
        parcel.writeString(id);
        parcel.writeString(orderNo);
        parcel.writeString(parentOrderNo);
        parcel.writeString(source);
        // -1 marks a missing date
        parcel.writeLong(createdAt != null ? createdAt.getTime() : -1L);
        parcel.writeLong(updatedAt != null ? updatedAt.getTime() : -1L);
        parcel.writeByte((byte) (walletPayment ? 1 : 0));
        parcel.writeString(amountToCollect);
        parcel.writeString(deliveryFee);
        parcel.writeString(price);
        // writeParcelable accepts a null voucher and records it, so the reader gets null back.
        parcel.writeParcelable(orderVoucher, i);
        parcel.writeString(discount);
        parcel.writeString(purchaseLimit);
        // An empty string stands in for a missing range, because the reader treats a string that
        // fails to parse as null.
        if (purchaseRange == null) {
            parcel.writeString("");
        } else {
            parcel.writeString(purchaseRange.toString());
        }
        parcel.writeDouble(originLongitude);
        parcel.writeDouble(originLatitude);
        parcel.writeString(originAddress);
        parcel.writeDouble(destinationLatitude);
        parcel.writeDouble(destinationLongitude);
        parcel.writeString(destinationAddress);
        parcel.writeString(destinationApartment);
        parcel.writeLong(startTimeWindow);
        parcel.writeLong(endTimeWindow);
        parcel.writeLong(estimatedDeliveryTime);
        parcel.writeString(notes);
        parcel.writeString(packageValue);
        parcel.writeString(packageWeight);
        parcel.writeString(packageVolume);
        parcel.writeString(isDelayed);
        parcel.writeString(status);
        parcel.writeString(plannedServiceTime);
        parcel.writeString(orderSequence);
        // Typed lists are written with their length first, and a null list is recorded as such, so
        // the reader can tell null apart from empty.
        parcel.writeTypedList(shipmentCrateMappings);
        parcel.writeString(areaCode);
        parcel.writeString(promoCode);
        parcel.writeString(deliveryTime);
        parcel.writeParcelable(payment, i);
        parcel.writeLong(bidTimerSeconds);
        parcel.writeLong(acceptanceTimerSeconds);
        parcel.writeLong(customerCancellationTimerSeconds);
        parcel.writeString(allocationTime);
        parcel.writeString(customerRating);
        parcel.writeString(customerPhoneNumber);
        parcel.writeString(customerName);
        parcel.writeString(paymentMethod);
        parcel.writeString(paymentType);
        parcel.writeParcelable(driver, i);
        parcel.writeParcelable(customer, i);
        parcel.writeTypedList(eventHistory);
        parcel.writeString(destinationSecondaryAddress);
        parcel.writeString(originSecondaryAddress);
        parcel.writeString(destinationPlaceId);
        parcel.writeString(originPlaceId);
        parcel.writeParcelable(deliveryTimeModel, i);
        parcel.writeTypedList(bids);
        parcel.writeTypedList(allocationDriversPositions);
        // Booleans are stored as one byte each, 1 for true and 0 for false, and read back as "not
        // zero".
        parcel.writeByte((byte) (firstFreeDelivery ? 1 : 0));
        parcel.writeByte((byte) (isCharityPackage ? 1 : 0));
        parcel.writeString(category);
    }
}
