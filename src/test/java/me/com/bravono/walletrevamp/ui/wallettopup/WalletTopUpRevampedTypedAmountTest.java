package me.com.bravono.walletrevamp.ui.wallettopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import app.startup.ConfigHolder;
import me.com.bravono.JobTestSupport;
import me.com.bravono.v2.common.ActivityNavigationFlowAndLanding;
import me.com.bravono.walletrevamp.WalletUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.PassengerBackendStub;

/** The revamped "Add funds": an amount typed key by key stays in the field as typed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WalletTopUpRevampedTypedAmountTest {

    @Test
    public void amountTypedKeyByKeyStaysInTheField() throws Exception {
        String phone = "0502223377";
        PassengerBackendStub stub = JobTestSupport.stub();
        JobTestSupport.signIn(stub, phone);
        stub.creditWallet(phone, 20, "Welcome credit");
        stub.wallet.saveCard(phone, "4111 1111 1111 1111", "Sara Ali", "08/29");
        JobTestSupport.bindLocationService();
        WalletUi.areaAt(stub, 24.7136, 46.6753);
        // The first opening fetches the stand-in's limits (10 to 1000); the second one types against them.
        openTopUp().finish();
        JobTestSupport.idleUntil("the top-up limits", () -> ConfigHolder.INSTANCE.getConfig().getTopUpConfig() != null);
        View root = openTopUp().getWindow().getDecorView();

        assertEquals("15", typeKeys(root, "1", "5"));
        assertEquals("12.5", typeKeys(root, "1", "2", ".", "5"));
        assertTrue(WalletUi.click(root, "Top up"));
        assertTrue(WalletUi.click(root, "Pay now"));
        JobTestSupport.idleUntil("the top-up", () -> stub.walletBalance(phone) == 32.5);
    }

    /** Clears the amount and presses the keys one at a time, as the keyboard does; returns the field's text. */
    private static String typeKeys(View root, String... keys) {
        WalletUi.type(root, "");
        for (String key : keys) {
            WalletUi.typeInto(root, 0, WalletUi.textOf(root, 0) + key);
        }
        return WalletUi.textOf(root, 0);
    }

    private static Activity openTopUp() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WalletTopUpAmountRevampedActivity.launch(home, ActivityNavigationFlowAndLanding.cards());
        Activity topUp = Robolectric.buildActivity(WalletTopUpAmountRevampedActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        JobTestSupport.waitForText(topUp, "1111");
        return topUp;
    }
}
