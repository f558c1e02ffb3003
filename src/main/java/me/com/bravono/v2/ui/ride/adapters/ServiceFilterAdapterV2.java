/*
 * Shows ride service options in a RecyclerView, each row with a name, ETA, icon and fare text, and
 * tracks which row is selected. onBindViewHolder formats the fare from the filter's estimate and
 * the area's rules, and sets a click handler that calls selectService. selectService resets the
 * previously selected row, records the new position, rebinds every row and reports the filter to
 * the selection listener. selectedHolder, selectedPosition and the bind pass share the selection
 * state. The RideSession decides two things: a missing ride request turns the selected row's
 * prices into the estimate-fare link, and a current ride switches range fares to discounted
 * values.
 */
package me.com.bravono.v2.ui.ride.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.infrastructure.service.utils.AppUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Area;
import me.com.bravono.models.FareEstimate;
import me.com.bravono.models.ServiceFilter;
import me.com.bravono.ridehailing.utils.ServiceIconTransformation;
import me.com.bravono.v2.ui.home.session.RideSession;

public class ServiceFilterAdapterV2 extends RecyclerView.Adapter<ServiceFilterAdapterV2.ServiceFilterViewHolder> {

    private List<ServiceFilter> serviceFilters;
    private LayoutInflater inflater;
    private Context context;
    private boolean showRangeEstimates;
    /**
     * Holds the holder clicked last and stays null until the first click, so the first selection
     * has no earlier row to reset.
     */
    private ServiceFilterViewHolder selectedHolder = null;
    /**
     * Index into serviceFilters. It is set from the constructor and on each click, and
     * getSelectedFilter reads it without bounds checks.
     */
    private int selectedPosition;
    private ServiceSelectionListener selectionListener;
    private RideSession rideSession;
    private Area area;
    private FareInfoListener fareInfoListener;
    private String selectedServiceId = "";

    public ServiceFilterAdapterV2(Context context, List<ServiceFilter> serviceFilters,
                                  int selectedPosition, boolean showRangeEstimates, Area area, FareInfoListener fareInfoListener,
                                  RideSession rideSession, ServiceSelectionListener selectionListener) {
        this.context = context;
        this.serviceFilters = serviceFilters;
        this.showRangeEstimates = showRangeEstimates;
        this.inflater = LayoutInflater.from(context);
        this.selectedPosition = selectedPosition;
        this.area = area;
        this.fareInfoListener = fareInfoListener;
        this.rideSession = rideSession;
        this.selectionListener = selectionListener;
    }

    /**
     * True while the session has no ride request. In that state the selected row shows only the
     * estimate-fare link instead of prices.
     */
    private boolean isRideAbsent() {
        return rideSession.getRideRequest() == null;
    }

