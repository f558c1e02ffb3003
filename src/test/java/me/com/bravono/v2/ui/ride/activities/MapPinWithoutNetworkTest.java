package me.com.bravono.v2.ui.ride.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import me.com.bravono.R;
import me.com.bravono.v3.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.PassengerBackendStub;

/** With the network gone, moving the destination pin tells the customer there is no connection. */
@RunWith(RobolectricTestRunner.class)
public class MapPinWithoutNetworkTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
    }

    @Test
    public void movingThePinOfflineSaysThereIsNoConnection() throws Exception {
        MainActivity flow = MapPinDestinationTest.openPinScreen("0501230021");
        Context app = ApplicationProvider.getApplicationContext();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);

        MapPinDestinationTest.dragMap(flow, 0, 150);
        String expected = app.getString(R.string.no_internet_connection);
        HomeScreenStartTest.runUntil("the no-connection message", () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }
}
