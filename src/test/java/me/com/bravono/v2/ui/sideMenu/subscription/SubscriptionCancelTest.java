package me.com.bravono.v2.ui.sideMenu.subscription;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import com.github.davidmoten.geo.GeoHash;

import me.com.bravono.JobTestSupport;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.v2.ui.sideMenu.subscription.cancelsubscription.ManageSubscriptionDetailActivity;
import me.com.bravono.v2.ui.sideMenu.subscription.managesubscription.ManageSubscriptionActivity;
import me.com.bravono.v3.ComposeNodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/** A subscribed customer opens the plan's management from the side menu and cancels the plan. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionCancelTest {

    @Test(timeout = 180_000)
    public void cancelsThePlan() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        JobTestSupport.bindLocationService();
        String token = JobTestSupport.signIn(stub, "0501234582").authToken;
        stub.creditWallet("0501234582", 50, "Top-up");
        JobTestSupport.call(stub, "POST", "user/subscribe", token,
                JobTestSupport.map("payment_method", "wallet", "package_id", "plan-monthly"));
        JobTestSupport.signIn(stub, "0501234582");
        assertEquals("plan-monthly", CustomerRepositoryImpl.getInstance().getCustomer().subscriptionPackageId);
        AreaManager.getInstance().fetchOrderConfigs(GeoHash.encodeHash(24.7136, 46.6753, 9), false);
        JobTestSupport.idleUntil("area", () -> AreaManager.getInstance().getCurrentArea() != null);

        // The side menu's plans row opens the management screen for a customer holding a plan.
        Intent intent = ComposeNodes.startedFrom(h -> h.startActivity(new Intent(h, ManageSubscriptionActivity.class)));
        ManageSubscriptionActivity screen = Robolectric.buildActivity(ManageSubscriptionActivity.class, intent).setup().get();
        ComposeNodes.click(screen, "Manage subscription");
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] next = new Intent[1];
        JobTestSupport.idleUntil("the plan's details",
                () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ManageSubscriptionDetailActivity.class.getName(), next[0].getComponent().getClassName());

        ManageSubscriptionDetailActivity details = Robolectric.buildActivity(ManageSubscriptionDetailActivity.class, next[0]).setup().get();
        // The plan renews a month after subscribing.
        ComposeNodes.waitFor(details, new java.text.SimpleDateFormat("d MMM yyyy")
                .format(new java.util.Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)));
        ComposeNodes.click(details, "Cancel subscription");
        // The sheet's "cancel" button confirms with this event.
        new ViewModelProvider(details).get(SubscriptionViewModel.class).sendEvent(1);
        JobTestSupport.idleUntil("the cancellation",
                () -> "cancelled".equals(stub.hist.subscriptionStatus("966501234582")));
        ComposeNodes.waitFor(details, "Cancel subscription");
    }
}
