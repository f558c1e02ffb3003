/*
 * Shows the details of one past ride passed in through the launching Intent, and lets the user
 * rate it. onCreate binds the layout views, reads the RideHistory parcel, titles the action bar
 * from the accepted driver's car, then hands the ride to HistoryDetailsPresenter. The presenter
 * fills the screen by calling back into the HistoryView methods here, such as showAddresses,
 * showDriver, showPaymentDetails, showRideSummary, showRatingFragment and the tracking hooks.
 * Rating input comes back from RatingDialogFragment through the listener callbacks. The comment is
 * kept in ratingComment until submitRating passes it to the presenter along with the stars.
 * Optional rows are only ever switched to visible here, so their hidden starting state comes from
 * the layout.
 */
package me.com.bravono.presentation.history;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import me.com.bravono.infrastructure.service.utils.core.DebugLog;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.infrastructure.service.utils.FareFormatter;
import me.com.bravono.models.Address;
import me.com.bravono.models.Area;
import me.com.bravono.models.Driver;
import me.com.bravono.models.DriverCar;
import me.com.bravono.models.FilterValue;
import me.com.bravono.models.RideHistory;
import me.com.bravono.presentation.feedback.rating.RatingDialogFragment;
import me.com.bravono.presentation.history.interactor.RideHistoryInteractor;
import me.com.bravono.presentation.history.presenter.HistoryDetailsPresenter;
import me.com.bravono.presentation.history.view.HistoryView;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.widgets.CircleTransform;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;

/**
 * Activity that shows ride history detail
 */
public class HistoryDetailsActivity extends BaseActivity implements HistoryView, RatingDialogFragment.RatingFragmentListener {

    /**
     * Intent extra key under which the caller must put a Parcelable RideHistory;
     * readRideFromIntent reads it back with this same key.
     */
    public static final String EXTRA_RIDE_HISTORY = "me.com.bravono.extra.RIDE_HISTORY";
    /**
     * Ride on display, read once in onCreate and given to the presenter as the same instance;
     * onRatingSelected writes the chosen stars into its rating.
     */
    private RideHistory rideHistory;
    /**
     * Comment stored through setRatingComment and forwarded by submitRating; onRatingResult resets
     * it to an empty string on a 5-star result.
     */
    private String ratingComment;

