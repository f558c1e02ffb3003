package me.com.bravono.presentation.ride.request.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import me.com.bravono.R;

/**
 * An error with an OK button; OK hands the action id given to showWithAction to the activity's
 * ErrorDialogListener.
 */
public class ErrorDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_ACTION = "action";

    public interface ErrorDialogListener {
        void onDialogAction(int actionId, Bundle extras);
    }

    public static ErrorDialogFragment newInstance(int title, int message) {
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, title);
        args.putInt(ARG_MESSAGE, message);
        return create(args);
    }

    public static ErrorDialogFragment withText(String title, String message) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        return create(args);
    }

    public static ErrorDialogFragment withMessage(int message) {
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE, message);
        return create(args);
    }

    private static ErrorDialogFragment create(Bundle args) {
        ErrorDialogFragment dialog = new ErrorDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    public void showWithAction(FragmentManager manager, String tag, int actionId) {
        requireArguments().putInt(ARG_ACTION, actionId);
        show(manager, tag);
    }

    private CharSequence text(String key) {
        Object value = requireArguments().get(key);
        return value instanceof Integer ? getString((Integer) value) : (CharSequence) value;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(text(ARG_TITLE))
                .setMessage(text(ARG_MESSAGE))
                .setPositiveButton(R.string.ok, (d, which) -> {
                    if (getActivity() instanceof ErrorDialogListener) {
                        ((ErrorDialogListener) getActivity()).onDialogAction(requireArguments().getInt(ARG_ACTION), getArguments());
                    }
                })
                .create();
    }
}
