package me.com.bravono.walletrevamp.ui.wallettopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import me.com.bravono.JobTestSupport;
import me.com.bravono.walletrevamp.WalletUi;
import me.com.bravono.walletrevamp.ui.MyWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.PassengerBackendStub;

/** From the wallet, "Add funds": an amount paid with the saved card reaches the wallet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WalletTopUpByCardTest {

    @Test
    public void savedCardTopsUpTheWallet() throws Exception {
        String phone = "0502223344";
        PassengerBackendStub stub = JobTestSupport.stub();
        Activity topUp = topUpWithSavedCard(stub, phone);
        WalletUi.type(topUp.getWindow().getDecorView(), "100");
        assertTrue(WalletUi.click(topUp.getWindow().getDecorView(), "Top up"));
        JobTestSupport.waitForText(topUp, "1111");
        assertTrue(WalletUi.click(topUp.getWindow().getDecorView(), "Pay now"));

        JobTestSupport.idleUntil("the top-up", () -> stub.walletBalance(phone) == 120.0);
        // The screen confirms the payment with the new balance.
        WalletUi.waitForDialogText("120");
    }

    /** Signs in with 20 in the wallet and a saved card, and opens "Add funds". */
    static Activity topUpWithSavedCard(PassengerBackendStub stub, String phone) throws Exception {
        JobTestSupport.signIn(stub, phone);
        stub.creditWallet(phone, 20, "Welcome credit");
        stub.wallet.saveCard(phone, "4111 1111 1111 1111", "Sara Ali", "08/29");
        JobTestSupport.bindLocationService();
        WalletUi.areaAt(stub, 24.7136, 46.6753);
        Activity topUp = openTopUp();
        JobTestSupport.waitForText(topUp, "Add amount");
        return topUp;
    }

    /** Opens the wallet from the side menu and taps "Add funds". */
    static Activity openTopUp() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MyWalletActivity.launch(home);
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        JobTestSupport.waitForText(wallet, "Add funds");
        assertTrue(WalletUi.click(wallet.getWindow().getDecorView(), "Add funds"));
        JobTestSupport.idleUntil("the top-up screen", () -> shadowOf(wallet).peekNextStartedActivity() != null);
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WalletTopUpAmountActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WalletTopUpAmountActivity.class, intent).setup().get();
    }
}