    private void selectService(ServiceFilterViewHolder holder, int position, ServiceFilter filter, View view) {
        if (selectedHolder == null) {
            selectedHolder = holder;
        } else {
            // Undoes the previous row's selected look, and hides its price texts only when no ride
            // request exists, which mirrors where showEstimateFareOnly was applied.
            selectedHolder.mLayItem.setSelected(false);
            if (isRideAbsent()) {
                selectedHolder.mItemEstimation.setVisibility(View.GONE);
                selectedHolder.mItemEstimationOld.setVisibility(View.GONE);
                selectedHolder.mItemEstimateFare.setVisibility(View.GONE);
            }
            selectedHolder = holder;
        }
        selectedPosition = position;
        // Rebinds every row, so onBindViewHolder reapplies selection from selectedPosition. The
        // direct view changes below also update the clicked holder.
        notifyDataSetChanged();
        // The clicked row is marked, its link wired and the listener told only when a selection
        // listener was supplied. Without one, only the stored position changes.
        if (selectionListener != null) {
            holder.mLayItem.setSelected(true);
            if (isRideAbsent()) {
                showEstimateFareOnly(holder);
                holder.mItemEstimateFare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fareInfoListener != null) {
                            fareInfoListener.onFareInfoClicked();
                            AnalyticsTracker.getInstance().logFareInfoClick();
                        }
                    }
                });
            }
            selectionListener.onServiceSelected(filter);
            // Stores the filter's param only when it differs, ignoring case, from the stored one.
            if (!selectedServiceId.equalsIgnoreCase(filter.param)) {
                selectedServiceId = filter.param;
            }
        }
    }

    /**
     * Hides both price texts and shows the link that opens fare info.
     */
    private void showEstimateFareOnly(ServiceFilterViewHolder holder) {
        holder.mItemEstimation.setVisibility(View.GONE);
        holder.mItemEstimationOld.setVisibility(View.GONE);
        holder.mItemEstimateFare.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null for an empty list. Otherwise it returns the entry at selectedPosition, so with
     * three filters a stored position of 3 throws IndexOutOfBoundsException.
     */
    public ServiceFilter getSelectedFilter() {
        if (serviceFilters.isEmpty()) {
            return null;
        }
        return serviceFilters.get(selectedPosition);
    }

    public List<ServiceFilter> getServiceFilters() {
        return serviceFilters;
    }

    @Override
    public ServiceFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_service_filter_v2, parent, false);
        return new ServiceFilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceFilterViewHolder holder, int listPosition) {
        ServiceFilter filter = serviceFilters.get(listPosition);
        // A null entry returns before any view or click listener is set, so the holder keeps
        // whatever it showed from its last bind.
        if (filter == null) return;

        // The selected row gets the selected state. Without a ride request, it also gets the
        // estimate-fare link, whose clicks go to fareInfoListener and are logged.
        if (selectedPosition == listPosition) {
            holder.mLayItem.setSelected(selectedPosition == listPosition);
            if (isRideAbsent()) {
                showEstimateFareOnly(holder);
                holder.mItemEstimateFare.setOnClickListener(v -> {
                    if (fareInfoListener != null) {
                        fareInfoListener.onFareInfoClicked();
                        AnalyticsTracker.getInstance().logFareInfoClick();
                    }
                });
            }
        } else {
            // Unselected rows show the current price and hide the link. The old price's visibility
            // is decided further down.
            holder.mLayItem.setSelected(false);
            holder.mItemEstimation.setVisibility(View.VISIBLE);
            holder.mItemEstimateFare.setVisibility(View.GONE);
        }

        holder.mItemTxtCardService.setText(filter.description);
        // A non-empty icon string is loaded by Picasso with a placeholder and a transformation.
        // Otherwise the filter's own drawable resource is used.
        if (StringUtils.isNotEmpty(filter.icon)) {
            RequestCreator requestCreator = Picasso.get().load(filter.icon);
            requestCreator.placeholder(R.drawable.card_regular);
            requestCreator.transform(new ServiceIconTransformation());
            requestCreator.into(holder.mItemImgCardService);

        } else {
            holder.mItemImgCardService.setImageDrawable(ContextCompat.getDrawable(context, filter.getIconResource()));
        }

        // Both texts stay empty when there is no estimate, or when no branch below matches, such
        // as a format other than fixed or range with a differing min and max.
        String thisAreaFareEstimation = "", oldFareEstimation = "";

        // A current ride in the session marks the ride as in progress. Range fares then show
        // discounted bounds, and the old-price and free-ride display below apply.
        boolean isRideInProgress = false;
        if (this.rideSession.getCurrentRide() != null) {
            isRideInProgress = true;
        }

        // The branches are checked in order: area fixed upfront, then upfront estimate, then fixed
        // format or equal min and max, then range format. A range-format estimate with min 10 and
        // max 10 therefore gets a single price, because the equality test comes first.
        if (filter.fareEstimate != null) {
            if (area.fixedUpfrontFare) {
                thisAreaFareEstimation = AppUtils.formatPrice(true, area.currencySymbol, filter.fareEstimate.getFinalFare());
                oldFareEstimation = AppUtils.formatPrice(true, area.currencySymbol, filter.fareEstimate.getFareValueWithVat());
            } else if (filter.fareEstimate.upfront) {
                if (!showRangeEstimates) {
                    thisAreaFareEstimation = AppUtils.formatPrice(true, area.currencySymbol, filter.fareEstimate.getFinalFare());
                    oldFareEstimation = AppUtils.formatPrice(true, area.currencySymbol, filter.fareEstimate.getFareValueWithVat());
                } else {
                    // The current text uses discounted min and max during a ride, and otherwise
                    // the VAT bounds. The old text always uses the VAT bounds, so it can stand as
                    // the struck-through comparison.
                    thisAreaFareEstimation = isRideInProgress ? AppUtils.formatTripAmount(true, area.currencySymbol, filter.fareEstimate.getDiscountedMin(), filter.fareEstimate.getDiscountedMax()) : AppUtils.formatTripAmount(true, area.currencySymbol, filter.fareEstimate.getMinFareWithVat(), filter.fareEstimate.getMaxFareWithVat());
                    oldFareEstimation = AppUtils.formatTripAmount(true, area.currencySymbol, filter.fareEstimate.getMinFareWithVat(), filter.fareEstimate.getMaxFareWithVat());
                }
            } else if (filter.fareEstimate.fareDefaultFormat.equals("fixed") || (filter.fareEstimate.getMinFareWithVat() == filter.fareEstimate.getMaxFareWithVat())) {
                thisAreaFareEstimation = AppUtils.formatPrice(true, area.currencySymbol, filter.fareEstimate.getFinalFare());
                oldFareEstimation = AppUtils.formatPrice(true, area.currencySymbol, filter.fareEstimate.getFareValueWithVat());
            } else if (filter.fareEstimate.fareDefaultFormat.equals("range")) {
                thisAreaFareEstimation = isRideInProgress ? AppUtils.formatTripAmount(true, area.currencySymbol, filter.fareEstimate.getDiscountedMin(), filter.fareEstimate.getDiscountedMax()) : AppUtils.formatTripAmount(true, area.currencySymbol, filter.fareEstimate.getMinFareWithVat(), filter.fareEstimate.getMaxFareWithVat());
                oldFareEstimation = AppUtils.formatTripAmount(true, area.currencySymbol, filter.fareEstimate.getMinFareWithVat(), filter.fareEstimate.getMaxFareWithVat());
            }
        }

        holder.mItemEstimation.setText(thisAreaFareEstimation);

        holder.mItemTxtETA.setText(filter.eta);
        // A positive final fare or positive discounted max during a ride shows the old price
        // struck through. For example, a final fare of 0 with a discounted max of 5 still lands
        // here, because 5 > 0.
        if (filter.fareEstimate != null && isRideInProgress && (filter.fareEstimate.getFinalFare() > 0.0F || filter.fareEstimate.getDiscountedMax() > 0.0F)) {
            //The fare is not free we are showing actual price and actual price after applying discount
            holder.mItemEstimation.setTextColor(context.getResources().getColor(R.color.defaultHeadingColor));
            holder.mItemEstimationOld.setVisibility(View.VISIBLE);
            holder.mItemEstimationOld.setText(oldFareEstimation);
            // ORs strike-through into the view's existing paint flags, keeping any flags already
            // set.
            holder.mItemEstimationOld.setPaintFlags(holder.mItemEstimationOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (filter.fareEstimate != null && isRideInProgress && (filter.fareEstimate.getFinalFare() == 0.0F || filter.fareEstimate.getDiscountedMax() == 0.0F)) {
            holder.mItemEstimation.setText(context.getString(R.string.estimate_free_ride));
            holder.mItemEstimation.setTextColor(ContextCompat.getColor(context, R.color.txt_green));
            holder.mItemEstimationOld.setVisibility(View.GONE);
        } else {
            holder.mItemEstimationOld.setVisibility(View.GONE);
            holder.mItemEstimation.setTextColor(context.getResources().getColor(R.color.defaultHeadingColor));
        }
        // The listener captures listPosition and this holder at bind time. The full rebind after
        // each selection sets fresh listeners on all rows.
        holder.mLayItem.setOnClickListener(view -> selectService(holder, listPosition, filter, view));

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return serviceFilters.size();
    }

    /**
     * Receives the chosen filter after each row click, but only when set.
     */
    public interface ServiceSelectionListener {
        void onServiceSelected(ServiceFilter filter);
    }

    /**
     * Called from the estimate-fare link. Each call is also logged to analytics.
     */
    public interface FareInfoListener {
        void onFareInfoClicked();
    }

    /**
     * Its widget fields are filled by ButterKnife.bind in the constructor and must be bound before
     * onBindViewHolder touches them.
     */
    class ServiceFilterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_service_filter)
        TextView mItemTxtCardService;
        @BindView(R.id.text_eta)
        TextView mItemTxtETA;
        @BindView(R.id.img_service_filter)
        ImageView mItemImgCardService;
        @BindView(R.id.text_estimated_price)
        TextView mItemEstimation;
        @BindView(R.id.text_estimated_price_old)
        TextView mItemEstimationOld;
        @BindView(R.id.text_estimate_fare)
        TextView mItemEstimateFare;
        @BindView(R.id.lay_item_service_filter)
        ConstraintLayout mLayItem;

        ServiceFilterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
