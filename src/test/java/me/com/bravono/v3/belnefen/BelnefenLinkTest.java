package me.com.bravono.v3.belnefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.util.List;

import me.com.bravono.JobTestSupport;
import me.com.bravono.R;
import me.com.bravono.v2.ui.ride.activities.HomeScreenStartTest;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.belnefen.presentation.ui.BelnefenActivity;
import me.com.bravono.v3.belnefen.presentation.ui.BelnefenLinkActivity;
import me.com.bravono.walletrevamp.ui.MyWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/**
 * The side menu's loyalty row links the customer's number to the programme (refused while the
 * number is no member); the linked account's points show in the wallet, whose redeem button sends
 * the programme's OTP, and a wrong code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BelnefenLinkTest {

    @Test
    public void linksTheNumberFromTheSideMenu() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        stub.hist.offerBelnefen();
        RideRequestFlowActivity home = HomeScreenStartTest.openHome(stub, "0501230090");
        HomeScreenStartTest.runUntil("the dashboard sheet shows",
                () -> home.binding.toolbarInclude.bottomPanel.getRoot().isShown());
        DrawerLayout drawer = home.binding.drawerLayout;
        NavigationView nav = drawer.findViewById(R.id.navigation_view);
        drawer.openDrawer(GravityCompat.START);
        HomeScreenStartTest.runUntil("the side menu opens", () -> drawer.isDrawerOpen(GravityCompat.START));
        HomeScreenStartTest.runUntil("the menu names the customer", () -> JobTestSupport.texts(drawer).contains("Sara"));
        assertTrue(nav.getMenu().findItem(R.id.nav_belnefen).isVisible());
        nav.getMenu().performIdentifierAction(R.id.nav_belnefen, 0);
        BelnefenLinkActivity link = Robolectric.buildActivity(BelnefenLinkActivity.class,
                started(home, BelnefenLinkActivity.class)).setup().get();

        // The customer's own number is offered; not a member yet, it is refused.
        ComposeNodes.waitFor(link, "50 123 0090");
        // The field lays its text out in a layout pass, as a device's draw pass gives it.
        ComposeNodes.requestLayout(link.getWindow().getDecorView());
        ComposeNodes.waitFor(link, "Confirm");
        ComposeNodes.click(link, "Confirm");
        ComposeNodes.waitFor(link, "This number is not registered in the programme");
        assertNull(stub.hist.belnefenEarnAccount("966501230090"));

        // Once a member, the number is linked as the account that earns.
        stub.hist.belnefenMember("+966501230090", 2500);
        Thread.sleep(1000); // the button takes a tap a second after the last (real clock)
        ComposeNodes.click(link, "Confirm");
        ComposeNodes.waitFor(link, "Redeem your Belnefen points to top up your wallet");
        assertEquals("+966501230090", stub.hist.belnefenEarnAccount("966501230090"));

        // Its banner opens the wallet, which shows the points' worth (2500 points at 100 a riyal).
        ComposeNodes.click(link, "Redeem your Belnefen points to top up your wallet");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class,
                started(link, MyWalletActivity.class)).setup().get();
        List<String> texts = ComposeNodes.waitFor(wallet, "Balance : ");
        assertTrue("the balance: " + texts, JobTestSupport.contains(texts, "25"));

        // Redeeming sends the OTP and opens the redeem screen; a wrong code is refused.
        ComposeNodes.click(wallet, "Redeem Belnefen points");
        BelnefenActivity redeem = Robolectric.buildActivity(BelnefenActivity.class,
                started(wallet, BelnefenActivity.class)).setup().get();
        assertTrue(JobTestSupport.contains(ComposeNodes.waitFor(redeem, "Belnefen balance"), "25"));
        String otp = stub.hist.lastBelnefenOtp("+966501230090");
        String wrong = otp.equals("1111") ? "2222" : "1111";
        ComposeNodes.type(redeem, 0, "10");
        for (int i = 0; i < wrong.length(); i++) {
            ComposeNodes.type(redeem, 1 + i, wrong.substring(i, i + 1));
        }
        ComposeNodes.tapOnly(redeem, "Top up");
        ComposeNodes.waitFor(redeem, "Incorrect code");
        assertEquals(2500, stub.hist.belnefenPoints("+966501230090"));

        // The right code tops the wallet up, and the success screen says so.
        for (int i = 0; i < otp.length(); i++) {
            // Each field lays out its wrong digit before the typing moves the focus on to it.
            ComposeNodes.requestLayout(redeem.getWindow().getDecorView());
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            ComposeNodes.type(redeem, 1 + i, otp.substring(i, i + 1));
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the code reaches the screen's state
        Thread.sleep(1000); // the button takes a tap a second after the last (real clock)
        ComposeNodes.tapOnly(redeem, "Top up");
        texts = ComposeNodes.waitFor(redeem, "Top-up successful");
        assertTrue("the amount credited: " + texts, JobTestSupport.contains(texts, "have been credited to your wallet"));
        assertEquals(1500, stub.hist.belnefenPoints("+966501230090"));
    }

    /** The next screen the activity started, which must be of the given class. */
    private static Intent started(Activity from, Class<?> expected) throws Exception {
        Intent[] next = new Intent[1];
        JobTestSupport.idleUntil(expected.getSimpleName() + " to open",
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