    /**
     * Every annotated field below is assigned by ButterKnife.bind in onCreate from the id in its
     * annotation, and is null until that call.
     */
    @BindView(R.id.rl_ride_detail_to_layout)
    RelativeLayout mDestinationLayout;
    @BindView(R.id.tv_ride_detail_from_content)
    TextView mRidePickup;
    @BindView(R.id.tv_ride_detail_to_content)
    TextView mRideDestination;
    @BindView(R.id.iv_ride_detail_driver_photo)
    ImageView mDriverPhoto;
    @BindView(R.id.tv_ride_detail_driver_name)
    TextView mDriverName;
    @BindView(R.id.tv_ride_detail_driver_phone)
    TextView mDriverPhone;
    @BindView(R.id.tv_ride_detail_driver_car)
    TextView mDriverCar;
    @BindView(R.id.tv_ride_detail_payment_content)
    TextView mRidePaymentMethod;
    @BindView(R.id.tv_ride_detail_ride_value_content)
    TextView mRideValue;
    @BindView(R.id.tv_ride_detail_additional_charge_content)
    TextView mRideExtraValue;
    @BindView(R.id.tv_ride_detail_additional_charge_label)
    TextView mRideExtraValueLabel;
    @BindView(R.id.tv_ride_detail_cancellation_fine_content)
    TextView mRideCancellationFine;
    @BindView(R.id.tv_ride_detail_cancellation_fine_label)
    TextView mRideCancellationFineLabel;
    @BindView(R.id.tv_ride_detail_vat_content)
    TextView mRideVAT;
    @BindView(R.id.tv_ride_detail_vat_label)
    TextView mRideVATLabel;
    @BindView(R.id.tv_ride_detail_surcharge_content)
    TextView mRideSurcharge;
    @BindView(R.id.tv_ride_detail_surcharge_label)
    TextView mRideSurchargeLabel;
    @BindView(R.id.rl_ride_detail_promotion)
    RelativeLayout mPromotionContainer;
    @BindView(R.id.tv_ride_detail_promotion_content)
    TextView mPromotionName;
    @BindView(R.id.tv_ride_detail_discount_label)
    TextView mDiscountLabel;
    @BindView(R.id.tv_ride_detail_discount_content)
    TextView mDiscountValue;
    @BindView(R.id.tv_ride_detail_total_content)
    TextView mRideTotalValue;
    @BindView(R.id.tv_ride_detail_date)
    TextView mSummaryDate;
    @BindView(R.id.tv_ride_detail_value)
    TextView mSummaryValue;
    @BindView(R.id.rl_ride_detail_2)
    RelativeLayout mMoreInfoContainer;
    @BindView(R.id.rl_ride_detail_header)
    RelativeLayout mRideDetailHeader;
    @BindView(R.id.fl_rating_container)
    FrameLayout mRatingContainer;
    @BindView(R.id.rl_ride_detail_voucher)
    RelativeLayout mVoucherContainer;
    @BindView(R.id.tv_ride_detail_voucher_content)
    TextView mVoucherCode;
    @BindView(R.id.tv_ride_detail_voucher_discount_content)
    TextView mVoucherDiscount;
    @BindView(R.id.driver_info_container)
    LinearLayout mDriverInfoContainer;
    @BindView(R.id.ll_other_fare_msg)
    LinearLayout fareChangedView;


    /**
     * Created in showRatingFragment; onBackPressed and the rating callbacks dereference it, so
     * they rely on that method having run first.
     */
    private RatingDialogFragment ratingFragment;
    /**
     * Starts true and is set to false by the first trackPaymentOnce call, so later calls in the
     * same activity instance send no further event.
     */
    private boolean isPaymentTrackingPending = true;
    private HistoryDetailsPresenter presenter;

    /**
     * Dismiss callback handed to the rating fragment by showRatingFragment.
     */
    private void onRatingDismissClicked(View view) {
        hideRatingFragment();
    }

    private void hideRatingFragment() {
    }

