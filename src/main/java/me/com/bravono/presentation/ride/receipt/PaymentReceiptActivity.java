/*
 * Shows the post-ride screen where the rider rates the ride and can also see the receipt above the
 * rating panel. onCreate finishes the activity when no pending-rating motive is stored recently
 * enough, or when the intent carries no receipt with a ride id. The rating fragment reports back
 * through the listener methods: a rating change hides the receipt and reveals the rating details,
 * and the chosen reason is kept in a field. A submit is checked by validateRating before it is
 * sent. Submitting or skipping clears the pending rating and closes the screen.
 */
package me.com.bravono.presentation.ride.receipt;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import me.com.bravono.R;
import me.com.bravono.data.remote.clients.rating.PoolingClient;
import me.com.bravono.data.tracking.analytics.AnalyticsEvents;
import me.com.bravono.infrastructure.preferences.AppPreferences2;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Receipt;
import me.com.bravono.presentation.rating.views.RatingDialogFragment;
import me.com.bravono.presentation.shared.activity.BaseActivity;

public class PaymentReceiptActivity extends BaseActivity implements RatingDialogFragment.RatingFragmentListener {

    public static final String EXTRA_RECEIPT = "me.com.bravono.extra.RECEIPT";
    public static final String EXTRA_SHOW_RECEIPT = "me.com.bravono.extra.SHOW_RECEIPT";
    private static final String OTHER_REASON = "other";

    private Receipt receipt;
    private boolean showReceipt;

    private String reason;
    private boolean ratingPending = true;

    private PoolingClient ratingSender;

    private ReceiptFragment receiptFragment;
    private RatingDialogFragment ratingFragment;

    private FrameLayout receiptContainer;

    @Override
    public String getScreenName() {
        return "Survey/Receipt";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);

        String motive = AppPreferences2.getPendingRatingMotive();
        long initialTimeStamp = AppPreferences2.getPendingRatingTimestamp();
        long timeFromInitialTimeStamp = System.currentTimeMillis() - initialTimeStamp;
        // Rating is only offered within one day of the ride
        boolean shouldAllowRating = StringUtils.isNotEmpty(motive) && timeFromInitialTimeStamp < 86400000;
        if (!shouldAllowRating) this.finish();

        AnalyticsEvents.trackIntent(getIntent());

        // Resets the stored travelled distance, the same preference the cancellation fine check
        // reads as its base distance.
        AppPreferences2.setTravelledDistance(0f);
        getToolbarIn();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            showReceipt = extras.getBoolean(EXTRA_SHOW_RECEIPT);
            receipt = extras.getParcelable(EXTRA_RECEIPT);
        }

        // Without a ride id there is nothing to send a rating for, so the screen closes before any
        // fragment is created.
        if (receipt == null || receipt.rideId == null) {
            finish();
            return;
        }

        ratingSender = new PoolingClient();

        receiptContainer = findViewById(R.id.ride_receipt_fragment);

        FragmentManager fm = getSupportFragmentManager();
        // Fragments are added only on first creation. After recreation the fragment manager has
        // already restored them, so they are looked up by container id instead. receiptFragment
        // stays null when no receipt was shown.
        if (savedInstanceState == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ratingFragment = new RatingDialogFragment();
            ft.replace(R.id.ride_rating_fragment, ratingFragment);
            if (showReceipt) {
                receiptFragment = ReceiptFragment.newInstance(receipt);
                ft.replace(R.id.ride_receipt_fragment, receiptFragment);
            }
            ft.commit();
        } else {
            ratingFragment = (RatingDialogFragment) fm.findFragmentById(R.id.ride_rating_fragment);
            receiptFragment = (ReceiptFragment) fm.findFragmentById(R.id.ride_receipt_fragment);
        }

        TextView skip = findViewById(R.id.bt_ride_rating_skip);
        skip.setOnClickListener(this::onSkipClicked);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves this screen, since the default handling is not called. When a rating
        // change has hidden the receipt, it shows the receipt again and hides the rating details.
        if (showReceipt && receiptContainer.getVisibility() == View.GONE) {
            receiptContainer.setVisibility(View.VISIBLE);
            ratingFragment.setDetailsVisibility(View.GONE);
        }
    }

    private void closeScreen() {
        finish();
    }

    @Override
    public void onRatingSubmitted(float rating, String comment) {
        if (validateRating(rating, comment)) {

            ratingSender.sendRating(receipt.rideId, String.valueOf(rating), comment, reason);
            Toast.makeText(getApplicationContext(), R.string.rating_sent_successfully, Toast.LENGTH_SHORT).show();

            AppPreferences2.clearPendingRating();
            // The label is appended to the numeric value, so 1.0 gives "1.0Star Rating" and 4.0
            // gives "4.0Stars Rating".
            String label = rating == 1 ? "Star Rating" : "Stars Rating";
            AnalyticsTracker.getInstance().trackRatingSent(rating, rating + label);

            // A five-star rating raises the rate-the-app flag, which is left as it is if already
            // set.
            if (rating == 5) {
                boolean session = AppPreferences2.getRateAppFlag(false);
                if (!session) AppPreferences2.setRateAppFlag(true);
            }

            closeScreen();
        }
    }

    @Override
    public void onReasonSelected(String reason) {
        this.reason = reason;
    }

    @Override
    public void onRatingChanged(float rating) {
        // A rating change collapses the receipt and closes any open receipt details, so the rating
        // details can take the space. receiptFragment is only touched when a receipt was shown.
        if (showReceipt && receiptContainer.getVisibility() == View.VISIBLE) {
            receiptContainer.setVisibility(View.GONE);
            if (receiptFragment.isDetailsOpen())
                receiptFragment.closeDetails();
        }
        ratingFragment.setDetailsVisibility(View.VISIBLE);

        if (rating == 1) {
            Toast.makeText(getApplicationContext(), getString(R.string.rating_comment_required),
                    Toast.LENGTH_SHORT).show();
        } else if (rating == 5) {
            // A five-star rating needs no reason, so any reason picked for a lower rating is
            // cleared before submit.
            reason = "";
        }
    }

    @Override
    public void onRatingSkipped() {
        AnalyticsTracker.getInstance().trackRatingSkipped();
        AppPreferences2.clearPendingRating();
        closeScreen();
    }

    @Override
    public void onRatingInteraction() {
        // Reports the start of rating only for the first interaction on this activity instance.
        if (ratingPending) {
            AnalyticsTracker.getInstance().trackRatingStarted();
            ratingPending = false;
        }
    }

    // Private
    private boolean validateRating(float rating, String comment) {
        // Checks run in order and stop at the first failure, each showing a toast: a zero rating,
        // then a rating under five without a reason, then a one-star rating or the "other" reason
        // without a comment. For example, 3 stars with reason "other" and an empty comment fails
        // the third check, while 5 stars passes with no reason and no comment.
        if (rating == 0.0) {
            Toast.makeText(getApplicationContext(), getString(R.string.error_empty_rate),
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (rating < 5.0 && StringUtils.isEmpty(reason)) {
            Toast.makeText(getApplicationContext(), getString(R.string.rating_reasons_header),
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if ((rating == 1.0 || OTHER_REASON.equals(reason)) && StringUtils.isEmpty(comment)) {
            Toast.makeText(getApplicationContext(), getString(R.string.rating_comment_required
            ), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private void onSkipClicked(View view) {
        onRatingSkipped();
    }
}
