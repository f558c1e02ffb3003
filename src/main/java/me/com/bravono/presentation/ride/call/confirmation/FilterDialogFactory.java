package me.com.bravono.presentation.ride.call.confirmation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * The warning of a selected filter value: its title and message with one OK button. Closing it
 * tells the host activity, a Listener, to go on.
 */
public final class FilterDialogFactory {
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";

    public interface Listener {
        void onFilterCancelled();
    }

    private FilterDialogFactory() {
    }

    public static DialogFragment newInstance(String title, String message) {
        WarningDialog dialog = new WarningDialog();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_TITLE, title);
        arguments.putString(KEY_MESSAGE, message);
        dialog.setArguments(arguments);
        return dialog;
    }

    public static class WarningDialog extends DialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireContext())
                    .setTitle(requireArguments().getString(KEY_TITLE))
                    .setMessage(requireArguments().getString(KEY_MESSAGE))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> notifyHost())
                    .create();
        }

        @Override
        public void onCancel(@NonNull DialogInterface dialog) {
            super.onCancel(dialog);
            notifyHost();
        }

        private void notifyHost() {
            if (getActivity() instanceof Listener) {
                ((Listener) getActivity()).onFilterCancelled();
            }
        }
    }
}
