package me.com.bravono.v2.ui.inbox;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import me.com.bravono.JobTestSupport;
import me.com.bravono.domain.managers.ActiveRideManager;
import me.com.bravono.v3.helpcenter.HelpScreens;
import me.com.bravono.infrastructure.network.response.customer.LoginResponse;
import me.com.bravono.v2.ui.inbox.activity.InboxActivity;
import me.com.bravono.v2.ui.inbox.activity.InboxDetailsActivity;
import me.com.bravono.v2.ui.inbox.database.CleverTapDto;
import me.com.bravono.v2.ui.inbox.database.InboxEntity;
import me.com.bravono.v2.ui.inbox.database.InboxEntityRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;

import stubs.backend.PassengerBackendStub;

/**
 * A campaign message that arrived by push is listed in the side menu's inbox and opened to be read, which takes it off the
 * unread count; its voucher is refused while a ride is under way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InboxMessageTest {

    @Test
    public void pushedMessageIsListedAndRead() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        LoginResponse login = JobTestSupport.signIn(stub, "0569998877");
        Application app = ApplicationProvider.getApplicationContext();
        String customer = login.customer.customerId;

        // Stored as the push handler stores a text campaign (type 1) for the signed-in customer.
        long now = System.currentTimeMillis();
        InboxEntityRepository repo = InboxEntityRepository.getInstance(app);
        repo.insert(InboxEntity.FACTORY.createFromCleverTap(new CleverTapDto("wzrk-7001", "weekend", 1, null,
                "Weekend offer", now, "20% off all rides this weekend.", now + TimeUnit.DAYS.toMillis(7), customer,
                "WEEKEND20", "", "", "", "", "", "", null)));
        long end = System.currentTimeMillis() + 60_000;
        while (Executors.newSingleThreadExecutor().submit(() -> repo.countByUser(customer)).get() == 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the message was not stored");
            }
            Thread.sleep(50);
        }

        JobTestSupport.bindLocationService();
        // The side menu opens it with InboxActivity.launchFromFragment: a plain intent.
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class, new Intent(app, InboxActivity.class))
                .setup().get();
        HelpScreens.waitFor(inbox, "Weekend offer");
        rowShowing(inbox.getWindow().getDecorView(), "Weekend offer").performClick();

        Intent opened = Shadows.shadowOf(inbox).getNextStartedActivity();
        assertEquals(InboxDetailsActivity.class.getName(), opened.getComponent().getClassName());
        InboxDetailsActivity details = Robolectric.buildActivity(InboxDetailsActivity.class, opened).setup().get();
        HelpScreens.waitFor(details, "20% off all rides this weekend.");
        JobTestSupport.saveScreen(details, "inbox-message");
        // Opened, it no longer counts as unread (the side menu's badge).
        JobTestSupport.idleUntil("the message to count as read",
                () -> uncheckedGet(Executors.newSingleThreadExecutor().submit(() -> repo.countByUser(customer))) == 0);

        // The voucher can't be used while a ride is under way: the screen says so and keeps its button.
        String ride = me.com.bravono.v3.reportanissue.ReportRideIssueTest.requestedRide(stub, login);
        stub.advanceRide(ride, PassengerBackendStub.RideEvent.DRIVER_ACCEPTED);
        ActiveRideManager.Companion.getInstance().fetchRides(null);
        JobTestSupport.idleUntil("the active ride", () -> ride.equals(ActiveRideManager.Companion.getInstance().getRideId()));
        details.findViewById(me.com.bravono.R.id.primary_button).performClick();
        HelpScreens.waitFor(details, "The promo code can't be applied while a ride is in progress");
        assertEquals(View.VISIBLE, details.findViewById(me.com.bravono.R.id.primary_button).getVisibility());
    }

    private static int uncheckedGet(java.util.concurrent.Future<Integer> count) {
        try {
            return count.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The list row (a child of the list) that holds a TextView with the text. */
    private static View rowShowing(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = rowShowing(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
