package me.com.bravono.v2.ui.ride.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;

import me.com.bravono.JobTestSupport;
import me.com.bravono.R;
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider;
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Where plans are on (remote config and the area's subscription), the side menu's plans row invites a customer without one and opens the plans. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuPlansRowTest {

    @Test
    public void plansRowOpensThePlans() throws Exception {
        RemoteConfigProvider.INSTANCE.putDefaultValue("is_zalnevia_subscription_enabled", true);
        HomeScreenStartTest.runUntil("the flag", () -> RemoteConfigProvider.getBooleanConfig("is_zalnevia_subscription_enabled"));
        RideRequestFlowActivity home = HomeScreenStartTest.openHome(JobTestSupport.stub(), "0501230032");
        HomeScreenStartTest.runUntil("the dashboard sheet shows",
                () -> home.binding.toolbarInclude.bottomPanel.getRoot().isShown());
        DrawerLayout drawer = home.binding.drawerLayout;
        drawer.openDrawer(GravityCompat.START);
        HomeScreenStartTest.runUntil("the side menu opens", () -> drawer.isDrawerOpen(GravityCompat.START));

        NavigationView nav = drawer.findViewById(R.id.navigation_view);
        // The row is built again each time the menu refreshes.
        HomeScreenStartTest.runUntil("the plans row", () -> {
            View v = nav.getMenu().findItem(R.id.nav_subscription).getActionView();
            return v != null && JobTestSupport.texts(v).contains("Subscribe");
        });
        View row = nav.getMenu().findItem(R.id.nav_subscription).getActionView();
        assertEquals("Ride Plus", JobTestSupport.texts(row).get(0));
        row.performClick();
        Application app = ApplicationProvider.getApplicationContext();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
    }
}
