package me.com.bravono.presentation.shared.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import me.com.bravono.R;

/**
 * An icon and a success message with an OK button; closing it tells the hosting activity, which
 * implements SuccessDialogListener.
 */
public class SuccessDialogFragment extends DialogFragment {

    private static final String ARG_ICON = "icon";
    private static final String ARG_MESSAGE = "message";

    public interface SuccessDialogListener {
        void onAuxResult(int resultCode, Bundle data);
    }

    public static SuccessDialogFragment newInstance(int iconResId, int messageResId) {
        Bundle args = new Bundle();
        args.putInt(ARG_ICON, iconResId);
        args.putInt(ARG_MESSAGE, messageResId);
        SuccessDialogFragment dialog = new SuccessDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setIcon(requireArguments().getInt(ARG_ICON))
                .setMessage(requireArguments().getInt(ARG_MESSAGE))
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof SuccessDialogListener) {
            ((SuccessDialogListener) getActivity()).onAuxResult(Activity.RESULT_OK, new Bundle());
        }
    }
}
