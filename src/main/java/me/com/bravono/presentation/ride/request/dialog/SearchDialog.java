package me.com.bravono.presentation.ride.request.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import me.com.bravono.R;

/**
 * Shown while no driver is found: retry or cancel the search, through the SearchDialogListener of
 * the parent fragment (the dashboard) or else of the activity. A listener leaves out what it needs not.
 */
public class SearchDialog extends DialogFragment {

    public interface SearchDialogListener {
        default void onTimeout() {}

        default void onRetryRequested() {}

        default void onRetryClicked() {}

        default void onCancelHoldConfirmed() {}

        default void onPickupCancelled() {}

        default void dismissSearchDialog() {}
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.no_driver_error_message)
                .setPositiveButton(R.string.retry, (d, which) -> listener().onRetryClicked())
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener().onCancelHoldConfirmed())
                .create();
    }

    private SearchDialogListener listener() {
        if (getParentFragment() instanceof SearchDialogListener) {
            return (SearchDialogListener) getParentFragment();
        }
        return (SearchDialogListener) requireActivity();
    }
}
