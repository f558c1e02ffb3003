package me.com.bravono.data.remote.response.model;

import me.com.bravono.orderdelivery.model.MyOrderHistory;

/** A delivery order as the order service returns it: the same fields as an order of the history. */
public class OrderDeliveryData extends MyOrderHistory {
}
