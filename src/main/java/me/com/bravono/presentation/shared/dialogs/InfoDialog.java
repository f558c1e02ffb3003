package me.com.bravono.presentation.shared.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import me.com.bravono.R;

/**
 * A message with an OK button that only closes it.
 */
public class InfoDialog extends DialogFragment {

    private static final String ARG_MESSAGE = "message";

    public static InfoDialog newInstance(int message) {
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE, message);
        InfoDialog dialog = new InfoDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getInt(ARG_MESSAGE))
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
