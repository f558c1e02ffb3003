package me.com.bravono.v2.ui.wallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.google.gson.JsonParser;
import com.zentero.mobile.connect.provider.PaymentProvider;
import com.zentero.mobile.connect.provider.TransactionType;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import me.com.bravono.JobTestSupport;
import me.com.bravono.R;
import me.com.bravono.presentation.shared.activity.WebViewActivity;
import me.com.bravono.walletrevamp.WalletUi;
import me.com.bravono.walletrevamp.ui.MyWalletActivity;
import me.com.bravono.walletrevamp.ui.wallettopup.WalletTopUpAmountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.PassengerBackendStub;

/**
 * A customer without cards adds one from the wallet's top-up: the entered card is checked, paid
 * through the card provider with its 3-D Secure page, saved, and offered back on the top-up screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AddCardThreeDSecureTest {

    @Test
    public void cardAddedThroughThreeDSecure() throws Exception {
        String phone = "0504445566";
        PassengerBackendStub stub = JobTestSupport.stub();
        JobTestSupport.signIn(stub, phone);
        stub.creditWallet(phone, 20, "Welcome credit");
        JobTestSupport.bindLocationService();
        WalletUi.areaAt(stub, 24.7136, 46.6753);
        // A UAT build, whose card provider runs in its TEST mode (LIVE can't be reached from here).
        me.com.bravono.utils.BuildEnvironment.INSTANCE.setEnvironment("UAT");
        // The provider asks for 3-D Secure at the issuer's page (the stand-in's).
        PaymentProvider.setTestOutcome(new PaymentProvider.TestOutcome(TransactionType.ASYNC,
                stub.baseUrl() + "payment/3ds/challenge", "/v1/checkouts/payment"));

        Activity addCard = openAddCard();

        // Card number, expiry, CVV, holder.
        JobTestSupport.waitForText(addCard, "Add card");
        View root = addCard.getWindow().getDecorView();
        WalletUi.typeInto(root, 0, "4111111111111111");
        WalletUi.typeInto(root, 1, "08/29");
        WalletUi.typeInto(root, 2, "123");
        WalletUi.typeInto(root, 3, "Sara Ali");
        stub.wallet.providerCharged("4111111111111111", "Sara Ali", "08/29");
        assertTrue(WalletUi.click(root, "Add card"));
        assertTrue(WalletUi.clickDialogButton(addCard.getString(R.string.add_card_confirmation_button)));

        // The 3-D Secure page opens in the app's web screen; the shopper passes it at the issuer.
        JobTestSupport.idleUntil("the 3-D Secure page", () -> shadowOf(addCard).peekNextStartedActivity() != null);
        Intent webIntent = shadowOf(addCard).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), webIntent.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(WebViewActivity.class, webIntent).setup().get();
        WebView page = findWebView(web.getWindow().getDecorView());
        String url = shadowOf(page).getLastLoadedUrl();
        String redirect;
        try (InputStream in = new URL(url).openStream()) {
            redirect = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("redirect").getAsString();
        }
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request(redirect));
        assertTrue(web.isFinishing());
        shadowOf(addCard).receiveResult(webIntent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());

        // The card is saved at the backend (nothing charged: no amount was chosen) and the screen
        // confirms it.
        JobTestSupport.idleUntil("the saved card", () -> stub.wallet.savedCards(phone).contains("**** 1111*"));
        WalletUi.waitForDialogText(addCard.getString(R.string.common_ok));
        assertEquals(20.0, stub.walletBalance(phone), 0.001);
    }

    /** Wallet -> Add funds -> "add a card" (no card saved yet). */
    static Activity openAddCard() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MyWalletActivity.launch(home);
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        JobTestSupport.waitForText(wallet, "Add funds");
        assertTrue(WalletUi.click(wallet.getWindow().getDecorView(), "Add funds"));
        JobTestSupport.idleUntil("the top-up screen", () -> shadowOf(wallet).peekNextStartedActivity() != null);
        Activity topUp = Robolectric.buildActivity(WalletTopUpAmountActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        JobTestSupport.waitForText(topUp, "Add debit or credit card");
        assertTrue(WalletUi.click(topUp.getWindow().getDecorView(), "Add debit or credit card"));
        JobTestSupport.idleUntil("the add-card screen", () -> shadowOf(topUp).peekNextStartedActivity() != null);
        Intent addIntent = shadowOf(topUp).getNextStartedActivity();
        assertEquals(AddCardActivity.class.getName(), addIntent.getComponent().getClassName());
        return Robolectric.buildActivity(AddCardActivity.class, addIntent).setup().get();

    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) view).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
