package me.com.bravono.v2.ui.ride.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import java.util.List;

import me.com.bravono.JobTestSupport;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.MainActivity;
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * From the home screen the customer taps "Where to": the ride flow opens at destination selection
 * (search or set on the map), and "set on map" brings up the destination pin with its confirm button.
 */
@RunWith(RobolectricTestRunner.class)
public class WhereToDestinationTest {

    @Test
    public void whereToOpensDestinationSelectionAndMapPin() throws Exception {
        RideRequestFlowActivity home = HomeScreenStartTest.openHome(JobTestSupport.stub(), "0501230011");
        HomeScreenStartTest.runUntil("the dashboard sheet shows",
                () -> home.binding.toolbarInclude.bottomPanel.getRoot().isShown());

        // The user taps "Where to" on the dashboard sheet.
        home.binding.toolbarInclude.bottomPanel.titleText.performClick();
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] next = new Intent[1];
        HomeScreenStartTest.runUntil("the ride flow opens",
                () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(NavigationItem.DestinationSelection.INSTANCE.getRoute(),
                next[0].getStringExtra(MainActivity.EXTRA_START_DESTINATION));

        MainActivity flow = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        List<String> texts = ComposeNodes.waitFor(flow, "Search for a destination to begin");
        assertTrue("destination selection offers the map: " + texts, JobTestSupport.contains(texts, "Set on map"));
        assertTrue("destination selection asks where to: " + texts, JobTestSupport.contains(texts, "Where to?"));

        // "Set on map": the destination pin and its confirm button.
        ComposeNodes.click(flow, "Set on map");
        texts = ComposeNodes.waitFor(flow, "Confirm destination");
        assertTrue("the pin screen names the destination: " + texts, JobTestSupport.contains(texts, "Destination"));
        assertEquals(NavigationItem.ConfirmDestination.INSTANCE.getRoute(), flow.getCurrentDestination());
    }
}
