package me.com.bravono.walletrevamp.ui.wallettopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import me.com.bravono.JobTestSupport;
import me.com.bravono.walletrevamp.WalletUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.PassengerBackendStub;

/** Paying a top-up with a card that the provider declines: the screen reports it and the wallet is unchanged. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WalletTopUpDeclinedTest {

    @Test
    public void declinedCardIsReported() throws Exception {
        String phone = "0502223355";
        PassengerBackendStub stub = JobTestSupport.stub();
        JobTestSupport.signIn(stub, phone);
        stub.creditWallet(phone, 20, "Welcome credit");
        stub.wallet.saveCard(phone, "5500 0000 0000 0004", "Sara Ali", "08/29");
        stub.wallet.declineCard("5500000000000004");
        JobTestSupport.bindLocationService();
        WalletUi.areaAt(stub, 24.7136, 46.6753);

        Activity topUp = WalletTopUpByCardTest.openTopUp();
        JobTestSupport.waitForText(topUp, "Add amount");
        WalletUi.type(topUp.getWindow().getDecorView(), "50");
        assertTrue(WalletUi.click(topUp.getWindow().getDecorView(), "Top up"));
        JobTestSupport.waitForText(topUp, "0004");
        assertTrue(WalletUi.click(topUp.getWindow().getDecorView(), "Pay now"));

        WalletUi.waitForDialogText("The top-up could not be completed. Please try again.");
        assertEquals(20.0, stub.walletBalance(phone), 0.001);
    }
}
