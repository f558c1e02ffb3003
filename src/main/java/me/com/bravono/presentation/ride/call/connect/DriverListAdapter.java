package me.com.bravono.presentation.ride.call.connect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.R;
import me.com.bravono.models.Driver;
import me.com.bravono.models.ServiceFilter;

/**
 * The driver connect list: a header with the service and extras labels (tapped: payment and
 * promotions), then the drivers that offer the filtered service, or a loading / search-again row.
 */
public class DriverListAdapter extends RecyclerView.Adapter<DriverListAdapter.ViewHolder> implements Filterable {

    public interface DriverSelectionListener {
        void onDriverSelected(Driver driver);

        void onSearchStarted();

        void onFilterChanged();

        void onPaymentRequested();
    }

    private final Context context;
    private final DriverSelectionListener listener;
    private final ArrayList<Driver> drivers = new ArrayList<>();
    private final List<Driver> visible = new ArrayList<>();
    private boolean loading;
    private String serviceLabel = "";
    private String extrasLabel = "";

    public DriverListAdapter(Context context, DriverSelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    public int getVisibleCount() {
        return visible.size();
    }

    public void setDrivers(List<Driver> drivers) {
        synchronized (this.drivers) {
            this.drivers.clear();
            if (drivers != null) this.drivers.addAll(drivers);
        }
    }

    public ArrayList<Driver> getDrivers() {
        return drivers;
    }

    public void clear() {
        synchronized (drivers) {
            drivers.clear();
        }
    }

    public void setFilterLabels(String serviceLabel, String extrasLabel) {
        this.serviceLabel = serviceLabel == null ? "" : serviceLabel;
        this.extrasLabel = extrasLabel == null ? "" : extrasLabel;
        notifyItemChanged(0);
    }

    /** Filters by service param: the drivers offering it, all of them when it is blank. */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence serviceId) {
                List<Driver> result = new ArrayList<>();
                List<Driver> snapshot;
                synchronized (drivers) {
                    snapshot = new ArrayList<>(drivers);
                }
                for (Driver driver : snapshot) {
                    if (serviceId == null || serviceId.length() == 0 || offers(driver, serviceId.toString())) {
                        result.add(driver);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence serviceId, FilterResults results) {
                visible.clear();
                visible.addAll((List<Driver>) results.values);
                notifyDataSetChanged();
                if (!loading) listener.onFilterChanged();
            }
        };
    }

    private static boolean offers(Driver driver, String serviceId) {
        if (driver.serviceFilters == null) return false;
        for (ServiceFilter service : driver.serviceFilters) {
            if (serviceId.equals(service.param)) return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return 1 + (visible.isEmpty() ? 1 : visible.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position == 0) {
            holder.bind(serviceLabel, extrasLabel, v -> listener.onPaymentRequested());
        } else if (visible.isEmpty()) {
            holder.bind(context.getString(loading ? R.string.loading : R.string.retry), "",
                    loading ? null : v -> listener.onSearchStarted());
        } else {
            Driver driver = visible.get(position - 1);
            holder.bind(driver.name != null ? driver.name : driver.driverId,
                    driver.getCar() != null ? driver.getCar().serviceType : "",
                    v -> listener.onDriverSelected(driver));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView subtitle;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
            subtitle = itemView.findViewById(android.R.id.text2);
        }

        void bind(String titleText, String subtitleText, View.OnClickListener onClick) {
            title.setText(titleText);
            subtitle.setText(subtitleText);
            itemView.setOnClickListener(onClick);
        }
    }
}
