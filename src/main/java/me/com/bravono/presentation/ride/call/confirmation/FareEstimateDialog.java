package me.com.bravono.presentation.ride.call.confirmation;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import me.com.bravono.R;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.models.FareEstimate;

/**
 * Asks the rider to accept a fare before booking: a price multiplier (newInstance) or an
 * estimated fare (newInstanceForEstimate). The answer goes to the host activity, a Listener.
 */
public class FareEstimateDialog extends DialogFragment {

    private static final String ARG_MULTIPLIER = "multiplier";
    private static final String ARG_ESTIMATE = "estimate";

    public interface Listener {
        void onFareDialogCancelled();

        void onFareDialogConfirmed();
    }

    /** The confirmation screen's listener: accepting the fare sends the request. */
    public interface FareEstimateListener {
        void onSubmitRequested();
    }

    public static FareEstimateDialog newInstance(double multiplier) {
        Bundle args = new Bundle();
        args.putDouble(ARG_MULTIPLIER, multiplier);
        FareEstimateDialog dialog = new FareEstimateDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public static FareEstimateDialog newInstanceForEstimate(FareEstimate estimate) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ESTIMATE, estimate);
        FareEstimateDialog dialog = new FareEstimateDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        FareEstimate estimate = args.getParcelable(ARG_ESTIMATE);
        String message = estimate != null
                ? getString(R.string.fare_estimate_dialog_message, estimate.formatFor(AreaManager.getInstance().getCurrentArea()))
                : getString(R.string.fare_multiplier_dialog_message, String.valueOf(args.getDouble(ARG_MULTIPLIER)));
        Object host = requireActivity();
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    if (host instanceof FareEstimateListener) {
                        ((FareEstimateListener) host).onSubmitRequested();
                    } else {
                        ((Listener) host).onFareDialogConfirmed();
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    if (host instanceof Listener) {
                        ((Listener) host).onFareDialogCancelled();
                    }
                })
                .create();
    }
}
