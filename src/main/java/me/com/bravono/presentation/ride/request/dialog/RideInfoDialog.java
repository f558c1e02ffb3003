package me.com.bravono.presentation.ride.request.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import me.com.bravono.R;

/** Tells the user the booking went through; OK calls the activity's RideInfoDialogListener. */
public class RideInfoDialog extends DialogFragment {

    public interface RideInfoDialogListener {
        default void onBookingConfirmed() {}
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.booking_confirmed_title)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    if (getActivity() instanceof RideInfoDialogListener) {
                        ((RideInfoDialogListener) getActivity()).onBookingConfirmed();
                    }
                })
                .create();
    }
}
