package me.com.bravono.presentation.shared.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import me.com.bravono.R;

/**
 * An error message with an OK button; OK answers the host activity's ErrorDialogListener, if it
 * has one, and closing the dialog tells a host activity that is a {@link Listener}.
 */
public class ErrorDialog extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    public interface ErrorDialogListener {
        void onDialogResult(int requestCode, Bundle args);
    }

    public interface Listener {
        void onDialogClosed(int id, Bundle bundle);
    }

    public static ErrorDialog newInstance(int message) {
        return newInstance(0, message);
    }

    public static ErrorDialog newInstance(int title, int message) {
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, title);
        args.putInt(ARG_MESSAGE, message);
        ErrorDialog dialog = new ErrorDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(args.getInt(ARG_MESSAGE))
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (getActivity() instanceof ErrorDialogListener) {
                        ((ErrorDialogListener) getActivity()).onDialogResult(0, args);
                    }
                });
        if (args.getInt(ARG_TITLE) != 0) {
            builder.setTitle(args.getInt(ARG_TITLE));
        }
        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onDialogClosed(0, getArguments());
        }
    }
}
