package me.com.bravono.v2.ui.ride.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import androidx.compose.runtime.State;

import me.com.bravono.JobTestSupport;
import me.com.bravono.R;
import me.com.bravono.models.LocationSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Switching the phone's location off while on the home screen hands the dashboard the "location
 * is off" setting that its title bar shows (and whose tap opens the location sheet); on again, it goes.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSwitchedOffTest {

    @Test
    public void dashboardHearsWhenLocationIsOff() throws Exception {
        RideRequestFlowActivity home = HomeScreenStartTest.openHome(JobTestSupport.stub(), "0501230031");
        HomeScreenStartTest.runUntil("the dashboard sheet shows", () -> home.binding.toolbarInclude.bottomPanel.getRoot().isShown());
        State<LocationSetting> shown = dashboardLocationSetting(home);
        assertEquals(true, shown.getValue().isLocationEnabled());

        LocationManager locations = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(false);
        home.sendBroadcast(new Intent(LocationManager.MODE_CHANGED_ACTION));
        HomeScreenStartTest.runUntil("the dashboard hears location is off", () -> !shown.getValue().isLocationEnabled());
        assertEquals(home.getString(R.string.enable_location_services), shown.getValue().getMessage());

        shadowOf(locations).setLocationEnabled(true);
        home.sendBroadcast(new Intent(LocationManager.MODE_CHANGED_ACTION));
        HomeScreenStartTest.runUntil("the dashboard hears location is on", () -> shown.getValue().isLocationEnabled());
    }

    /** The location setting that the dashboard's title bar is drawn from (the sheet's helper view holds it). */
    @SuppressWarnings("unchecked")
    private static State<LocationSetting> dashboardLocationSetting(RideRequestFlowActivity home) throws Exception {
        java.lang.reflect.Field helper = home.rideBottomSheet.getClass().getDeclaredField("helperView$delegate");
        helper.setAccessible(true);
        Object view = ((kotlin.Lazy<?>) helper.get(home.rideBottomSheet)).getValue();
        java.lang.reflect.Field state = view.getClass().getDeclaredField("locationSettingState");
        state.setAccessible(true);
        return (State<LocationSetting>) state.get(view);
    }
}
