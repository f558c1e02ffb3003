package me.com.bravono.deepLink;

import android.content.Intent;

import me.com.bravono.JobTestSupport;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.walletrevamp.ui.MyWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/**
 * The wallet link opens the wallet, opened as in AppLinkOpensScreenTest (launcher, then home).
 * Each app-link target has its own test class (own JVM): run after another case in one JVM, a
 * Compose screen may stay undrawn (Robolectric drops the main looper's pending tasks between
 * cases, which Compose's process-wide dispatcher may be waiting on).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLinkWalletTest {

    @Test
    public void walletLinkOpensTheWallet() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        AppLinkOpensScreenTest.signInWithName(stub, "0501230078");
        stub.creditWallet("0501230078", 150, "Card top-up");
        Intent wallet = AppLinkOpensScreenTest.throughHome("https://rides.example/wallet", MyWalletActivity.class);
        ComposeNodes.waitFor(Robolectric.buildActivity(MyWalletActivity.class, wallet).setup().get(), "150.00");
    }
}
