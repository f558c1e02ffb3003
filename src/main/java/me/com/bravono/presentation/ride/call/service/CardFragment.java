/*
 * Shows one selectable service option as a card with its name, ETA, icon, either a fare estimate
 * or an illustrative cost scale, and a surge notice. The ServiceFilter and the surge flag travel
 * in the argument bundle built by newInstance, are read back in onCreate, and are used in
 * onCreateView to bind and fill the views. The host context must implement ServiceFilterListener,
 * checked in onAttach, and a tap on the card passes the ServiceFilter to it. The surge card's
 * visibility is recomputed in onResume and when setMenuVisibility toggles.
 */
package me.com.bravono.presentation.ride.call.service;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import me.com.bravono.R;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Area;
import me.com.bravono.models.ServiceFilter;

public class CardFragment extends Fragment {
    private static final String SERVICE_KEY = "service";
    private static final String SHOW_SURGE_PRICE_KEY = "show_surge_price";

    @BindView(R.id.service_card_main)
    CardView mServiceCard;

    @BindView(R.id.card_illustrative_cost)
    TextView mServiceIllustrativeCostView;

    @BindView(R.id.card_icon)
    ImageView mServiceIcon;

    @BindView(R.id.card_name)
    TextView mServiceNameView;

    @BindView(R.id.card_eta)
    TextView mServiceEtaView;

    @BindView(R.id.card_fare_estimate)
    TextView mServiceFareEstimateView;

    @BindView(R.id.card_fare_estimate_label)
    TextView mServiceFareEstimateLabelView;

    @BindView(R.id.surge_price_card)
    View mSurgePriceCard;

    @BindView(R.id.high_demand_text)
    TextView mHighDemandView;

    private ServiceFilter serviceFilter;
    private ServiceFilterCallbacks.ServiceFilterListener listener;
    private boolean showSurgePrice;


    /**
     * Keeping the values in the argument Bundle lets the framework recreate the fragment with
     * them; onCreate expects these arguments and would throw on a fragment built without this
     * factory.
     */
    public static CardFragment newInstance(ServiceFilter serviceFilter, boolean showSurgePrice) {
        CardFragment cardFragment = new CardFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(SERVICE_KEY, serviceFilter);
        arguments.putBoolean(SHOW_SURGE_PRICE_KEY, showSurgePrice);
        cardFragment.setArguments(arguments);

        return cardFragment;
    }

    /**
     * When StringUtils.isEmpty reports no ETA, the view keeps whatever visibility the layout gives
     * it.
     */
    private void showEtaText() {
        if (StringUtils.isEmpty(serviceFilter.eta)) {
            return;
        }
        mServiceEtaView.setText(serviceFilter.eta);
        mServiceEtaView.setVisibility(View.VISIBLE);
    }

    private void updateFareDisplay() {
        if (serviceFilter.fareEstimate == null) {
            showIllustrativeCost();
        } else {
            showFareEstimate();
        }
    }

