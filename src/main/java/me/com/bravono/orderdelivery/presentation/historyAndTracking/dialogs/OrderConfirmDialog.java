package me.com.bravono.orderdelivery.presentation.historyAndTracking.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import me.com.bravono.R;

/** A message about the order with an OK button; closing it tells the listener. */
public class OrderConfirmDialog extends DialogFragment {

    private static final String ARG_MESSAGE = "message";

    public interface OrderConfirmDialogListener {
        void onDialogDismissed();
    }

    private OrderConfirmDialogListener listener;

    public static OrderConfirmDialog newInstance(String message, OrderConfirmDialogListener listener) {
        OrderConfirmDialog dialog = new OrderConfirmDialog();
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
                .setPositiveButton(R.string.ok, null)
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
