/*
 * Keeps the destination, arrival time, route length and fare texts of a ride estimate in a
 * parcelable State object and redraws the estimate panel from it. Each setter, and clearEstimate,
 * writes one or all fields and then calls updateViews, which shows the panel only while a
 * destination address is present. onCreateView restores the state from the saved bundle, prepares
 * the enter animation and draws once. onSaveInstanceState writes the state back.
 */
package me.com.bravono.presentation.ride.request.estimate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.core.AnimationFactory;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.presentation.shared.fragment.BaseFragment;

public class RideEstimateFragment extends BaseFragment
{
    private static final String STATE_KEY = "STATE_PARAM";

    private State state;

    @BindView(R.id.tv_ride_destination_address)
    TextView mDestinationAddress;
    @BindView(R.id.tv_ride_eta)
    TextView mEta;
    @BindView(R.id.tv_ride_route_length)
    TextView mRouteLength;
    @BindView(R.id.tv_ride_fare_estimate)
    TextView mFareEstimate;
    @BindView(R.id.rl_ride_estimate_view)
    View mRootView;
    @BindView(R.id.ll_ride_fare_estimate_container)
    View mFareEstimateContainer;

    private Animation enterAnimation;

    public RideEstimateFragment() {
        state = new State();
    }

    private void updateViews() {
        // Before the fragment is added only the state changes; the views are drawn later by
        // onCreateView.
        if (!isAdded())
            return;

        if (StringUtils.isNotEmpty(state.destinationAddress)) {

            // The enter animation plays only on the change from hidden to visible, not on every
            // update of a panel already shown.
            if (mRootView.getVisibility() != View.VISIBLE) {
                mRootView.setVisibility(View.VISIBLE);
                mRootView.startAnimation(enterAnimation);
            }

            mDestinationAddress.setText(state.destinationAddress);

            mRouteLength.setText(state.routeLength);
            mEta.setText(state.eta);

            if (StringUtils.isNotEmpty(state.fareEstimate)) {
                mFareEstimate.setText(state.fareEstimate);

                // A fare equal to the free-ride string is coloured green, and any other fare
                // resets the colour to black, since the same text view is reused.
                if (state.fareEstimate.equals(getString(R.string.estimate_free_ride)))
                    mFareEstimate.setTextColor(getResources().getColor(R.color.txt_green));
                else
                    mFareEstimate.setTextColor(getResources().getColor(R.color.default_black));

                mFareEstimateContainer.setVisibility(View.VISIBLE);
            } else {
                // An empty or null fare hides only the fare row, while the rest of the estimate
                // stays visible.
                mFareEstimateContainer.setVisibility(View.GONE);
            }

        } else {
            // Without a destination the whole panel is hidden, whatever the other fields hold, and
            // any running enter animation is stopped.
            mRootView.clearAnimation();
            mRootView.setVisibility(View.GONE);
        }
    }

    public void clearEstimate() {
        state.destinationAddress = null;
        state.eta = null;
        state.routeLength = null;
        state.fareEstimate = null;

        updateViews();
    }

    public boolean isEstimateVisible() {
        // Reads the bound view, so it needs onCreateView to have run.
        return mRootView.getVisibility() == View.VISIBLE;
    }

    public void setDestinationAddress(String destinationAddress) {
        state.destinationAddress = destinationAddress;
        updateViews();
    }

    public void setEta(String eta) {
        state.eta = eta;
        updateViews();
    }

    public void setFareEstimate(String fareEstimate) {
        state.fareEstimate = fareEstimate;
        updateViews();
    }

    public void setRouteLength(String routeLength) {
        state.routeLength = routeLength;
        updateViews();
    }

    public void showRootView() {
        // Shows the panel without the enter animation; a later updateViews then skips the
        // animation because the panel is already visible.
        mRootView.setVisibility(View.VISIBLE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ride_estimate, container, false);

        ButterKnife.bind(this, view);

        if (savedInstanceState != null) {
            state = savedInstanceState.getParcelable(STATE_KEY);
        }

        // Created before updateViews, which may start it on this first draw.
        enterAnimation = AnimationFactory.createEnterAnimation(getContext(), null);

        updateViews();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        if (state != null) {
            outstate.putParcelable(STATE_KEY, state);
        }

        super.onSaveInstanceState(outstate);
    }
}
