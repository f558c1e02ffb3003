package me.com.bravono.presentation.shared.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A message with a positive and a negative button; the positive one tells the hosting activity,
 * which implements ConfirmDialogListener, that the user confirmed.
 */
public class ConfirmDialog extends DialogFragment {

    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";

    public interface ConfirmDialogListener {
        void onCreditCardConfirmed();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setMessage(args.getString(ARG_MESSAGE))
                .setPositiveButton(args.getInt(ARG_POSITIVE), (dialog, which) -> {
                    if (getActivity() instanceof ConfirmDialogListener) {
                        ((ConfirmDialogListener) getActivity()).onCreditCardConfirmed();
                    }
                })
                .setNegativeButton(args.getInt(ARG_NEGATIVE), null)
                .create();
    }

    public static class ConfirmDialogBuilder {
        private final Bundle args = new Bundle();

        public ConfirmDialogBuilder(Activity activity) {
        }

        public ConfirmDialogBuilder setMessage(String message) {
            args.putString(ARG_MESSAGE, message);
            return this;
        }

        public ConfirmDialogBuilder setPositiveButton(int textResId) {
            args.putInt(ARG_POSITIVE, textResId);
            return this;
        }

        public ConfirmDialogBuilder setNegativeButton(int textResId) {
            args.putInt(ARG_NEGATIVE, textResId);
            return this;
        }

        public ConfirmDialog build() {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
