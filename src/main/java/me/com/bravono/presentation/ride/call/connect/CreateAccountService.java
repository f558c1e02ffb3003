package me.com.bravono.presentation.ride.call.connect;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import me.com.bravono.R;

/** The driver connect screen's info dialog; its retry button searches the drivers again. */
public class CreateAccountService extends DialogFragment {

    /** The host screen: DriverConnectActivity. */
    public interface Listener {
        void onRetrySearch();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.menu_driver_connect_info)
                .setMessage(R.string.driver_connect_info_message)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.retry, (dialog, which) -> {
                    if (getActivity() instanceof Listener) {
                        ((Listener) getActivity()).onRetrySearch();
                    }
                })
                .create();
    }
}
