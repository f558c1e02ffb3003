package me.com.bravono.v3.belnefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import com.github.davidmoten.geo.GeoHash;

import java.util.List;

import me.com.bravono.JobTestSupport;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.belnefen.presentation.ui.BelnefenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/** A customer checks the loyalty balance with the OTP the programme sends and redeems points into the wallet. */
@RunWith(RobolectricTestRunner.class)
public class BelnefenRedeemTest {

    @Test
    public void redeemsPointsWithTheOtp() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        JobTestSupport.bindLocationService();
        JobTestSupport.signIn(stub, "0501234573");
        stub.hist.belnefenMember("+966501234573", 2500);
        AreaManager.getInstance().fetchOrderConfigs(GeoHash.encodeHash(24.7136, 46.6753, 9), false);
        JobTestSupport.idleUntil("area", () -> AreaManager.getInstance().getCurrentArea() != null);
        Intent intent = ComposeNodes.startedFrom(h -> BelnefenActivity.start(h));
        BelnefenActivity activity = Robolectric.buildActivity(BelnefenActivity.class, intent).setup().get();

        // The customer's number is offered; continuing sends the OTP and shows the balance (2500 points at 100 a riyal).
        ComposeNodes.waitFor(activity, "50 123 4573");
        ComposeNodes.click(activity, "Continue");
        List<String> texts = ComposeNodes.waitFor(activity, "Belnefen balance");
        assertTrue("balance 25: " + texts, JobTestSupport.contains(texts, "25"));
        String otp = stub.hist.lastBelnefenOtp("+966501234573");

        ComposeNodes.type(activity, 0, "10");
        // The code goes into its four one-digit boxes.
        for (int i = 0; i < otp.length(); i++) {
            ComposeNodes.type(activity, 1 + i, otp.substring(i, i + 1));
        }
        // Topping up shows a spinner while the code is checked; the stand-in then holds the result.
        ComposeNodes.tapOnly(activity, "Top up");
        long end = System.currentTimeMillis() + 60_000;
        while (stub.hist.belnefenPoints("+966501234573") != 1500 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals(1500, stub.hist.belnefenPoints("+966501234573"));
        assertEquals(10.0, stub.walletBalance("0501234573"), 0.001);
    }
}
