package me.com.bravono.v2.inviteAndEarnRevamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import com.github.davidmoten.geo.GeoHash;

import java.util.List;

import me.com.bravono.JobTestSupport;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.v2.inviteAndEarnRevamp.ui.InviteAndEarnActivity;
import me.com.bravono.v3.ComposeNodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/** The side menu's "Invite and earn" shows the customer's code and what it earns, and shares the area's invite message. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class InviteAndEarnShareTest {

    @Test
    public void sharesTheInviteCode() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        JobTestSupport.bindLocationService();
        JobTestSupport.signIn(stub, "0501234572");
        AreaManager.getInstance().fetchOrderConfigs(GeoHash.encodeHash(24.7136, 46.6753, 9), false);
        JobTestSupport.idleUntil("area", () -> AreaManager.getInstance().getCurrentArea() != null);

        
        String code = CustomerRepositoryImpl.getInstance().getCustomer().referralCode;
        Intent intent = ComposeNodes.startedFrom(h -> InviteAndEarnActivity.start(h, code));
        InviteAndEarnActivity activity = Robolectric.buildActivity(InviteAndEarnActivity.class, intent).setup().get();

        List<String> texts = ComposeNodes.waitFor(activity, code);
        assertTrue("what it earns: " + texts, JobTestSupport.contains(texts, "Ready to win free credit?"));
        // Drawn as a device draws it: the start-earning line runs beside its image, not a letter a line.
        JobTestSupport.saveScreen(activity, "invite-and-earn");
        androidx.compose.ui.geometry.Rect line = ComposeNodes.bounds(activity,
                app.translation.TranslationManagerProvider.Companion.getInstance(activity, false, false).getTranslation("lets_start_earning"));
        assertTrue("lets_start_earning at " + line, line.getWidth() > 2 * line.getHeight());
        ComposeNodes.click(activity, "Share now");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Ride with my code " + code + " and get free credit", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
