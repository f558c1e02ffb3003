package me.com.bravono.presentation.shared.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import me.com.bravono.R;

/**
 * Asks for the phone's location services to be turned on and opens their settings.
 */
public class LocationServicesDialog extends DialogFragment {

    public static LocationServicesDialog newInstance() {
        return new LocationServicesDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.enable_location_service)
                .setMessage(R.string.enable_location_service_description)
                .setPositiveButton(R.string.btn_open_settings,
                        (dialog, which) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .create();
    }
}
