package me.com.bravono.tenants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import java.util.List;

import androidx.test.core.app.ApplicationProvider;

import me.com.bravono.JobTestSupport;
import me.com.bravono.R;
import me.com.bravono.infrastructure.preferences.PreferenceStore;
import me.com.bravono.tenants.ui.LimousineActivity;
import me.com.bravono.v2.ui.chat.DeviceKeyStore;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity;
import me.com.bravono.walletrevamp.WalletUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.PassengerBackendStub;

/**
 * In "My rides", the area's partner services are tabs; a service's tab lists the customer's paid
 * bookings there, and a booking opens on the partner's manage-order page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TenantBookingHistoryTest {

    @Test
    public void paidPartnerBookingIsListedUnderItsService() throws Exception {
        String phone = "0503334477";
        PassengerBackendStub stub = JobTestSupport.stub();
        PreferenceStore.saveValue("OVERRIDED_TENANT_URL", stub.baseUrl());
        JobTestSupport.signIn(stub, phone);
        WalletUi.areaAt(stub, 24.7136, 46.6753);
        int tenantId = stub.tenants.addTenant("RUH", "Royal Limousine", "Limousine", "web");
        String booking = stub.tenants.addPaidBooking(phone, tenantId, "Sedan", 230, "2026-12-20T10:00:00.000Z");

        // The client certificate this install holds, which the partner screen's payment SDK presents.
        DeviceKeyStore.installWithClientCertificate(ApplicationProvider.getApplicationContext());
        JobTestSupport.bindLocationService();
        RideHistoryActivity activity = Robolectric.buildActivity(RideHistoryActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        JobTestSupport.waitForText(activity, "Royal Limousine");
        assertTrue(WalletUi.click(root, "Royal Limousine"));

        List<String> texts = JobTestSupport.waitForText(activity, "Limousine - Sedan");
        assertTrue(texts.toString(), JobTestSupport.contains(texts, "230"));

        // The booking opens on the partner's manage-order page.
        assertTrue(WalletUi.click(root, "Limousine - Sedan"));
        Intent[] next = new Intent[1];
        JobTestSupport.idleUntil("the partner screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        LimousineActivity partner = Robolectric.buildActivity(LimousineActivity.class, next[0]).setup().get();
        String url = shadowOf((WebView) partner.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.contains("/bookings/" + booking + "?"));
    }

    @Test
    public void manageOrderPageKeepsItsQueryAndCarriesThePartnerSession() throws Exception {
        String phone = "0503334478";
        PassengerBackendStub stub = JobTestSupport.stub();
        PreferenceStore.saveValue("OVERRIDED_TENANT_URL", stub.baseUrl());
        JobTestSupport.signIn(stub, phone);
        WalletUi.areaAt(stub, 24.7136, 46.6753);
        int tenantId = stub.tenants.addTenant("RUH", "City Limousine", "Limousine", "web");
        String booking = stub.tenants.addPaidBooking(phone, tenantId, "Van", 180, "2026-12-21T10:00:00.000Z");

        DeviceKeyStore.installWithClientCertificate(ApplicationProvider.getApplicationContext());
        JobTestSupport.bindLocationService();
        RideHistoryActivity activity = Robolectric.buildActivity(RideHistoryActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        JobTestSupport.waitForText(activity, "City Limousine");
        assertTrue(WalletUi.click(root, "City Limousine"));
        JobTestSupport.waitForText(activity, "Limousine - Van");
        assertTrue(WalletUi.click(root, "Limousine - Van"));
        Intent[] next = new Intent[1];
        JobTestSupport.idleUntil("the partner screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        LimousineActivity partner = Robolectric.buildActivity(LimousineActivity.class, next[0]).setup().get();

        // The manage-order page's own query stays as the partner wrote it, and the customer's
        // partner session comes as a parameter of its own.
        Uri url = Uri.parse(shadowOf((WebView) partner.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(url.toString(), url.getPath().endsWith("/bookings/" + booking));
        assertEquals(url.toString(), "detail", url.getQueryParameter("view"));
        assertNotNull(url.toString(), url.getQueryParameter("token"));
    }
}
