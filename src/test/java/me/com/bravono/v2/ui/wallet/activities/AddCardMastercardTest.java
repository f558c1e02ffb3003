package me.com.bravono.v2.ui.wallet.activities;

import static org.junit.Assert.assertEquals;

import me.com.bravono.JobTestSupport;
import me.com.bravono.walletrevamp.WalletUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.PassengerBackendStub;

/**
 * A Mastercard number typed on the add-card screen is taken as Mastercard. (Its own class, as
 * AddCardThreeDSecureTest's start and wallet want a JVM of their own.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AddCardMastercardTest {

    @Test
    public void mastercardNumberIsTakenAsMastercard() throws Exception {
        String phone = "0504445567";
        PassengerBackendStub stub = JobTestSupport.stub();
        JobTestSupport.signIn(stub, phone);
        JobTestSupport.bindLocationService();
        WalletUi.areaAt(stub, 24.7136, 46.6753);

        AddCardActivity addCard = (AddCardActivity) AddCardThreeDSecureTest.openAddCard();
        JobTestSupport.waitForText(addCard, "Add card");
        // A Mastercard number (prefix 54) that holds a 4, Visa's prefix, further on.
        WalletUi.typeInto(addCard.getWindow().getDecorView(), 0, "5425233430109903");
        assertEquals("master", addCard.getViewModel().getCardType());
    }
}
