package me.com.bravono.v2.ui.ride.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;

import java.util.LinkedHashMap;
import java.util.Map;

import me.com.bravono.JobTestSupport;
import me.com.bravono.R;
import me.com.bravono.presentation.menu.drawer.NavigationDrawerFragment;
import me.com.bravono.v2.inviteAndEarnRevamp.ui.InviteAndEarnActivity;
import me.com.bravono.v2.ui.inbox.activity.InboxActivity;
import me.com.bravono.v3.about.presentation.ui.AboutV3Activity;
import me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterV3Activity;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity;
import me.com.bravono.v3.userprofile.presentation.ui.UserProfileActivity;
import me.com.bravono.walletrevamp.ui.MyWalletActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On the home screen the side menu opens; its header and items open their screens. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    @BeforeClass
    public static void network() throws Exception {
        JobTestSupport.retrofitCallbacksOnMainThread();
    }

    /** The driver sign-up is answered after the side menu has left its screen: nothing is shown, nothing breaks. */
    @Test
    public void driverSignUpAnsweredAfterMenuLeft() throws Exception {
        RideRequestFlowActivity home = HomeScreenStartTest.openHome(JobTestSupport.stub(), "0501230032");
        HomeScreenStartTest.runUntil("the dashboard sheet shows",
                () -> home.binding.toolbarInclude.bottomPanel.getRoot().isShown());
        HomeScreenStartTest.runUntil("the side menu is built", () -> home.getSupportFragmentManager().getFragments()
                .stream().anyMatch(f -> f instanceof NavigationDrawerFragment && f.isResumed()));
        NavigationDrawerFragment menu = NavigationDrawerFragment.getInstance(home);
        menu.onPhoneConfirmed("0501230099");
        // The menu leaves the screen before the stand-in answers.
        home.getSupportFragmentManager().beginTransaction().remove(menu).commitNow();
        assertFalse(menu.isAdded());
        long until = System.currentTimeMillis() + 3000;
        HomeScreenStartTest.runUntil("the stand-in answers", () -> System.currentTimeMillis() > until);
    }

    @Test
    public void menuOpensItsScreens() throws Exception {
        RideRequestFlowActivity home = HomeScreenStartTest.openHome(JobTestSupport.stub(), "0501230031");
        HomeScreenStartTest.runUntil("the dashboard sheet shows",
                () -> home.binding.toolbarInclude.bottomPanel.getRoot().isShown());
        DrawerLayout drawer = home.binding.drawerLayout;
        NavigationView nav = drawer.findViewById(R.id.navigation_view);
        Application app = ApplicationProvider.getApplicationContext();

        Map<Integer, Class<?>> items = new LinkedHashMap<>();
        items.put(R.id.nav_my_rides, RideHistoryActivity.class);
        items.put(R.id.nav_invite_and_earn, InviteAndEarnActivity.class);
        items.put(R.id.nav_about, AboutV3Activity.class);
        items.put(R.id.nav_help_center, HelpCenterV3Activity.class);
        items.put(R.id.nav_inbox, InboxActivity.class);
        items.put(R.id.nav_wallet, MyWalletActivity.class);
        items.put(0, UserProfileActivity.class);
        for (Map.Entry<Integer, Class<?>> item : items.entrySet()) {
            // The user swipes the menu in from the screen's edge.
            drawer.openDrawer(GravityCompat.START);
            HomeScreenStartTest.runUntil("the side menu opens", () -> drawer.isDrawerOpen(GravityCompat.START));
            HomeScreenStartTest.runUntil("the menu names the customer", () -> JobTestSupport.texts(drawer).contains("Sara"));
            HomeScreenStartTest.runUntil("the menu names its rows", () -> JobTestSupport.texts(drawer).contains("My rides"));
            if (item.getKey() == 0) {
                drawer.findViewById(R.id.drawer_header).performClick();
            } else {
                assertTrue(nav.getMenu().findItem(item.getKey()).isVisible());
                nav.getMenu().performIdentifierAction(item.getKey(), 0);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(item.getValue().getName(), next.getComponent().getClassName());
        }
    }
}
