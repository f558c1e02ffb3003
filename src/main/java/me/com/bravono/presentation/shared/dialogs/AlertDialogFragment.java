package me.com.bravono.presentation.shared.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A titled message with a positive and a negative button, reported to the host activity when it
 * is an AlertListener.
 */
public class AlertDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";

    public interface AlertListener {
        /** By default the positive button calls support (the confirmation screen's fine alert). */
        default void onAlertPositiveClicked() {
            callSupport();
        }

        default void onAlertNegativeClicked() {
        }

        default void callSupport() {
        }
    }

    public static AlertDialogFragment newInstance(String title, String message, String positive, String negative) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE, positive);
        args.putString(ARG_NEGATIVE, negative);
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_MESSAGE))
                .setPositiveButton(args.getString(ARG_POSITIVE), (dialog, which) -> {
                    if (getActivity() instanceof AlertListener) {
                        ((AlertListener) getActivity()).onAlertPositiveClicked();
                    }
                })
                .setNegativeButton(args.getString(ARG_NEGATIVE), (dialog, which) -> {
                    if (getActivity() instanceof AlertListener) {
                        ((AlertListener) getActivity()).onAlertNegativeClicked();
                    }
                })
                .create();
    }
}
