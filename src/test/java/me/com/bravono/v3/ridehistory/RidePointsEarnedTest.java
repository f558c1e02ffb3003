package me.com.bravono.v3.ridehistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import me.com.bravono.JobTestSupport;
import me.com.bravono.R;
import me.com.bravono.v2.ui.ride.activities.HomeScreenStartTest;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.PassengerBackendStub;

/**
 * A customer with a loyalty number linked finishes a ride; from the side menu's "My rides" the ride's
 * details show the points it earned (target/screens/ride-points-earned.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class RidePointsEarnedTest {

    @Test
    public void rideDetailsShowThePointsEarned() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        stub.hist.offerBelnefen();
        String mobile = "+966501230093";
        stub.hist.belnefenMember(mobile, 500);
        // The customer linked the programme's number (as BelnefenLinkTest does), then rode to its end.
        String token = JobTestSupport.signIn(stub, "0501230093").authToken;
        new OkHttpClient().newCall(new Request.Builder().url(stub.baseUrl() + "belnefen/account").header("X-ET", token)
                .patch(new FormBody.Builder().add("mobile", mobile).build()).build()).execute().close();
        JobTestSupport.requestRide(stub, token, "Prince Turki Road", "money", JobTestSupport.WHOLE_RIDE);
        int earned = stub.hist.belnefenPoints(mobile) - 500;
        assertTrue("the ride earned points: " + earned, earned > 0);

        RideRequestFlowActivity home = HomeScreenStartTest.openHome(stub, "0501230093");
        HomeScreenStartTest.runUntil("the dashboard sheet shows",
                () -> home.binding.toolbarInclude.bottomPanel.getRoot().isShown());
        DrawerLayout drawer = home.binding.drawerLayout;
        NavigationView nav = drawer.findViewById(R.id.navigation_view);
        drawer.openDrawer(GravityCompat.START);
        HomeScreenStartTest.runUntil("the side menu opens", () -> drawer.isDrawerOpen(GravityCompat.START));
        HomeScreenStartTest.runUntil("the menu names its rows", () -> JobTestSupport.texts(drawer).contains("My rides"));
        nav.getMenu().performIdentifierAction(R.id.nav_my_rides, 0);
        Intent[] next = new Intent[1];
        JobTestSupport.idleUntil("My rides to open", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(RideHistoryActivity.class.getName(), next[0].getComponent().getClassName());
        RideHistoryActivity history = Robolectric.buildActivity(RideHistoryActivity.class, next[0]).setup().get();

        ComposeNodes.waitFor(history, "Prince Turki Road");
        ComposeNodes.click(history, "Prince Turki Road");
        ComposeNodes.waitFor(history, "You earned " + earned + " points");
        // The details slide in with the clock's frames, as on a device.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        JobTestSupport.saveScreen(history, "ride-points-earned");
    }
}
