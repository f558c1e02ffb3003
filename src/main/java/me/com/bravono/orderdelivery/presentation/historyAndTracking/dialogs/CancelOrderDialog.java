package me.com.bravono.orderdelivery.presentation.historyAndTracking.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** Asks whether to cancel the order: yes cancels it, no leaves it. */
public class CancelOrderDialog extends DialogFragment {

    public interface CancelOrderDialogListener {
        void onCancelOrder();

        void doNothing();
    }

    private CancelOrderDialogListener listener;

    public static CancelOrderDialog newInstance(String title, String message, String yes, String no) {
        CancelOrderDialog dialog = new CancelOrderDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("yes", yes);
        args.putString("no", no);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(CancelOrderDialogListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("yes"), (d, w) -> {
                    if (listener != null) listener.onCancelOrder();
                })
                .setNegativeButton(args.getString("no"), (d, w) -> {
                    if (listener != null) listener.doNothing();
                })
                .create();
    }
}
