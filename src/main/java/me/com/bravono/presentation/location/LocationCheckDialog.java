package me.com.bravono.presentation.location;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import me.com.bravono.R;

/**
 * Checks, while it shows a short wait, that the app may read the phone's location and that a
 * location provider is on, then answers its listener and closes.
 */
public class LocationCheckDialog extends DialogFragment {

    private static final String ARG_PLACE_ID = "place_id";

    private LocationCheckListener listener;

    public interface LocationCheckListener {
        void onLocationAvailable();

        /**
         * showSettings: the permission is granted but every location provider is off.
         */
        void onLocationUnavailable(boolean showSettings);
    }

    public static void checkLocation(FragmentManager fragmentManager, String placeId, LocationCheckListener listener) {
        LocationCheckDialog dialog = new LocationCheckDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PLACE_ID, placeId);
        dialog.setArguments(args);
        dialog.listener = listener;
        fragmentManager.beginTransaction().add(dialog, LocationCheckDialog.class.getName()).commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setMessage(R.string.loading).create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Context context = requireContext();
        LocationCheckListener target = listener;
        listener = null;
        dismissAllowingStateLoss();
        if (target == null) {
            return;
        }
        boolean permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean providerOn = manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        if (permitted && providerOn) {
            target.onLocationAvailable();
        } else {
            target.onLocationUnavailable(permitted);
        }
    }
}
