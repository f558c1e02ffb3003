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
 * An icon and a message with an OK button; when shown for a result, closing it hands the request
 * code to the hosting activity, which implements Listener.
 */
public class IconMessageDialog extends DialogFragment {

    private static final String ARG_ICON = "icon";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_REQUEST_CODE = "request_code";

    public interface Listener {
        void onDialogResult(int requestCode, Bundle result);
    }

    public static IconMessageDialog newInstance(int iconResId, int messageResId) {
        Bundle args = new Bundle();
        args.putInt(ARG_ICON, iconResId);
        args.putInt(ARG_MESSAGE, messageResId);
        IconMessageDialog dialog = new IconMessageDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void showForResult(FragmentManager manager, String tag, int requestCode) {
        requireArguments().putInt(ARG_REQUEST_CODE, requestCode);
        show(manager, tag);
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
        if (requireArguments().containsKey(ARG_REQUEST_CODE) && getActivity() instanceof Listener) {
            ((Listener) getActivity()).onDialogResult(requireArguments().getInt(ARG_REQUEST_CODE), new Bundle());
        }
    }
}
