package me.com.bravono.data.delivery;

import me.com.bravono.data.local.OrderDeliveryStorage;
import me.com.bravono.orderdelivery.model.OrderDelivery;

/** The delivery order that the phone follows (the one kept by OrderDeliveryStorage). */
public final class OrderTracker {

    private static final OrderTracker INSTANCE = new OrderTracker();

    /** The parent number of the order whose details screen is open, else null. */
    private String parentOrderNo;

    private OrderTracker() {
    }

    public void setParentOrderNo(String parentOrderNo) {
        this.parentOrderNo = parentOrderNo;
    }

    public static OrderTracker getInstance() {
        return INSTANCE;
    }

    /** The followed order when it has this number (or this parent number), else null. */
    public OrderDelivery getDelivery(String orderNo) {
        OrderDelivery order = OrderDeliveryStorage.load();
        if (orderNo == null || order == null) {
            return null;
        }
        return orderNo.equals(order.getOrderNo()) || orderNo.equals(order.getParentOrderNo()) ? order : null;
    }
}
