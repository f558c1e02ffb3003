package me.com.bravono.deepLink;

import android.content.Intent;

import me.com.bravono.JobTestSupport;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.belnefen.presentation.ui.BelnefenLinkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The loyalty programme's link opens its linking screen, opened as in AppLinkOpensScreenTest
 * (launcher, then home); its own class (own JVM), as AppLinkWalletTest says why.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLinkBelnefenTest {

    @Test
    public void belnefenLinkOpensTheLinkingScreen() throws Exception {
        AppLinkOpensScreenTest.signInWithName(JobTestSupport.stub(), "0501230080");
        Intent earn = AppLinkOpensScreenTest.throughHome("https://rides.example/mokafa/earn", BelnefenLinkActivity.class);
        ComposeNodes.waitFor(Robolectric.buildActivity(BelnefenLinkActivity.class, earn).setup().get(), "Link your Belnefen account");
    }
}
