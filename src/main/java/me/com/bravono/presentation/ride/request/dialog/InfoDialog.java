package me.com.bravono.presentation.ride.request.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import me.com.bravono.R;

/** A text message with an OK button; tells the activity's InfoDialogListener when it shows and goes. */
public class InfoDialog extends DialogFragment {

    private static final String ARG_MESSAGE = "message";

    public interface InfoDialogListener {
        void onDialogShown();

        void onDialogDismissed();
    }

    public static InfoDialog newInstance(String message) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        InfoDialog dialog = new InfoDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getActivity() instanceof InfoDialogListener) {
            ((InfoDialogListener) getActivity()).onDialogShown();
        }
        return new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString(ARG_MESSAGE))
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof InfoDialogListener) {
            ((InfoDialogListener) getActivity()).onDialogDismissed();
        }
    }
}
