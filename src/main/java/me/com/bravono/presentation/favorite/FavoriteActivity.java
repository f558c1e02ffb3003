/*
 * Hosts a FavoritesFragment listing saved addresses and lets the user rename one. A tapped address
 * arrives through onAddressClicked, is remembered, and a ConfirmAddressDialog is shown prefilled
 * with its current name. onInputConfirmed then writes the new name onto that same Address and
 * passes it to the fragment, which hands it to its presenter. The order matters: onInputConfirmed
 * relies on onAddressClicked having set selectedAddress first.
 */
package me.com.bravono.presentation.favorite;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.model.LatLng;

import me.com.bravono.R;
import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.dialogs.ConfirmAddressDialog;

public class FavoriteActivity extends BaseActivity implements FavoritesFragment.FavoritesSelectCallback,
        ConfirmAddressDialog.InputDialogListener {

    private FavoritesFragment fragment;
    /**
     * Set by onAddressClicked and null until the first tap.
     */
    private Address selectedAddress;

    @Override
    public void onInputConfirmed(String description) {
        selectedAddress.setName(description);
        fragment.updateAddress(selectedAddress);
    }

    @Override
    public void onAddressClicked(Address selectedAddress) {
        this.selectedAddress = selectedAddress;
        ConfirmAddressDialog.newInstance(
                getString(R.string.favorite_update_message),
                selectedAddress.getName()
        ).show(getSupportFragmentManager());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // build favorite fragment
        LatLng currentLocation = LocationTrackingService.getLastLatLng();
        // The fragment is centred on the last location known to LocationTrackingService, which the
        // adapter uses to compute and sort distances.
        fragment = FavoritesFragment.newInstance(new Position(currentLocation.latitude, currentLocation.longitude));
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.favorite_container, fragment);
        transaction.commit();
    }

    @Override
    public String getScreenName() {
        return "Favorite List";
    }

    /**
     * No action: this activity builds the fragment with allowSetLocationOnMap false, so the row
     * that would call this is never added.
     */
    @Override
    public void onLocationOnMapRequested() {

    }
}
