package me.com.bravono.presentation.shared.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import me.com.bravono.R;

/**
 * An error message with an OK button; OK answers the host activity's ErrorDialogListener, if it
 * has one, and closing the dialog tells a host activity that is a {@link Listener}.
 */
public class ErrorDialog extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_TITLE_TEXT = "title_text";
    private static final String ARG_MESSAGE_TEXT = "message_text";
    private static final String ARG_REQUEST_CODE = "request_code";

    public interface ErrorDialogListener {
        default void onDialogResult(int requestCode, Bundle args) {
        }

        /** The dialog closed, by OK or otherwise. */
        default void onDialogDismissed(int requestCode, Bundle args) {
        }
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

    public static ErrorDialog newInstance(String title, String message) {
        ErrorDialog dialog = newInstance(0, 0);
        dialog.requireArguments().putString(ARG_TITLE_TEXT, title);
        dialog.requireArguments().putString(ARG_MESSAGE_TEXT, message);
        return dialog;
    }

    /** Shows the dialog; OK answers the host activity's ErrorDialogListener with requestCode. */
    public void showDialog(FragmentManager fm, String tag, int requestCode) {
        requireArguments().putInt(ARG_REQUEST_CODE, requestCode);
        fm.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(args.getString(ARG_MESSAGE_TEXT) != null ? args.getString(ARG_MESSAGE_TEXT) : getString(args.getInt(ARG_MESSAGE)))
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (getActivity() instanceof ErrorDialogListener) {
                        ((ErrorDialogListener) getActivity()).onDialogResult(args.getInt(ARG_REQUEST_CODE), args);
                    }
                });
        if (args.getInt(ARG_TITLE) != 0) {
            builder.setTitle(args.getInt(ARG_TITLE));
        } else if (args.getString(ARG_TITLE_TEXT) != null) {
            builder.setTitle(args.getString(ARG_TITLE_TEXT));
        }
        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof ErrorDialogListener) {
            ((ErrorDialogListener) getActivity()).onDialogDismissed(requireArguments().getInt(ARG_REQUEST_CODE), getArguments());
        }
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onDialogClosed(0, getArguments());
        }
    }
}
