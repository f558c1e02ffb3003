package me.com.bravono.presentation.shared.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Asks for a text (e.g. a favourite's name) under a message, starting from the given text; OK
 * hands the typed text to the host activity's InputDialogListener.
 */
public class ConfirmAddressDialog extends DialogFragment {

    public interface InputDialogListener {
        /** By default the typed text is taken as confirming the address (the confirmation screen). */
        default void onInputConfirmed(String description) {
            onAddressConfirmed();
        }

        default void onAddressConfirmed() {
        }
    }

    private static final String TAG = "ConfirmAddressDialog";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_TEXT = "text";

    public static ConfirmAddressDialog newInstance(String message, String text) {
        ConfirmAddressDialog dialog = new ConfirmAddressDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_TEXT, text);
        dialog.setArguments(args);
        return dialog;
    }

    public void show(FragmentManager manager) {
        show(manager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(requireContext());
        input.setText(requireArguments().getString(ARG_TEXT));
        return new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString(ARG_MESSAGE))
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (getActivity() instanceof InputDialogListener) {
                        ((InputDialogListener) getActivity()).onInputConfirmed(input.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
