package me.com.bravono.presentation.shared.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import me.com.bravono.R;

/**
 * Asks whether to cancel although a cancellation fine applies: accept, decline or close.
 */
public class FineDialogFragment extends DialogFragment {

    public interface FineDialogListener {
        void onFineAccepted();

        void onFineDeclined();

        void onFineDialogClosed();
    }

    private FineDialogListener listener;

    public static FineDialogFragment newInstance(FineDialogListener listener) {
        FineDialogFragment fragment = new FineDialogFragment();
        fragment.listener = listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.cancellation_fine_dialog_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (listener != null) listener.onFineAccepted();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    if (listener != null) listener.onFineDeclined();
                })
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) listener.onFineDialogClosed();
    }
}
