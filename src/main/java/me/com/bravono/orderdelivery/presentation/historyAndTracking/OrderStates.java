/*
 * Order status names that callers compare, by name(), against the status strings an order carries.
 */
package me.com.bravono.orderdelivery.presentation.historyAndTracking;

@Deprecated
public enum OrderStates {

    NOTDISPATCHED,
    ALLOCATIONSTARTED,
    NOTALLOCATED,
    ACCEPTED,
    ARRIVEDATPICKUP,
    PICKEDUP,
    ARRIVEDDESTINATION,
    DELIVERED,
    NOTDELIVERED,
    CANCELLED,
    NOTPICKEDUP;

}
