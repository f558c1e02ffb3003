package me.com.bravono.v2.ui.ride.adapters;

import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.com.bravono.models.Customer;
import me.com.bravono.models.ServiceFilter;

/**
 * The ride screen's service rows, one per ServiceFilter, each showing the service's name. A row's
 * tap (ServiceFilterClickListener) selects it and tells the listener the service, the customer,
 * whether the row was already selected and its label.
 */
public class RideServiceAdapter extends RecyclerView.Adapter<RideServiceAdapter.ServiceViewHolder> {

    public interface ServiceClickListener {
        void onServiceClicked(ServiceFilter serviceFilter, Customer customer, boolean selected, String label);
    }

    private final List<ServiceFilter> serviceFilters;
    private final Customer customer;
    private final ServiceClickListener listener;
    private int selectedPosition;

    public RideServiceAdapter(List<ServiceFilter> serviceFilters, Customer customer, int selectedPosition,
                              ServiceClickListener listener) {
        this.serviceFilters = serviceFilters;
        this.customer = customer;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
        ServiceFilter serviceFilter = serviceFilters.get(position);
        boolean selected = position == selectedPosition;
        String label = serviceFilter.description;
        holder.label.setText(label);
        holder.itemView.setSelected(selected);
        holder.itemView.setOnClickListener(
                new ServiceFilterClickListener(holder, serviceFilter, customer, selected, label, this));
    }

    @Override
    public int getItemCount() {
        return serviceFilters.size();
    }

    public static class ServiceViewHolder extends RecyclerView.ViewHolder {
        final TextView label;

        ServiceViewHolder(TextView label) {
            super(label);
            this.label = label;
        }

        /** Selects the tapped row and hands the tap to the owner's listener. */
        public static void onServiceClick(ServiceViewHolder holder, ServiceFilter serviceFilter, Customer customer,
                                          boolean selected, String label, RideServiceAdapter owner, View view) {
            owner.selectedPosition = holder.getBindingAdapterPosition();
            owner.notifyDataSetChanged();
            if (owner.listener != null) {
                owner.listener.onServiceClicked(serviceFilter, customer, selected, label);
            }
        }
    }
}
