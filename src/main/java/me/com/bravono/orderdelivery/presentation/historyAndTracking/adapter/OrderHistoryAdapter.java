/*
 * Shows a user's past orders as RecyclerView rows. onCreateViewHolder inflates a row bound through
 * ButterKnife, and onBindViewHolder passes each non-null entry to bindHistoryHolder.
 * bindHistoryHolder fills the origin and destination, the creation date formatted in the area's
 * time zone, and the status text and colour, which both come from the order's OrderStates value.
 * Unlike the bids adapter, the click listener is not a constructor argument and must be supplied
 * through setListener. Until then, taps are ignored.
 */
package me.com.bravono.orderdelivery.presentation.historyAndTracking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.core.DateFormatter;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Area;
import me.com.bravono.orderdelivery.model.MyOrderHistory;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.OrderStates;

public class OrderHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept, not copied.
     */
    private ArrayList<MyOrderHistory> histories;
    private Context context;
    private OnHistoryClickListener listener;
    /**
     * Supplies the time zone for dates. A null area hides the date on every row.
     */
    private Area area;

    public OrderHistoryAdapter(ArrayList<MyOrderHistory> histories, Context context, Area area) {
        this.histories = histories;
        this.context = context;
        this.area = area;
    }

    /**
     * Only the eleven listed states set text, and any other value leaves the view's existing text
     * in place. A null state throws NullPointerException when the enum switch runs.
     */
    private void setStatusText(OrderStates state, TextView txtView) {
        switch (state) {
            case NOTDISPATCHED:
                txtView.setText(context.getResources().getString(R.string.order_status_not_dispatched));
                break;
            case ALLOCATIONSTARTED:
                txtView.setText(context.getResources().getString(R.string.order_status_allocation_started));
                break;
            case NOTALLOCATED:
                txtView.setText(context.getResources().getString(R.string.order_status_not_allocated));
                break;
            case ACCEPTED:
                txtView.setText(context.getResources().getString(R.string.order_status_accepted));
                break;
            case PICKEDUP:
                txtView.setText(context.getResources().getString(R.string.order_status_pickedup));
                break;
            case ARRIVEDATPICKUP:
                txtView.setText(context.getResources().getString(R.string.order_status_arrived_at_pick_up));
                break;
            case ARRIVEDDESTINATION:
                txtView.setText(context.getResources().getString(R.string.order_status_arrived));
                break;
            case DELIVERED:
                txtView.setText(context.getResources().getString(R.string.order_status_delivered));
                break;
            case NOTDELIVERED:
                txtView.setText(context.getResources().getString(R.string.order_status_not_delivered));
                break;
            case NOTPICKEDUP:
                txtView.setText(context.getResources().getString(R.string.order_status_not_pickedup));
                break;
            case CANCELLED:
                txtView.setText(context.getResources().getString(R.string.order_status_cancelled));
                break;
        }
    }

    /**
     * The listener is read at tap time, not at bind time.
     */
    private void notifyHistoryClicked(MyOrderHistory history, View view) {
        if (listener != null) {
            listener.onHistoryClicked(history);
        }
    }

    /**
     * The three failure states, NOTDELIVERED, NOTPICKEDUP and CANCELLED, share red. Any state not
     * listed falls back to black. A null state throws, as with setStatusText.
     */
    public int getStatusColor(OrderStates state) {
        switch (state) {
            case NOTDISPATCHED:
                return context.getResources().getColor(R.color.gray);
            case ALLOCATIONSTARTED:
                return context.getResources().getColor(R.color.orange);
            case NOTALLOCATED:
                return context.getResources().getColor(R.color.dark_gold);
            case ACCEPTED:
                return context.getResources().getColor(R.color.blue_dark);
            case PICKEDUP:
                return context.getResources().getColor(R.color.purple);
            case ARRIVEDATPICKUP:
                return context.getResources().getColor(R.color.txt_red);
            case ARRIVEDDESTINATION:
                return context.getResources().getColor(R.color.dark_green_2);
            case DELIVERED:
                return context.getResources().getColor(R.color.green_3);
            case NOTDELIVERED:
                return context.getResources().getColor(R.color.red);
            case NOTPICKEDUP:
                return context.getResources().getColor(R.color.red);
            case CANCELLED:
                return context.getResources().getColor(R.color.red);
            default:
                return context.getResources().getColor(R.color.black);
        }
    }

    /**
     * Because notifyHistoryClicked reads the field on each tap, rows that are already bound also
     * use a listener set later.
     */
    public void setListener(OnHistoryClickListener listener) {
        this.listener = listener;
    }

    /**
     * The holder must be an OrderHistoryHolder or the cast throws. Each view is set on both
     * branches so a recycled row shows nothing left over from an earlier order.
     */
    public void bindHistoryHolder(MyOrderHistory history, RecyclerView.ViewHolder holder) {
        if (history != null) {
            final OrderHistoryHolder orderHistoryHolder = (OrderHistoryHolder) holder;

            if (StringUtils.isNotEmpty(history.originAddress)) {
                orderHistoryHolder.txtOriginStreet.setText(history.originAddress);
                orderHistoryHolder.txtOriginStreet.setVisibility(View.VISIBLE);
            } else {
                orderHistoryHolder.txtOriginStreet.setVisibility(View.GONE);
            }

            if (StringUtils.isNotEmpty(history.destinationAddress)) {
                orderHistoryHolder.txtDestStreet.setText(history.destinationAddress);
                orderHistoryHolder.txtDestStreet.setVisibility(View.VISIBLE);
            } else {
                orderHistoryHolder.txtDestStreet.setVisibility(View.GONE);
            }

            // The date is shown only when both the creation time and the area are present.
            if (history.createdAt != null && area != null) {
                // If DateFormatter throws, the date is hidden and the exception is logged, so one
                // bad value cannot break the whole bind.
                try {
                    orderHistoryHolder.txtOrderDate.setText(DateFormatter.format(area.timeZone, history.createdAt));
                    orderHistoryHolder.txtOrderDate.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    orderHistoryHolder.txtOrderDate.setVisibility(View.GONE);
                    ErrorLogger.logException(e).log();
                }
            } else {
                orderHistoryHolder.txtOrderDate.setVisibility(View.GONE);
            }

            // The raw status string only decides visibility. The colour and text both come from
            // getOrderState(), so a non-empty status must map to a state those switches handle.
            if (StringUtils.isNotEmpty(history.status)) {
                orderHistoryHolder.txtStatus.setTextColor(getStatusColor(history.getOrderState()));
                setStatusText(history.getOrderState(), orderHistoryHolder.txtStatus);
                orderHistoryHolder.txtStatus.setVisibility(View.VISIBLE);
            } else {
                orderHistoryHolder.txtStatus.setVisibility(View.GONE);
            }

            // The listener is set again on each bind so a recycled row reports the order it now
            // shows.
            orderHistoryHolder.mainLayout.setOnClickListener(v -> notifyHistoryClicked(history, v));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (histories != null) {
            return histories.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry skips binding, leaving the recycled row as it was.
        MyOrderHistory history = histories.get(position);
        if (history != null) {
            bindHistoryHolder(history, holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself, and the parent is
        // used only for layout params.
        View view = inflater.inflate(R.layout.row_item_my_orders, parent, false);
        return new OrderHistoryHolder(view);
    }

    /**
     * The fields are package-private so the binding class in this package can assign them.
     */
    public class OrderHistoryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.main_layout)
        RelativeLayout mainLayout;

        @BindView(R.id.txt_origin_street)
        TextView txtOriginStreet;

        @BindView(R.id.txt_order_date)
        TextView txtOrderDate;

        @BindView(R.id.txt_dest_street)
        TextView txtDestStreet;

        @BindView(R.id.txt_status)
        TextView txtStatus;

        OrderHistoryHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields. Without this call, bindHistoryHolder would hit null
            // views.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnHistoryClickListener {
        void onHistoryClicked(MyOrderHistory history);
    }
}
