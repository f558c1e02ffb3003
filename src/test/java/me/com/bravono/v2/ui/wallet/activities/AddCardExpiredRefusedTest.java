package me.com.bravono.v2.ui.wallet.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import me.com.bravono.JobTestSupport;
import me.com.bravono.walletrevamp.WalletUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.PassengerBackendStub;

/**
 * An expired card is refused on the add-card screen. Its own class (own JVM): run after another
 * case in one JVM, a Compose screen may not be redrawn (Robolectric drops the main looper's
 * pending tasks between cases, which Compose's process-wide dispatcher may be waiting on).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AddCardExpiredRefusedTest {

    @Test
    public void expiredCardIsRefused() throws Exception {
        String phone = "0504445577";
        PassengerBackendStub stub = JobTestSupport.stub();
        JobTestSupport.signIn(stub, phone);
        stub.creditWallet(phone, 20, "Welcome credit");
        JobTestSupport.bindLocationService();
        WalletUi.areaAt(stub, 24.7136, 46.6753);

        Activity addCard = AddCardThreeDSecureTest.openAddCard();
        JobTestSupport.waitForText(addCard, "Add card");
        View root = addCard.getWindow().getDecorView();
        WalletUi.typeInto(root, 0, "4111111111111111");
        WalletUi.typeInto(root, 1, "01/21");
        WalletUi.typeInto(root, 2, "123");
        WalletUi.typeInto(root, 3, "Sara Ali");
        assertTrue(WalletUi.click(root, "Add card"));

        // The expiry is refused on the screen; nothing is confirmed or sent.
        JobTestSupport.waitForText(addCard, "This card has expired");
        assertTrue(stub.wallet.savedCards(phone).isEmpty());
    }
}
