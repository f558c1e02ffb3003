package me.com.bravono.presentation.shared.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Tells the rider that pickup and destination are the same point; its button asks the host
 * activity's SameLocationListener to set another destination.
 */
public class SameLocationDialog extends DialogFragment {

    public interface SameLocationListener {
        void onDestinationClicked();
    }

    public static SameLocationDialog newInstance(int title, int message, int button) {
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("message", message);
        args.putInt("button", button);
        SameLocationDialog dialog = new SameLocationDialog();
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
                .setPositiveButton(args.getInt("button"), (dialog, which) -> {
                    if (getActivity() instanceof SameLocationListener) {
                        ((SameLocationListener) getActivity()).onDestinationClicked();
                    }
                })
                .create();
    }
}
