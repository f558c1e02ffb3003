package me.com.bravono.presentation.shared.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A message with one button. The button closes it and tells the host screen, which goes on to the
 * ride request screen.
 */
public class BlueButtonRoundedDialogFragment extends DialogFragment {

    private static final String ARG_BUTTON = "button";
    private static final String ARG_MESSAGE = "message";

    /** The host screen of the dialog. */
    public interface MessageDialogListener {
        void onNavigateToRideRequest(int requestCode, Bundle args);
    }

    public static BlueButtonRoundedDialogFragment newInstance(int buttonText, int message) {
        Bundle args = new Bundle();
        args.putInt(ARG_BUTTON, buttonText);
        args.putInt(ARG_MESSAGE, message);
        BlueButtonRoundedDialogFragment dialog = new BlueButtonRoundedDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setMessage(args.getInt(ARG_MESSAGE))
                .setPositiveButton(args.getInt(ARG_BUTTON), (dialog, which) -> {
                    if (getActivity() instanceof MessageDialogListener) {
                        ((MessageDialogListener) getActivity()).onNavigateToRideRequest(0, getArguments());
                    }
                })
                .create();
    }
}
