/*
 * Binds CardFragment's views from its inflated card into the fragment's fields and routes
 * debounced taps on the main card to onCardClick. The service card view serves as both a field and
 * the click source, so it is kept for unbind, which removes its listener and nulls every bound
 * field. Every lookup is required, so card_service must contain all nine IDs.
 */
package me.com.bravono.presentation.ride.call.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class CardFragment_ViewBinding implements Unbinder {
    private CardFragment target;

    private View viewServiceCard;

    /**
     * Only a constructor with an explicit root exists, as a fragment has no window of its own;
     * source is the view inflated in onCreateView.
     */
    public CardFragment_ViewBinding(final CardFragment target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.service_card_main, "field 'mServiceCard' and method 'onCardClick'");
        // The view is fetched once and then cast, so a service_card_main element that is not a
        // CardView fails here, with the field named in the message.
        target.mServiceCard = Utils.castView(view, R.id.service_card_main, "field 'mServiceCard'", CardView.class);
        viewServiceCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCardClick(p0);
            }
        });
        target.mServiceIllustrativeCostView = Utils.findRequiredViewAsType(source, R.id.card_illustrative_cost, "field 'mServiceIllustrativeCostView'", TextView.class);
        target.mServiceIcon = Utils.findRequiredViewAsType(source, R.id.card_icon, "field 'mServiceIcon'", ImageView.class);
        target.mServiceNameView = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'mServiceNameView'", TextView.class);
        target.mServiceEtaView = Utils.findRequiredViewAsType(source, R.id.card_eta, "field 'mServiceEtaView'", TextView.class);
        target.mServiceFareEstimateView = Utils.findRequiredViewAsType(source, R.id.card_fare_estimate, "field 'mServiceFareEstimateView'", TextView.class);
        target.mServiceFareEstimateLabelView = Utils.findRequiredViewAsType(source, R.id.card_fare_estimate_label, "field 'mServiceFareEstimateLabelView'", TextView.class);
        target.mSurgePriceCard = Utils.findRequiredView(source, R.id.surge_price_card, "field 'mSurgePriceCard'");
        target.mHighDemandView = Utils.findRequiredViewAsType(source, R.id.high_demand_text, "field 'mHighDemandView'", TextView.class);
    }

    @Override
    public void unbind() {
        CardFragment target = this.target;
        // target acts as the bound flag: the first call nulls it, so a second call reaches this
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mServiceCard = null;
        target.mServiceIllustrativeCostView = null;
        target.mServiceIcon = null;
        target.mServiceNameView = null;
        target.mServiceEtaView = null;
        target.mServiceFareEstimateView = null;
        target.mServiceFareEstimateLabelView = null;
        target.mSurgePriceCard = null;
        target.mHighDemandView = null;

        viewServiceCard.setOnClickListener(null);
        viewServiceCard = null;
    }
}
