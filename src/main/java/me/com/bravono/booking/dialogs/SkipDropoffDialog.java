package me.com.bravono.booking.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import me.com.bravono.R;

/**
 * Asks whether to book without a dropoff; yes tells the host activity (a Listener).
 */
public class SkipDropoffDialog extends DialogFragment {

    public interface Listener {
        void onSkipDropoff();
    }

    public static SkipDropoffDialog newInstance() {
        return new SkipDropoffDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.skip_dropoff_question)
                .setPositiveButton(R.string.yes, (dialog, which) -> ((Listener) requireActivity()).onSkipDropoff())
                .setNegativeButton(R.string.no, null)
                .create();
    }
}
