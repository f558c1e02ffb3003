package me.com.bravono.presentation.ride.request.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import me.com.bravono.R;

/** Asks the user to confirm the ride; OK calls the activity's ConfirmDialogListener. */
public class ConfirmDialog extends DialogFragment {

    public interface ConfirmDialogListener {
        void onConfirmClicked();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.confirm)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    if (getActivity() instanceof ConfirmDialogListener) {
                        ((ConfirmDialogListener) getActivity()).onConfirmClicked();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
