package me.com.bravono.tenants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import app.booking2.PaymentDetails;
import app.di.AppComponent;
import dagger.hilt.EntryPoints;
import me.com.bravono.JobTestSupport;
import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.preferences.PreferenceStore;
import me.com.bravono.network.retrofit.api.ApiCaller;
import me.com.bravono.tenants.limousine.ui.LimousineViewModel;
import me.com.bravono.tenants.ui.LimousineActivity;
import me.com.bravono.utils.BuildEnvironment;
import me.com.bravono.v2.ui.chat.DeviceKeyStore;
import me.com.bravono.v2.ui.ride.activities.HomeScreenStartTest;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;
import me.com.bravono.walletrevamp.WalletUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.PassengerBackendStub;

/** From the home screen's partner services, the customer books a limousine on the partner's page and pays it by card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LimousineBookingTest {

    @Test
    public void limousineBookedOnPartnerPageAndPaidByCard() throws Exception {
        String phone = "0503334455";
        PassengerBackendStub stub = JobTestSupport.stub();
        int tenantId = stub.tenants.addTenant("RUH", "Royal Limousine", "Limousine", "web");
        Intent next = openPartner(stub, phone, "Royal Limousine");
        assertEquals(LimousineActivity.class.getName(), next.getComponent().getClassName());
        stub.tenants.savePayCard(phone, "3782 822463 10005", "Sara Ali", "AMEX");
        LimousineActivity limousine = Robolectric.buildActivity(LimousineActivity.class, next).setup().get();

        // The partner's page opens with the customer's partner session; there the customer books a trip,
        // and the page sends the browser to the service's payment trigger.
        WebView web = limousine.findViewById(R.id.web_view);
        String token = Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("token");
        String redirect = page(stub.baseUrl() + "partner/" + tenantId + "/book?token=" + token
                + "&service_type=Sedan&pickup=Airport&dropoff=Hotel&date=2026-12-20T10:00:00.000Z&price=200")
                .get("redirect").getAsString();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));

        // The second saved card, of a brand with no icon of its own, is listed with the default icon.
        HomeScreenStartTest.runUntil("the card without an icon of its own", () -> ShadowDialog.getLatestDialog() != null && JobTestSupport.contains(
                JobTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "AMEX ****0005"));
        payWithSavedCard();

        View screen = limousine.getWindow().getDecorView();
        HomeScreenStartTest.runUntil("the booking confirmation", () -> JobTestSupport.contains(JobTestSupport.texts(screen), "Your ride Sedan is booked"));
        List<String> shown = JobTestSupport.texts(screen);
        List<String> bookings = stub.tenants.partnerBookings(phone);
        assertEquals(1, bookings.size());
        assertTrue(bookings.get(0), bookings.get(0).endsWith("PAID 230.00 SAR"));
        assertTrue(shown.toString(), JobTestSupport.contains(shown, "Airport"));
    }

    /** The card is charged but the platform refuses the booking (the partner holds no such booking): the customer is told. */
    @Test
    public void bookingRefusedAfterPaymentShowsAnError() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        String invoice = TenantCardPaymentTest.partnerInvoice(stub, "0503334461", "Dune Limousine");
        LimousineViewModel viewModel = paying(invoice.replaceFirst("booking_id=[^&]+", "booking_id=PB1"));
        viewModel.processPaymentMethods(List.of("card"));
        HomeScreenStartTest.runUntil("the saved card", () -> !viewModel.getCards().getValue().isEmpty());
        viewModel.payNow(viewModel.getCards().getValue().get(0));
        HomeScreenStartTest.runUntil("the error", () -> viewModel.getErrorMessage().getValue() != null);
        assertEquals("Something went wrong", viewModel.getErrorMessage().getValue());
    }

    /** The card is charged but the booking call loses its connection: the customer is told. */
    @Test
    public void bookingLostAfterPaymentShowsAnError() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        LimousineViewModel viewModel = paying(TenantCardPaymentTest.partnerInvoice(stub, "0503334462", "Oasis Limousine"));
        viewModel.processPaymentMethods(List.of("card"));
        HomeScreenStartTest.runUntil("the saved card", () -> !viewModel.getCards().getValue().isEmpty());
        stub.loseConnections("api/tenant/booking", true);
        try {
            viewModel.payNow(viewModel.getCards().getValue().get(0));
            HomeScreenStartTest.runUntil("the error", () -> viewModel.getErrorMessage().getValue() != null);
        } finally {
            stub.loseConnections("api/tenant/booking", false);
        }
        assertEquals("Something went wrong", viewModel.getErrorMessage().getValue());
    }

    /** The saved cards cannot be fetched for a lost connection: the cards stop loading and the error shows. */
    @Test
    public void cardsLostConnectionStopsLoading() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        LimousineViewModel viewModel = paying(TenantCardPaymentTest.partnerInvoice(stub, "0503334463", "Palm Limousine"));
        stub.loseConnections("payments/cards", true);
        try {
            viewModel.processPaymentMethods(List.of("card"));
            HomeScreenStartTest.runUntil("the cards' end", () -> !viewModel.getLoadingStateFlow().getValue());
        } finally {
            stub.loseConnections("payments/cards", false);
        }
        HomeScreenStartTest.runUntil("the error", () -> viewModel.getErrorMessage().getValue() != null);
        assertEquals("Network error", viewModel.getErrorMessage().getValue());
    }

    /** The limousine screen's view model, handed this invoice. */
    private static LimousineViewModel paying(String invoice) {
        AppComponent component = EntryPoints.get(EasyApp.getInstance(), ApiCaller.ComponentProvider.class).getComponent();
        LimousineViewModel viewModel = new LimousineViewModel(component.getTranslationManager(), component);
        viewModel.onPaymentDetailsReceived(PaymentDetails.Companion.fromUri(Uri.parse(invoice)));
        return viewModel;
    }

    /**
     * The customer with this phone signs in and, with a saved card at the payment SDK, taps the
     * partner service's tile on the home dashboard; returns the intent of the partner screen it starts.
     */
    static Intent openPartner(PassengerBackendStub stub, String phone, String tile) throws Exception {
        // The app's own settings for its partner-service and payment-SDK servers (a development build).
        PreferenceStore.saveValue("OVERRIDED_TENANT_URL", stub.baseUrl());
        BuildEnvironment.INSTANCE.setEnvironment("DEV");
        AppPreferences.setPaySdkBaseUrl(stub.baseUrl());
        // The back office shows the new home dashboard, which lists the partner services (remote config is not reachable here).
        JobTestSupport.switchOn("show_new_dashboard");

        // The client certificate this install holds, which the payment SDK's connection presents.
        DeviceKeyStore.installWithClientCertificate(ApplicationProvider.getApplicationContext());
        RideRequestFlowActivity home = HomeScreenStartTest.openHome(stub, phone);
        stub.tenants.savePayCard(phone, "4242 4242 4242 4242", "Sara Ali", "VISA");
        View homeRoot = home.getWindow().getDecorView();
        HomeScreenStartTest.runUntil("the partner service tile", () -> JobTestSupport.contains(JobTestSupport.texts(homeRoot), tile));
        assertTrue(WalletUi.click(homeRoot, tile));
        Intent[] next = new Intent[1];
        HomeScreenStartTest.runUntil("the partner screen", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        return next[0];
    }

    /** On the payment sheet (a dialog window), the customer picks the saved card and pays. */
    static void payWithSavedCard() throws Exception {
        // The payment sheet (a dialog window) lists the customer's saved card.
        HomeScreenStartTest.runUntil("the payment sheet", () -> ShadowDialog.getLatestDialog() != null && JobTestSupport.contains(
                JobTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "VISA ****4242"));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(WalletUi.click(sheet, "VISA ****4242"));
        // The sheet redraws with the chosen card (and the shared button's one-second tap guard passes).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(WalletUi.click(sheet, "Pay now"));
    }

    /** What the partner's page does when its booking form is sent: what it does next (as JSON). */
    static JsonObject page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
