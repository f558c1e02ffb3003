package me.com.bravono.presentation.ride.request.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import me.com.bravono.R;

/** Tells the user the taxi has arrived; tells the activity's TaxiArrivedDialogListener when it goes. */
public class TaxiArrivedDialog extends DialogFragment {

    private static final String ARG_TITLE = "title";

    public interface TaxiArrivedDialogListener {
        void onDialogDismissed();
    }

    public static TaxiArrivedDialog newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        TaxiArrivedDialog dialog = new TaxiArrivedDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString(ARG_TITLE))
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof TaxiArrivedDialogListener) {
            ((TaxiArrivedDialogListener) getActivity()).onDialogDismissed();
        }
    }
}
