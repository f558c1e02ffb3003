package me.com.bravono.tenants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.booking2.PaymentDetails;
import app.di.AppComponent;
import dagger.hilt.EntryPoints;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import me.com.bravono.JobTestSupport;
import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.preferences.PreferenceStore;
import me.com.bravono.network.retrofit.api.ApiCaller;
import me.com.bravono.tenants.ui.LimousineActivity;
import me.com.bravono.tenants.ui.TenantViewModel;
import me.com.bravono.utils.BuildEnvironment;
import me.com.bravono.v2.ui.chat.DeviceKeyStore;
import me.com.bravono.v2.ui.ride.activities.HomeScreenStartTest;
import me.com.bravono.walletrevamp.WalletUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.PassengerBackendStub;

/** The partner screen's view model pays a partner booking whose total has cents with a saved card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TenantCardPaymentTest {

    @Test
    public void bookingWithCentsIsPaidInFull() throws Exception {
        String phone = "0503334455";
        PassengerBackendStub stub = JobTestSupport.stub();
        int tenantId = stub.tenants.addTenant("RUH", "Royal Limousine", "Limousine", "web");
        Intent next = LimousineBookingTest.openPartner(stub, phone, "Royal Limousine");
        LimousineActivity limousine = Robolectric.buildActivity(LimousineActivity.class, next).setup().get();
        WebView web = limousine.findViewById(R.id.web_view);
        String token = Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("token");
        // 17.38 and its 15% tax make 19.99.
        String redirect = LimousineBookingTest.page(stub.baseUrl() + "partner/" + tenantId + "/book?token=" + token
                + "&service_type=Sedan&pickup=Airport&dropoff=Hotel&date=2026-12-20T10:00:00.000Z&price=17.38")
                .get("redirect").getAsString();

        AppComponent component = EntryPoints.get(EasyApp.getInstance(), ApiCaller.ComponentProvider.class).getComponent();
        TenantViewModel viewModel = new TenantViewModel(component.getTranslationManager(), component.getTenantService());
        viewModel.setPaymentDetails(PaymentDetails.Companion.fromUri(Uri.parse(redirect)));
        viewModel.handlePaymentMethods(List.of("card"));
        HomeScreenStartTest.runUntil("the saved card", () -> !viewModel.getCards().getValue().isEmpty());
        viewModel.payNow(viewModel.getCards().getValue().get(0));
        HomeScreenStartTest.runUntil("the payment's end", () -> Boolean.FALSE.equals(viewModel.getCheckoutInProgressLive().getValue()));
        List<String> bookings = stub.tenants.partnerBookings(phone);
        assertTrue(bookings.toString(), bookings.get(0).endsWith(" PAID 19.99 SAR"));
    }

    /** The card is charged but the booking call loses its connection: the customer is told. */
    @Test
    public void bookingLostAfterPaymentShowsAnError() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        TenantViewModel viewModel = paying(partnerInvoice(stub, "0503334456", "Desert Limousine"));
        List<String> errors = new CopyOnWriteArrayList<>();
        Job collector = collectErrors(viewModel, errors);
        viewModel.handlePaymentMethods(List.of("card"));
        HomeScreenStartTest.runUntil("the saved card", () -> !viewModel.getCards().getValue().isEmpty());
        stub.loseConnections("api/tenant/booking", true);
        try {
            viewModel.payNow(viewModel.getCards().getValue().get(0));
            HomeScreenStartTest.runUntil("the payment's end", () -> Boolean.FALSE.equals(viewModel.getCheckoutInProgressLive().getValue()));
        } finally {
            stub.loseConnections("api/tenant/booking", false);
            collector.cancel(null);
        }
        assertEquals(List.of("Something went wrong"), errors);
    }

    /** The card is charged but the platform refuses the booking (the partner holds no such booking): the customer is told. */
    @Test
    public void bookingRefusedAfterPaymentShowsAnError() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        String invoice = partnerInvoice(stub, "0503334457", "Coast Limousine");
        TenantViewModel viewModel = paying(invoice.replaceFirst("booking_id=[^&]+", "booking_id=PB1"));
        List<String> errors = new CopyOnWriteArrayList<>();
        Job collector = collectErrors(viewModel, errors);
        viewModel.handlePaymentMethods(List.of("card"));
        HomeScreenStartTest.runUntil("the saved card", () -> !viewModel.getCards().getValue().isEmpty());
        viewModel.payNow(viewModel.getCards().getValue().get(0));
        HomeScreenStartTest.runUntil("the payment's end", () -> Boolean.FALSE.equals(viewModel.getCheckoutInProgressLive().getValue()));
        collector.cancel(null);
        assertEquals(List.of("Something went wrong"), errors);
    }

    /** The saved cards cannot be fetched for a lost connection: the cards stop loading and the error is set. */
    @Test
    public void cardsLostConnectionStopsLoading() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        TenantViewModel viewModel = paying(partnerInvoice(stub, "0503334458", "Bay Limousine"));
        stub.loseConnections("payments/cards", true);
        try {
            viewModel.handlePaymentMethods(List.of("card"));
            HomeScreenStartTest.runUntil("the cards' end", () -> !viewModel.getCardsLoadingFlow().getValue());
        } finally {
            stub.loseConnections("payments/cards", false);
        }
        HomeScreenStartTest.runUntil("the error", () -> viewModel.getErrorText().getValue() != null);
        assertEquals("Network error", viewModel.getErrorText().getValue());
    }

    /**
     * The invoice the partner's page hands over for a trip that the signed-in customer, with a saved card,
     * books there with the partner session that tapping the partner's tile gets: 17.38 and its 15% tax make 19.99.
     */
    static String partnerInvoice(PassengerBackendStub stub, String phone, String partner) throws Exception {
        PreferenceStore.saveValue("OVERRIDED_TENANT_URL", stub.baseUrl());
        BuildEnvironment.INSTANCE.setEnvironment("DEV");
        AppPreferences.setPaySdkBaseUrl(stub.baseUrl());
        DeviceKeyStore.installWithClientCertificate(ApplicationProvider.getApplicationContext());
        JobTestSupport.signIn(stub, phone);
        WalletUi.areaAt(stub, 24.7136, 46.6753);
        stub.tenants.savePayCard(phone, "4242 4242 4242 4242", "Sara Ali", "VISA");
        int tenantId = stub.tenants.addTenant("RUH", partner, "Limousine", "web");
        HttpURLConnection auth = (HttpURLConnection) new URL(stub.baseUrl() + "api/tenant/auth/" + tenantId).openConnection();
        auth.setRequestProperty("Authorization", "Bearer " + AppPreferences.getAuthToken());
        String token;
        try (InputStream in = auth.getInputStream()) {
            token = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("token").getAsString();
        }
        return LimousineBookingTest.page(stub.baseUrl() + "partner/" + tenantId + "/book?token=" + token
                + "&service_type=Sedan&pickup=Airport&dropoff=Hotel&date=2026-12-20T10:00:00.000Z&price=17.38")
                .get("redirect").getAsString();
    }

    /** The partner screen's view model, handed this invoice. */
    private static TenantViewModel paying(String invoice) {
        AppComponent component = EntryPoints.get(EasyApp.getInstance(), ApiCaller.ComponentProvider.class).getComponent();
        TenantViewModel viewModel = new TenantViewModel(component.getTranslationManager(), component.getTenantService());
        viewModel.setPaymentDetails(PaymentDetails.Companion.fromUri(Uri.parse(invoice)));
        return viewModel;
    }

    /** Collects what the screen's payment-failure dialogs would show. */
    private static Job collectErrors(TenantViewModel viewModel, List<String> errors) {
        return BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (scope, cont) -> viewModel.getErrorFlow().collect((error, c) -> {
                    errors.add(error);
                    return Unit.INSTANCE;
                }, cont));
    }
}
