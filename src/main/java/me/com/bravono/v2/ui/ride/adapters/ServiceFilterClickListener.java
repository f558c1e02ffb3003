/*
 * Click listener for one service filter row. It captures the row's view holder, filter, customer,
 * selection state, label and adapter when it is built. On each click it passes all of them, plus
 * the clicked view, to RideServiceAdapter.ServiceViewHolder.onServiceClick.
 */
package me.com.bravono.v2.ui.ride.adapters;

import android.view.View;

import me.com.bravono.models.Customer;
import me.com.bravono.models.ServiceFilter;

public final class ServiceFilterClickListener implements View.OnClickListener {
    public final RideServiceAdapter.ServiceViewHolder viewHolder;
    public final ServiceFilter serviceFilter;
    public final Customer customer;
    /**
     * This is fixed at construction, so a click reports the selection state from when the listener
     * was made, not the row's current one.
     */
    public final boolean selected;
    public final String label;
    public final RideServiceAdapter owner;

    public ServiceFilterClickListener(
            RideServiceAdapter.ServiceViewHolder viewHolder,
            ServiceFilter serviceFilter,
            Customer customer,
            boolean selected,
            String label,
            RideServiceAdapter owner) {
        this.viewHolder = viewHolder;
        this.serviceFilter = serviceFilter;
        this.customer = customer;
        this.selected = selected;
        this.label = label;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        RideServiceAdapter.ServiceViewHolder.onServiceClick(viewHolder, serviceFilter, customer, selected, label, owner, view);
    }
}
