package me.com.bravono.orderdelivery.presentation.historyAndTracking.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import me.com.bravono.R;

/** The order was cancelled: OK goes back to the order history; closing it tells the listener. */
public class OrderCanceledDialog extends DialogFragment {

    private static final String ARG_MESSAGE = "message";

    public interface OrderCanceledDialogListener {
        void onDialogDismissed();

        void onNavigateToHistory();
    }

    private OrderCanceledDialogListener listener;

    public static OrderCanceledDialog newInstance(String message, OrderCanceledDialogListener listener) {
        OrderCanceledDialog dialog = new OrderCanceledDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString(ARG_MESSAGE))
                .setPositiveButton(R.string.ok, (d, w) -> {
                    if (listener != null) listener.onNavigateToHistory();
                })
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDialogDismissed();
        }
    }
}
