package me.com.bravono.ridehailing.managers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.com.bravono.R;
import me.com.bravono.domain.ride.model.Voucher;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.models.Area;

/**
 * The fare card of the booking screen: one line in the estimations layout with the fare, the
 * applied promo code or a prompt to add a destination.
 */
public class RideEstimationsManager {

    public interface RideEstimationsListener {
        void onAddDestinationClicked();
    }

    private final TextView text;
    private final RideEstimationsListener listener;

    public RideEstimationsManager(View estimationsView, RideEstimationsListener listener) {
        this.listener = listener;
        text = new TextView(estimationsView.getContext());
        ((ViewGroup) estimationsView).addView(text);
    }

    private void show(CharSequence value, boolean addsDestination) {
        text.setText(value);
        text.setOnClickListener(addsDestination ? v -> listener.onAddDestinationClicked() : null);
    }

    public void showAddDestination() {
        show(text.getContext().getString(R.string.add_dropoff), true);
    }

    public void showPromoWithoutDestination(Voucher promoCode, Area area) {
        show(text.getContext().getString(R.string.applied_promo_code) + " " + promoCode.getCode(), true);
    }

    public void showEstimate(Area area, String price) {
        show(price, false);
    }

    public void showFreeRide() {
        show(text.getContext().getString(R.string.free), false);
    }

    public void showDiscountedEstimate(Area area, float price, float discountedPrice) {
        String symbol = area != null ? area.currencySymbol : null;
        show(CurrencyFormatter.format(true, symbol, discountedPrice) + "  ("
                + CurrencyFormatter.format(true, symbol, price) + ")", false);
    }

    public void showLoading() {
        show(text.getContext().getString(R.string.loading), false);
    }
}
