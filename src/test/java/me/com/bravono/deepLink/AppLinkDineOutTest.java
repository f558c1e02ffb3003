package me.com.bravono.deepLink;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import me.com.bravono.JobTestSupport;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.MainActivity;
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/** The dine-out link opens the ride flow at its restaurants screen, opened as in AppLinkOpensScreenTest. */
@RunWith(RobolectricTestRunner.class)
public class AppLinkDineOutTest {

    @Test
    public void dineOutLinkOpensTheRestaurantsScreen() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        AppLinkOpensScreenTest.signInWithName(stub, "0501230091");
        Intent flow = AppLinkOpensScreenTest.throughHome("https://rides.example/sybelia", MainActivity.class);
        assertEquals(NavigationItem.SybeLiaScreen.INSTANCE.getRoute(), flow.getStringExtra(MainActivity.EXTRA_START_DESTINATION));
        ComposeNodes.waitFor(Robolectric.buildActivity(MainActivity.class, flow).setup().get(), "Explore dining spots");
    }
}
