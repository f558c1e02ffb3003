/*
 * Asks the user to rate the app in an alert with accept, deny and later buttons. Each button
 * stores in AppPreferences that the rating question was answered, reports its Option through
 * notifyOption to the optional listener, and sends a fixed label to analytics. Accept first opens
 * the store listing.
 */
package me.com.bravono.presentation.rating;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import me.com.bravono.R;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.utils.Utils;

public class RatingDialogFragment extends AppCompatDialogFragment {

    /**
     * The three answers, one for each dialog button.
     */
    public enum Option {
        ACCEPT, DENY, LATER
    }

    private RatingResultListener listener;

    private void onDenyClicked(DialogInterface dialog, int which) {
        AppPreferences.setRatingAnswered(true);
        notifyOption(Option.DENY);

        AnalyticsTracker.getInstance().trackRatingChoice("No Thanks");
    }

    private void onLaterClicked(DialogInterface dialog, int which) {
        notifyOption(Option.LATER);
        // Later also marks the question answered, the same as the other two buttons.
        AppPreferences.setRatingAnswered(true);

        AnalyticsTracker.getInstance().trackRatingChoice("Remind Me Later");
    }

    // The listener is notified only once
    private void notifyOption(Option option) {
        // The listener is null when none was set or after it has already been told; then the
        // option is dropped.
        if (listener != null) {
            listener.onOptionSelected(option);
            listener = null;
        }
    }

    private void onAcceptClicked(DialogInterface dialog, int which) {
        Utils.INSTANCE.openStoreListing(getActivity());
        AppPreferences.setRatingAnswered(true);

        // The listener hears ACCEPT only after the store listing was requested and the answer
        // saved.
        notifyOption(Option.ACCEPT);

        AnalyticsTracker.getInstance().trackRatingChoice("Rate Us");
    }

    public void setResultListener(RatingResultListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.share_your_love);
        builder.setMessage(R.string.message_play_store_rating);
        builder.setCancelable(false);

        builder.setPositiveButton(R.string.rate_it, this::onAcceptClicked);
        builder.setNegativeButton(R.string.search_taxi_cancel, this::onDenyClicked);
        builder.setNeutralButton(R.string.later, this::onLaterClicked);

        return builder.create();
    }

    public interface RatingResultListener {

        void onOptionSelected(Option option);
    }
}
