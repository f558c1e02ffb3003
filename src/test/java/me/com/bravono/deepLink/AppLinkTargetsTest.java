package me.com.bravono.deepLink;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.List;

import me.com.bravono.JobTestSupport;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.belnefen.presentation.ui.BelnefenLinkActivity;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity;
import me.com.bravono.walletrevamp.ui.MyWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/**
 * The other screens that app links name, each opened as in AppLinkOpensScreenTest (launcher, then
 * home): the wallet, a ride's details and the loyalty programme's linking screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLinkTargetsTest {

    @Test
    public void walletLinkOpensTheWallet() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        AppLinkOpensScreenTest.signInWithName(stub, "0501230078");
        stub.creditWallet("0501230078", 150, "Card top-up");
        Intent wallet = AppLinkOpensScreenTest.throughHome("https://rides.example/wallet", MyWalletActivity.class);
        ComposeNodes.waitFor(Robolectric.buildActivity(MyWalletActivity.class, wallet).setup().get(), "150.00");
    }

    @Test
    public void rideDetailsLinkOpensTheRidesDetails() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        String token = AppLinkOpensScreenTest.signInWithName(stub, "0501230079");
        String ride = JobTestSupport.requestRide(stub, token, "Tahlia Street", "money", JobTestSupport.WHOLE_RIDE);
        Intent details = AppLinkOpensScreenTest.throughHome("https://rides.example/ride/details?rideId=" + ride, RideHistoryActivity.class);
        RideHistoryActivity screen = Robolectric.buildActivity(RideHistoryActivity.class, details).setup().get();
        List<String> texts = ComposeNodes.waitFor(screen, "ride_details_title");
        assertTrue("details show the route: " + texts, JobTestSupport.contains(texts, "Tahlia Street"));
    }

    @Test
    public void belnefenLinkOpensTheLinkingScreen() throws Exception {
        AppLinkOpensScreenTest.signInWithName(JobTestSupport.stub(), "0501230080");
        Intent earn = AppLinkOpensScreenTest.throughHome("https://rides.example/mokafa/earn", BelnefenLinkActivity.class);
        ComposeNodes.waitFor(Robolectric.buildActivity(BelnefenLinkActivity.class, earn).setup().get(), "link_belnefen_account");
    }
}