    /**
     * The title is the formatted service type when the accepted driver's car has a non-empty
     * serviceType. Otherwise it is the raw serviceType, which is null or empty. It is null when
     * there is no driver or no car.
     */
    private void setupActionBar() {
        String title;
        DriverCar car = rideHistory.acceptedBy != null ? rideHistory.acceptedBy.getCar() : null;
        if (car != null && StringUtils.isNotEmpty(car.serviceType)) {
            title = car.getFormattedServiceType();
        } else {
            title = car != null ? car.serviceType : null;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    /**
     * Builds a suffix such as " (15%)" from a discount string of "15", but only for the "percent"
     * type; any other type gives an empty string. Float.parseFloat throws NumberFormatException on
     * text that is not a number.
     */
    private String formatVoucherPercent(RideHistory.Voucher voucher) {
        String percent = "";
        if (voucher.discount.type.equals("percent")) {
            float percentValue = Float.parseFloat(voucher.discount.discount);
            percent = String.format(Locale.getDefault(), " (%.0f%%)", percentValue);
        }
        return percent;
    }

    @Override
    public String getScreenName() {
        return "User/History";
    }

    /**
     * Touches fareChangedView, so the views must already be bound. If the extra is missing,
     * rideHistory stays null and the notice keeps its layout visibility.
     */
    private void readRideFromIntent() {
        rideHistory = getIntent().getParcelableExtra(HistoryDetailsActivity.EXTRA_RIDE_HISTORY);
        if (rideHistory != null) {
            if (rideHistory.fareChanged) {
                fareChangedView.setVisibility(View.VISIBLE);
            } else {
                fareChangedView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ride_history_details);

        // Binding must come before readRideFromIntent, which sets the visibility of the bound
        // fareChangedView.
        ButterKnife.bind(this);
        readRideFromIntent();
        // setupActionBar dereferences rideHistory, so the ride has to be read first.
        setupActionBar();

        // loadRideDetails then drives the show* callbacks of this view with the ride's data.
        presenter = new HistoryDetailsPresenter(this, new RideHistoryInteractor(), rideHistory);
        presenter.loadRideDetails(rideHistory);
    }

    /**
     * Pickup text prefers formattedAddress. Otherwise it joins the street line, neighborhood and
     * city with bare commas, e.g. "Street 1,North,Springfield". If both formattedAddress and the
     * street line are empty, the label is set to an empty string.
     */
    @Override
    public void showAddresses(Address pickup, Address destination) {
        StringBuilder originStringBuilder = new StringBuilder();
        if (StringUtils.isNotEmpty(pickup.formattedAddress)) {
            originStringBuilder.append(pickup.formattedAddress);
        } else if (StringUtils.isNotEmpty(pickup.getStreetLine())) {
            originStringBuilder.append(pickup.getStreetLine());
            if (StringUtils.isNotEmpty(pickup.neighborhood)) {
                originStringBuilder.append("," + pickup.neighborhood);
            }
            if (StringUtils.isNotEmpty(pickup.city)) {
                originStringBuilder.append("," + pickup.city);
            }
        }
        mRidePickup.setText(originStringBuilder.toString());

        // Destination is the street plus ", number" when a number exists, e.g. "Oak Ave" and "12"
        // give "Oak Ave, 12". Its row is made visible only for a non-empty result and is never
        // hidden here.
        if (destination != null) {
            StringBuilder destinationString = new StringBuilder();
            destinationString.append(destination.street);
            if (StringUtils.isNotEmpty(destination.number)) {
                destinationString.append(", ");
                destinationString.append(destination.number);
            }
            String destinationAddress = destinationString.toString();
            if (StringUtils.isNotEmpty(destinationAddress)) {
                mDestinationLayout.setVisibility(View.VISIBLE);
                mRideDestination.setText(destinationAddress);
            }
        }
    }

    /**
     * With no driver, the container becomes INVISIBLE, which keeps its space in the layout, and no
     * other field is set.
     */
    @Override
    public void showDriver(Driver driver) {

        if (driver == null) {
            mDriverInfoContainer.setVisibility(View.INVISIBLE);
            return;
        }

        // An empty photo URL uses the bundled drawable directly. Otherwise Picasso loads the URL
        // asynchronously, cropped by CircleTransform, showing the same drawable while loading and
        // on error.
        if (TextUtils.isEmpty(driver.photo)) {
            mDriverPhoto.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.driver_photo));
        } else {
            RequestCreator picasso = Picasso.get().load(driver.photo);
            picasso.transform(new CircleTransform());
            picasso.placeholder(R.drawable.driver_photo);
            picasso.error(R.drawable.driver_photo);
            picasso.into(mDriverPhoto);
        }

        // Car line is "brand model"; with no car it stays empty.
        StringBuilder carString = new StringBuilder();
        DriverCar car = driver.getCar();
        if (car != null) {
            carString.append(car.brand);
            carString.append(" ");
            carString.append(car.model);
        }
        mDriverName.setText(driver.name);
        mDriverCar.setText(carString.toString());
        String driverPhone = driver.phone;
        // Null or empty numbers hide the phone row with GONE, and other numbers set it back to
        // VISIBLE, so the row always ends in a state matching the data.
        if (driverPhone == null || "".equals(driverPhone)) {
            mDriverPhone.setVisibility(View.GONE);
        } else {
            mDriverPhone.setVisibility(View.VISIBLE);
            mDriverPhone.setText(driver.phone);
        }
    }

    /**
     * Fills the fare breakdown and returns finalValue, rounded with FareFormatter.roundDouble and
     * then formatted. With an area, the method label is looked up in its payment filter. An
     * unknown method is logged with the available options, reported, and leaves the label
     * unchanged. Without an area, the raw payMethod code is shown.
     */
    @Override
    public String showPaymentDetails(final Area area,
                                     String invoiceFileName, RideHistory.Payment payment) {
        if (area != null) {
            String payType = payment.payMethod;
            FilterValue value = area.requestOptions.paymentFilter.findValue(payType);
            if (value == null) {
                DebugLog.log("payType: " + payType);
                FilterValue[] fs = area.requestOptions.paymentFilter.values;
                DebugLog.log("available payment types: " + new Gson().toJson(fs));
                ErrorLogger.forMessage("Invalid PayType").report();
            } else {
                mRidePaymentMethod.setText(value.text);
            }
        } else {
            mRidePaymentMethod.setText(payment.payMethod);
        }

        // Ride value and total appear only for a positive ride value; at zero both rows keep their
        // layout state.
        if (payment.value > 0) {
            mRideValue.setText(FareFormatter
                    .getInstance().formatAmount(payment.value, true));
            mRideValue.setVisibility(View.VISIBLE);
            // don't show "more info" when ride value == ride total, unless a percentage voucher is applied
            if (payment.value > 0) {
                // Example: value 20 and finalValue 20 with no voucher discount text keeps the
                // breakdown hidden; value 20 and finalValue 15 shows it.
                if (payment.value == payment.finalValue) {
                    if (payment.voucher != null
                            && payment.voucher.discount != null
                            && StringUtils.isNotEmpty(payment.voucher.discount.discount)) {
                        mMoreInfoContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    mMoreInfoContainer.setVisibility(View.VISIBLE);
                }
            }
            mRideTotalValue.setText(FareFormatter
                    .getInstance().formatAmount(payment.finalValue, true));
            mRideTotalValue.setVisibility(View.VISIBLE);
        }
        // Extra value, cancellation fine, surcharge and VAT each show their amount and label only
        // when positive; none of these blocks hides a row.
        if (payment.extraValue > 0) {
            mRideExtraValue.setText(
                    FareFormatter.getInstance().formatAmount(payment.extraValue, true));
            mRideExtraValue.setVisibility(View.VISIBLE);
            mRideExtraValueLabel.setVisibility(View.VISIBLE);
        }

        if (payment.cancellationFine > 0) {
            mRideCancellationFine.setText(FareFormatter
                    .getInstance().formatAmount(payment.cancellationFine, true));
            mRideCancellationFine.setVisibility(View.VISIBLE);
            mRideCancellationFineLabel.setVisibility(View.VISIBLE);
        }

        if (payment.amountSurcharge > 0) {
            mRideSurcharge.setText(FareFormatter
                    .getInstance().formatAmount(payment.amountSurcharge, true));
            mRideSurcharge.setVisibility(View.VISIBLE);
            mRideSurchargeLabel.setVisibility(View.VISIBLE);
        }

        if (payment.amountVat > 0) {
            mRideVAT.setText(FareFormatter
                    .getInstance().formatAmount(payment.amountVat, true));
            mRideVAT.setVisibility(View.VISIBLE);
            mRideVATLabel.setVisibility(View.VISIBLE);
        }

        // The promotion amount is negated before formatting so it reads as a deduction, e.g. a
        // discountAmount of 5 is formatted as -5.
        if (payment.promotion != null) {
            mPromotionContainer.setVisibility(View.VISIBLE);
            mPromotionName.setText(payment.promotion.promotionName);
            mDiscountValue
                    .setText(FareFormatter.getInstance().formatAmount(
                            -payment.promotion.discountAmount, true));
            if (payment.voucher != null) {
                // hide discount fields to avoid showing two discounts
                mDiscountValue.setVisibility(View.GONE);
                mDiscountLabel.setVisibility(View.GONE);
            }
        }

        // The voucher discount arrives as text and is parsed with Double.parseDouble, which throws
        // NumberFormatException if the text is not a number; it is also shown negated.
        if (payment.voucher != null) {
            mVoucherContainer.setVisibility(View.VISIBLE);
            mVoucherCode.setText(payment.voucher.code);
            if (payment.voucher.discount != null) {
                double discount = Double.parseDouble(payment.voucher.discount.promotionDiscount);
                mVoucherDiscount.setText(FareFormatter.getInstance().formatAmount(-discount, true));
            }

        }

        return FareFormatter.getInstance().formatAmount(FareFormatter.getInstance().roundDouble(payment.finalValue), true);
    }

    /**
     * The date is the ride's createdAt, formatted as weekday, month, day, year and 12-hour time in
     * the device locale. The summary value row appears only for a non-empty invoiceFileName, as
     * the total-value string, a space, then that argument.
     */
    @Override
    public void showRideSummary(String invoiceFileName) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM dd, yyyy h:mm a", Locale.getDefault());
        Date endDate = rideHistory.createdAt;
        mSummaryDate.setText(dateFormat.format(endDate));
        if (StringUtils.isNotEmpty(invoiceFileName)) {
            String totalValue = getString(R.string.ride_history_total_value) + " " + invoiceFileName;
            mSummaryValue.setText(totalValue);
            mSummaryValue.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces whatever the rating container holds with a new fragment for the given rating, and
     * keeps it for the later callbacks.
     */
    @Override
    public void showRatingFragment(int rating) {
        ratingFragment = RatingDialogFragment.newInstance(rating,
                v -> onRatingDismissClicked(v));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_rating_container, ratingFragment);
        transaction.commit();
    }

    @Override
    public void setRatingComment(String comment) {
        ratingComment = comment;
    }


    @Override
    public void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }


    /**
     * The float keeps its decimal in the label, e.g. 1.0 gives "1.0Star Rating" and 4.0 gives
     * "4.0Stars Rating".
     */
    @Override
    public void trackRating(float rating) {
        String label;
        if (rating == 1f) {
            label = rating + "Star Rating";
        } else {
            label = rating + "Stars Rating";
        }
        AnalyticsTracker.getInstance().logAnalyticsWithCategory("Rating", label);
    }

    @Override
    public void onViewReady() {
    }

    @Override
    public void trackPaymentOnce() {
        if (isPaymentTrackingPending) {
            AnalyticsTracker.getInstance().trackPaymentOk();
            isPaymentTrackingPending = false;
        }
    }

    /**
     * Back first clears an existing rating to 0 and stays on the screen; only when there is no
     * rating does it fall through to the default back behavior.
     */
    @Override
    public void onBackPressed() {
        if (ratingFragment.hasRating()) {
            ratingFragment.setRating(0);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Any result reveals the comment field. A 1-star result prompts that a comment is required. A
     * 5-star result resets the stored comment to an empty string.
     */
    @Override
    public void onRatingResult(float rating) {

        ratingFragment.setCommentVisibility(View.VISIBLE);
        if (rating == 1f) {
            Toast.makeText(getApplicationContext(), getString(R.string.rating_comment_required),
                    Toast.LENGTH_SHORT).show();
        } else if (rating == 5f) {
            ratingComment = "";
        }
    }

    /**
     * The cast truncates the float, e.g. 4.0 becomes 4, which is then written into the ride's
     * rating; rideHistory.rating must be non-null.
     */
    @Override
    public void onRatingSelected(float rating) {
        int intRating = (int) rating;
        rideHistory.rating.stars = intRating;
        ratingFragment.setRating(intRating);
        ratingFragment.setSubmitted(true);
        hideRatingFragment();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow reuses onBackPressed, so it also clears a pending rating before leaving.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The comment sent is the one last stored by setRatingComment, or the empty string set by
     * onRatingResult.
     */
    @Override
    public void submitRating(float rating, String tag) {
        presenter.rateRide(rating, tag, ratingComment);
    }
}
