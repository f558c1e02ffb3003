package me.com.bravono.presentation.ride.call.confirmation;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Tells the rider that the pickup address is incomplete: the negative option uses it as it is
 * (the host activity's AddressIncompleteListener), the positive option closes the dialog to edit.
 */
public class AddressIncompleteDialog extends DialogFragment {

    public interface AddressIncompleteListener {
        void onIncompleteAddressAccepted();
    }

    public static AddressIncompleteDialog newInstance(int title, int message, String useOption, int editOption) {
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("message", message);
        args.putString("use", useOption);
        args.putInt("edit", editOption);
        AddressIncompleteDialog dialog = new AddressIncompleteDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getInt("title"))
                .setMessage(args.getInt("message"))
                .setNegativeButton(args.getString("use"), (dialog, which) -> {
                    if (getActivity() instanceof AddressIncompleteListener) {
                        ((AddressIncompleteListener) getActivity()).onIncompleteAddressAccepted();
                    }
                })
                .setPositiveButton(args.getInt("edit"), null)
                .create();
    }
}
