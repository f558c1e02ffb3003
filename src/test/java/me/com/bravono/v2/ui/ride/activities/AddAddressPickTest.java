package me.com.bravono.v2.ui.ride.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.AutoCompleteTextView;

import androidx.test.core.app.ApplicationProvider;

import java.util.List;

import me.com.bravono.JobTestSupport;
import me.com.bravono.R;
import me.com.bravono.v2.common.model.AddressV2;
import me.com.bravono.v2.ui.ride.utils.RideRequestState;
import me.com.bravono.walletrevamp.WalletUi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/** A place picked from the add-address screen's suggestions is the place saved as home. */
@RunWith(RobolectricTestRunner.class)
public class AddAddressPickTest {

    @BeforeClass
    public static void network() throws Exception {
        JobTestSupport.retrofitCallbacksOnMainThread();
        PassengerBackendStub.shared().serveFixedHosts();
    }

    @Test
    public void thePickedSuggestionIsSaved() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        JobTestSupport.signIn(stub, "0501230071");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.7136);
        fix.setLongitude(46.6753);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        JobTestSupport.bindLocationService();
        WalletUi.areaAt(stub, 24.7136, 46.6753);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AddAddressActivity.startHome(from, null, RideRequestState.SELECT_DROPOFF);
        AddAddressActivity screen = Robolectric.buildActivity(AddAddressActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        HomeScreenStartTest.runUntil("the map is placed", () -> screen.getSupportFragmentManager()
                .findFragmentById(R.id.map_container) != null
                && screen.getSupportFragmentManager().findFragmentById(R.id.map_container).getView() != null);
        // The screen's first layout with the map in it, which a device makes as the map draws.
        screen.getWindow().getDecorView().requestLayout();
        long settle = System.currentTimeMillis() + 1000;
        HomeScreenStartTest.runUntil("the map settles", () -> System.currentTimeMillis() > settle);

        // The customer types a place and taps its suggestion; the map moves there.
        AutoCompleteTextView field = screen.findViewById(R.id.inputAutocompleteAddress);
        field.setText("Riyadh Park");
        HomeScreenStartTest.runUntil("the suggestions", () -> field.getAdapter().getCount() > 1);
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        long moved = System.currentTimeMillis() + 1000;
        HomeScreenStartTest.runUntil("the map moves", () -> System.currentTimeMillis() > moved);

        screen.findViewById(R.id.btnSave).performClick();
        HomeScreenStartTest.runUntil("the place is saved", () -> shadowOf(screen).getResultIntent() != null);
        List<AddressV2> saved = AddAddressActivity.getAddressesFromResult(shadowOf(screen).getResultIntent());
        assertEquals("Riyadh Park", saved.get(saved.size() - 1).getName());
    }
}
