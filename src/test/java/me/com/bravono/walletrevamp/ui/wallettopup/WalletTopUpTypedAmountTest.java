package me.com.bravono.walletrevamp.ui.wallettopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import app.startup.ConfigHolder;
import me.com.bravono.JobTestSupport;
import me.com.bravono.walletrevamp.WalletUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.PassengerBackendStub;

/** "Add funds": an amount typed key by key, with a decimal part, is paid with the saved card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WalletTopUpTypedAmountTest {

    @Test
    public void amountTypedKeyByKeyTopsUpTheWallet() throws Exception {
        String phone = "0502223366";
        PassengerBackendStub stub = JobTestSupport.stub();
        Activity topUp = WalletTopUpByCardTest.topUpWithSavedCard(stub, phone);
        // The stand-in's limits (10 to 1000) have reached the screen.
        JobTestSupport.idleUntil("the top-up limits", () -> ConfigHolder.INSTANCE.getConfig().getTopUpConfig() != null);
        View root = topUp.getWindow().getDecorView();
        WalletUi.type(root, "");
        for (String key : new String[] {"1", "2", ".", "5"}) {
            pressKey(root, key);
        }
        assertEquals("12.5", WalletUi.textOf(root, 0));
        assertTrue(WalletUi.click(root, "Top up"));
        JobTestSupport.waitForText(topUp, "1111");
        assertTrue(WalletUi.click(root, "Pay now"));

        JobTestSupport.idleUntil("the top-up", () -> stub.walletBalance(phone) == 32.5);
    }

    /** Adds one key to the amount field's text, as the keyboard does. */
    private static void pressKey(View root, String key) {
        WalletUi.typeInto(root, 0, WalletUi.textOf(root, 0) + key);
    }
}
