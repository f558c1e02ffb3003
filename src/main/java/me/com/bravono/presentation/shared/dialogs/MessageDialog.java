package me.com.bravono.presentation.shared.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import me.com.bravono.R;

/**
 * A message with an OK button; the button is reported to the host activity when it is a
 * Listener.
 */
public class MessageDialog extends DialogFragment {

    private static final String ARG_MESSAGE = "message";

    public interface Listener {
        void onDialogButtonClicked(int which, Bundle args);
    }

    public static MessageDialog newInstance(int message) {
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE, message);
        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getInt(ARG_MESSAGE))
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (getActivity() instanceof Listener) {
                        ((Listener) getActivity()).onDialogButtonClicked(which, getArguments());
                    }
                })
                .create();
    }
}
