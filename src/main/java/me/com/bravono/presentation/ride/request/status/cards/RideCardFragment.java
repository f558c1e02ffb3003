/*
 * Shows a ride request as a card with pickup and destination addresses, service icon and name,
 * payment method and a fare range. Data arrives by two paths. The presenter built in onCreate
 * calls onRideRequest with a request, and EventBus delivers RideEvent, after which the card
 * rereads the current request from the app's ride manager. Both paths feed bindRideRequest, which
 * only overwrites the views for parts that are present, so a view can keep text from an earlier
 * request.
 */
package me.com.bravono.presentation.ride.request.status.cards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Locale;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.service.utils.CardBrandUtils;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.messaging.events.RideEvent;
import me.com.bravono.models.Area;
import me.com.bravono.models.RideRequest;
import me.com.bravono.models.ServiceFilter;
import me.com.bravono.presentation.shared.fragment.BaseFragment;
import me.com.bravono.presentation.ride.request.status.cards.presenter.RideCardPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RideCardFragment extends BaseFragment implements RideCardContract.RideRequestListener{
    @BindView(R.id.tv_ride_from_address)
    TextView mRideFromAddress;
    @BindView(R.id.tv_ride_to_address)
    TextView mRideToAddress;
    @BindView(R.id.iv_service_icon)
    ImageView mServiceIcon;
    @BindView(R.id.tv_service)
    TextView mServiceName;
    @BindView(R.id.tv_fare_estimate_label)
    TextView mFareEstimateLabel;
    @BindView(R.id.tv_fare_estimate)
    TextView mFareEstimate;
    @BindView(R.id.iv_credit_card_icon)
    ImageView mCreditCardIcon;
    @BindView(R.id.tv_credit_card_number)
    TextView mCreditCardNumber;
    @BindView(R.id.tv_simulate_transaction_warning)
    TextView mSimulateTransactionWarning;
	
	private RideCardContract.Presenter presenter;
    private RideCardContract.RideRequestSource requestSource;

    /**
     * Fills the card from one request; if the request or its pickup address is null, it returns
     * early and changes nothing.
     */
    private void bindRideRequest(RideRequest rideRequest) {
        if (rideRequest == null || rideRequest.pickupAddress == null) {
            return;
        }
        mRideFromAddress.setText(rideRequest.pickupAddress.getFullAddress());

        // Without a destination, the To field keeps its old text and is not cleared.
        if (rideRequest.hasDestination()) {
            mRideToAddress.setText(rideRequest.destinationAddress.getFullAddress());
        }

        // Only the "regular" payment type shows the card icon and the simulated-transaction
        // warning; any other type, or no payment method, hides both and shows paymentDisplayName.
        if (rideRequest.paymentMethod != null && "regular".equals(rideRequest.paymentMethod.type)) {
            mCreditCardIcon.setVisibility(View.VISIBLE);
            mSimulateTransactionWarning.setVisibility(View.VISIBLE);
            if (rideRequest.creditCard != null) {
                mCreditCardIcon.setImageResource(CardBrandUtils.INSTANCE.getBrandIconRes(rideRequest.creditCard.flag));
                // For example, a stored number "4242" appears as "**** 4242"; if creditCard is
                // null, the number text stays unchanged.
                mCreditCardNumber.setText(String.format(Locale.getDefault(), "**** %s", rideRequest.creditCard.number));
            }
        } else {
            mCreditCardIcon.setVisibility(View.GONE);
            mSimulateTransactionWarning.setVisibility(View.GONE);
            mCreditCardNumber.setText(rideRequest.paymentDisplayName);
        }

        if (rideRequest.serviceFilter != null) {
            if (StringUtils.isEmpty(rideRequest.serviceFilter.icon)) {
                // With no icon URL, a bundled drawable is chosen from the request's service, using
                // the activity as context.
                mServiceIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), ServiceFilter.getIconResource(rideRequest.service)));
            } else {
                // A fixed query parameter is appended to the icon URL, and the loaded image is
                // rotated 90 degrees before it goes into the view.
                RequestCreator requestCreator = Picasso.get().load(rideRequest.serviceFilter.icon + "?t=justToMakeThisUrlDifferent");
                requestCreator.rotate(90f);
                requestCreator.into(mServiceIcon);
            }
            mServiceName.setText(rideRequest.serviceFilter.description);
        }

        // A zero or negative minimum hides both the label and the value. maxFare is not
        // checked on its own.
        if (rideRequest.minFare > 0) {

            // The current area may be null; formatFare then formats with an empty currency symbol.
            Area selectedArea = AreaManager.getInstance().getCurrentArea();

            mFareEstimate.setText(formatFare(selectedArea, rideRequest.minFare, rideRequest.maxFare));
            mFareEstimate.setVisibility(View.VISIBLE);
            mFareEstimateLabel.setVisibility(View.VISIBLE);
        } else {
            mFareEstimate.setVisibility(View.GONE);
            mFareEstimateLabel.setVisibility(View.GONE);
        }
    }

    /**
	 * Format fare based on the geo-info that is available (currency)
	 *
	 * @param country      The geo-info to be used for fare
	 * @param lowerBound   The first number in a range
	 * @param upperBound   The second number in a range
	 * @return A string that format the fare to correspond with the specified geo-info
	 */
	public String formatFare(Area country, double lowerBound, double upperBound) {
		String currency = "";
		if (country != null) {
			currency = (country.currencySymbol);
		}
		
		// Bounds are compared exactly as doubles: 12.0 and 12.0 give one formatted amount, while
		// 10.0 and 15.0 give both amounts joined as "a - b".
		if (lowerBound == upperBound) {
			return CurrencyFormatter.format(false, currency, lowerBound);
		} else {
			return String.format("%s - %s", CurrencyFormatter.format(false, currency, lowerBound), CurrencyFormatter.format(false, currency, upperBound));
		}
	}

    @Override
    public void onRideRequest(RideRequest rideRequest) {
        bindRideRequest(rideRequest);
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so a RideEvent can arrive while the
        // fragment is not added; onEventMainThread checks for that.
        EventBus.getDefault().register(this);
        DefaultRideRequestSource source = new DefaultRideRequestSource();
        requestSource = source;
        // The same source instance is kept in requestSource and handed to the presenter.
        presenter = new RideCardPresenter(this, source);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ride_card, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread. The event's content is
     * ignored, and the current request is read from rideManager instead.
     */
    @Subscribe
    public void onEventMainThread(RideEvent rideEvent) {
        // Skips binding when the fragment is not added, because getActivity, used for the fallback
        // icon, would return null.
        if (isAdded()) {
            bindRideRequest(EasyApp.getInstance().rideManager.getRideRequest());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter starts on every resume and stops on every stop.
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
