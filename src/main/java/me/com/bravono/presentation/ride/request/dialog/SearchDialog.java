package me.com.bravono.presentation.ride.request.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import me.com.bravono.R;

/** Shown while no driver is found: retry or cancel the search, through the activity's SearchDialogListener. */
public class SearchDialog extends DialogFragment {

    public interface SearchDialogListener {
        void onTimeout();

        void onRetryRequested();

        void onRetryClicked();

        void onCancelHoldConfirmed();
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
        return (SearchDialogListener) requireActivity();
    }
}
