package me.com.bravono.v2.ui.sideMenu.subscription;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.github.davidmoten.geo.GeoHash;

import me.com.bravono.JobTestSupport;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.v2.ui.sideMenu.subscription.subscriptionsuccess.SubscriptionSuccessActivity;
import me.com.bravono.v3.ComposeNodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/** A customer without a plan sees the plan on offer, picks the wallet and subscribes. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeToPlanTest {

    @Test(timeout = 180_000)
    public void subscribesWithTheWallet() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        JobTestSupport.bindLocationService();
        JobTestSupport.signIn(stub, "0501234583");
        stub.creditWallet("0501234583", 50, "Top-up");
        AreaManager.getInstance().fetchOrderConfigs(GeoHash.encodeHash(24.7136, 46.6753, 9), false);
        JobTestSupport.idleUntil("area", () -> AreaManager.getInstance().getCurrentArea() != null);

        Intent intent = ComposeNodes.startedFrom(h -> h.startActivity(new Intent(h, SubscriptionActivity.class)));
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().get();
        JobTestSupport.idleUntil("the plans", () -> !screen.getViewModel().getMutablePackagesEvents().getReplayCache().isEmpty());
        // A layout pass, as a device's draw pass gives it (the pager composes its pages while it is measured).
        JobTestSupport.idleUntil("the plan's page", () -> {
            ComposeNodes.requestLayout(screen.getWindow().getDecorView());
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return JobTestSupport.contains(JobTestSupport.texts(screen.getWindow().getDecorView()), "Ride Plus monthly");
        });
        ComposeNodes.click(screen, "Subscribe now");
        // No saved card: the sheet asks for a payment method; the user picks the wallet.
        ComposeNodes.click(screen, "Select payment method");
        ComposeNodes.click(screen, "Wallet");
        ComposeNodes.click(screen, "Pay and subscribe");

        Application app = ApplicationProvider.getApplicationContext();
        Intent[] next = new Intent[1];
        JobTestSupport.idleUntil("the success screen",
                () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("active", stub.hist.subscriptionStatus("966501234583"));
        assertEquals(SubscriptionSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        SubscriptionSuccessActivity success = Robolectric.buildActivity(SubscriptionSuccessActivity.class, next[0]).setup().get();
        ComposeNodes.waitFor(success, "Welcome to");
    }
}
