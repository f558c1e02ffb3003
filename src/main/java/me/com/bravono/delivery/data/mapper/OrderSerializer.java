package me.com.bravono.delivery.data.mapper;

import me.com.bravono.orderdelivery.model.MyOrderHistory;
import me.com.bravono.orderdelivery.model.OrderDelivery;

/** An order as the order details screen takes it in its intent (CURRENT_ORDER): a history entry. */
public final class OrderSerializer {

    private OrderSerializer() {
    }

    public static MyOrderHistory serialize(OrderDelivery order) {
        MyOrderHistory history = new MyOrderHistory();
        history.id = order.getId();
        history.orderNo = order.getOrderNo();
        history.parentOrderNo = order.getParentOrderNo() != null ? order.getParentOrderNo() : order.getOrderNo();
        history.status = order.getStatus();
        history.createdAt = order.getCreatedAt();
        history.originLatitude = order.getOriginLatitude();
        history.originLongitude = order.getOriginLongitude();
        history.originAddress = order.getOriginAddress();
        history.destinationLatitude = order.getDestinationLatitude();
        history.destinationLongitude = order.getDestinationLongitude();
        history.destinationAddress = order.getDestinationAddress();
        history.destinationApartment = order.getDestinationApartment();
        history.estimatedDeliveryTime = order.getEstimatedDeliveryTime();
        history.notes = order.getNotes();
        history.price = order.getPrice();
        history.deliveryFee = order.getDeliveryFee();
        history.amountToCollect = order.getAmountToCollect();
        history.purchaseLimit = order.getPurchaseLimit();
        history.walletPayment = order.isWalletPayment();
        return history;
    }
}