    /**
     * Colours a prefix whose length grows with the cost level; for a four-character string,
     * very_low colours 1 character, low 2, medium 3 and high all 4. Any other value adds no span,
     * but the text is still set and shown. For low, the string must have at least two characters
     * or setSpan gets a negative end.
     */
    private void applyIllustrativeCostStyle(SpannableString spannableString, String cost) {
        ForegroundColorSpan boldGreen = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.black));
        switch (cost) {
            case "very_low":
                spannableString.setSpan(boldGreen, 0, 1, 0);
                break;
            case "low":
                spannableString.setSpan(boldGreen, 0, spannableString.length() - 2, 0);
                break;
            case "medium":
                spannableString.setSpan(boldGreen, 0, spannableString.length() - 1, 0);
                break;
            case "high":
                spannableString.setSpan(boldGreen, 0, spannableString.length(), 0);
                break;
        }
        mServiceIllustrativeCostView.setText(spannableString);
        mServiceIllustrativeCostView.setVisibility(View.VISIBLE);
    }

    /**
     * The estimate is formatted for the area AreaManager reports as current.
     */
    private void showFareEstimate() {
        Area area = AreaManager.getInstance().getCurrentArea();
        String fareEstimate = serviceFilter.fareEstimate.formatFor(area);

        mServiceFareEstimateView.setText(fareEstimate);

        mServiceIllustrativeCostView.setVisibility(View.GONE);
        mServiceFareEstimateView.setVisibility(View.VISIBLE);
        mServiceFareEstimateLabelView.setVisibility(View.VISIBLE);
    }

    /**
     * Only visibility changes here; the styled text is set earlier in onCreateView, and when
     * illustrativeCost is empty the view keeps the layout's text.
     */
    private void showIllustrativeCost() {
        mServiceIllustrativeCostView.setVisibility(View.VISIBLE);
        mServiceFareEstimateView.setVisibility(View.GONE);
        mServiceFareEstimateLabelView.setVisibility(View.GONE);
    }

    public void hideSurgePriceCard() {
        if (!isAdded()) {
            return;
        }
        mSurgePriceCard.setVisibility(View.GONE);
    }

    /**
     * A multiplier above 1.0 shows the card, for example 1.5, while 1.0 or less hides it. With a
     * null serviceFilter or showSurgePrice false nothing changes, so the card keeps its current
     * visibility.
     */
    public void showSurgePriceCard() {
        if (serviceFilter != null) {
            if (!showSurgePrice) {
                return;
            }
            boolean surgePriceVisible = serviceFilter.surgePriceMultiplier > 1.0;
            mSurgePriceCard.setVisibility(surgePriceVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement the listener fails at attach time rather than later
            // on a click.
            listener = (ServiceFilterCallbacks.ServiceFilterListener) context;
        } catch (ClassCastException e) {
            throw new IllegalStateException("The activity must implement the CardAdapter." +
                    "OnClickCardCallback interface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceFilter = getArguments().getParcelable(SERVICE_KEY);
        showSurgePrice = getArguments().getBoolean(SHOW_SURGE_PRICE_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View cardView = inflater.inflate(R.layout.card_service, container, false);
        ButterKnife.bind(this, cardView);

        SpannableString spannableString = new SpannableString(getString(R.string.illustrative_cost));

        // A disabled service stays clickable when it has a disabled warning, so taps on it still
        // reach the listener.
        mServiceCard.setClickable(serviceFilter.enabled || StringUtils.isNotEmpty(serviceFilter.disabledWarn));

        // The cast assumes the card's parent in card_service is a RelativeLayout.
        if (!showSurgePrice) {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) mServiceCard.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
        }

        mServiceNameView.setText(serviceFilter.description);

        if (StringUtils.isNotEmpty(serviceFilter.illustrativeCost)) {
            applyIllustrativeCostStyle(spannableString, serviceFilter.illustrativeCost);
        }

        updateFareDisplay();

        showEtaText();

        // Without an icon URL, a bundled drawable is used
        if (StringUtils.isEmpty(serviceFilter.icon)) {
            mServiceIcon.setImageDrawable(
                    ContextCompat.getDrawable(getActivity(), serviceFilter.getIconResource()));
        } else {
            // A dummy query parameter is appended to the icon URL
            RequestCreator requestCreator =
                    Picasso.get().load(serviceFilter.icon + "?t=justToMakeThisUrlDifferent");
            requestCreator.rotate(90);
            requestCreator.into(mServiceIcon);
        }
        // The high-demand text is filled even while the surge card stays hidden, so it is ready
        // when showSurgePriceCard reveals it.
        mHighDemandView.setText(getString(R.string.high_demand_estimate, serviceFilter.surgePriceMultiplier));

        return cardView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getUserVisibleHint is true unless a pager has marked this page as not current, which
        // keeps an off-screen page from showing its surge card on resume.
        if (getUserVisibleHint()) {
            showSurgePriceCard();
        }
    }

    @OnClick(R.id.service_card_main)
    void onCardClick(View v) {
        // listener is assigned only in onAttach, so clicks before attachment are ignored.
        if (listener == null) {
            return;
        }
        listener.onServiceFilterClick(serviceFilter);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // isVisible requires the fragment to be added with its view shown, so the bound views
        // exist before the surge card is touched; earlier calls are ignored and onResume handles
        // the first display.
        if (isVisible()) {
            if (menuVisible) {
                showSurgePriceCard();
            } else {
                hideSurgePriceCard();
            }
        }
    }
}
