package me.com.bravono.tenants;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.util.List;

import app.booking2.PaymentDetails;
import app.di.AppComponent;
import dagger.hilt.EntryPoints;
import me.com.bravono.JobTestSupport;
import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.network.retrofit.api.ApiCaller;
import me.com.bravono.tenants.ui.LimousineActivity;
import me.com.bravono.tenants.ui.TenantViewModel;
import me.com.bravono.v2.ui.ride.activities.HomeScreenStartTest;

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
}
