package me.com.bravono.v2.ui.ride.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import java.util.List;

import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.v2.ui.inbox.database.CleverTapDto;
import me.com.bravono.v2.ui.inbox.database.InboxEntity;
import me.com.bravono.v2.ui.inbox.database.InboxEntityRepository;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.PassengerBackendStub;

/**
 * On the booking step the customer opens the promo sheet: it lists the promotions received in the
 * inbox; a typed unknown code is refused with the sheet's message, and a listed one is checked for
 * the trip, kept by the backend as applied, and shown on the booking step.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoCodeEntryTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
    }

    @Test
    public void promotionsListedAndCodesChecked() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        AppPreferences.setTaxiPositionBaseUrl(stub.baseUrl());
        stub.promo.addCode("WEEKEND20", "RUH", "percent", 20, 15, 7);
        MainActivity flow = BookingSteps.openBooking("0501230041");
        ComposeNodes.waitFor(flow, "SAR");
        // A promotion that reached the inbox by push, stored as the push handler stores it.
        String customer = CustomerRepositoryImpl.getInstance().getCustomer().id;
        long now = System.currentTimeMillis();
        InboxEntityRepository.getInstance(flow).insert(InboxEntity.FACTORY.createFromCleverTap(new CleverTapDto("wzrk-7002",
                "weekend", 1, null, "Weekend offer", now, "20% off", now + 86_400_000L, customer, "WEEKEND20", "",
                "Weekend offer", "", "20% off all rides this weekend.", "", "1", null)));

        ComposeNodes.click(flow, "Promo code");
        View sheet = waitForSheet("Weekend offer");
        assertTrue(JobTestSupport.contains(JobTestSupport.texts(sheet), "Available promotions"));
        ComposeNodes.typeIn(sheet, "NOSUCHCODE");
        ComposeNodes.clickIn(waitForSheet("Apply"), "Apply");
        waitForSheet("Invalid voucher");
        assertEquals(List.of(), stub.promo.appliedCodes(customer));

        ComposeNodes.clickIn(waitForSheet("Weekend offer"), "Weekend offer");
        List<String> texts = ComposeNodes.waitFor(flow, "WEEKEND20");
        assertEquals(List.of("WEEKEND20"), stub.promo.appliedCodes(customer));
        System.out.println("booking step with the promo: " + texts);
    }

    /** The promo sheet's window once it shows the text. */
    private static View waitForSheet(String part) throws InterruptedException {
        View[] root = new View[1];
        // The booking step may reload its sheet (a new window); the latest one is looked at.
        HomeScreenStartTest.runUntil("the sheet shows " + part, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            root[0] = d == null ? null : d.getWindow().getDecorView();
            if (root[0] != null) {
                // The voucher list composes its rows in a layout pass, as on a device's draw.
                ComposeNodes.requestLayout(root[0]);
            }
            return root[0] != null && JobTestSupport.contains(JobTestSupport.texts(root[0]), part);
        });
        return root[0];
    }
}
