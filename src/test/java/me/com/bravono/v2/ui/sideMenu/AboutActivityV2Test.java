package me.com.bravono.v2.ui.sideMenu;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.github.davidmoten.geo.GeoHash;

import me.com.bravono.JobTestSupport;
import me.com.bravono.R;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.v3.ComposeNodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older about screen gets its members from the activity component and shows the version. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityV2Test {

    @org.junit.BeforeClass
    public static void network() throws Exception {
        JobTestSupport.retrofitCallbacksOnMainThread();
    }

    @Test
    public void showsVersionAndBookRideLink() throws Exception {
        JobTestSupport.stub().serveFixedHosts();
        // The screen reads the area that the app sets once it knows where the user is.
        AreaManager.getInstance().fetchOrderConfigs(GeoHash.encodeHash(24.7136, 46.6753, 9), false);
        JobTestSupport.idleUntil("the area", () -> AreaManager.getInstance().getCurrentArea() != null);
        JobTestSupport.bindLocationService();
        Intent intent = ComposeNodes.startedFrom(h -> AboutActivityV2.start(h));
        AboutActivityV2 activity = Robolectric.buildActivity(AboutActivityV2.class, intent).setup().get();

        String version = ((TextView) activity.findViewById(R.id.tvAppVersion)).getText().toString();
        assertTrue("version: " + version, version.contains(activity.getString(R.string.version_number)));
        String link = ((TextView) activity.findViewById(R.id.tvTxtDescriptionWithLink)).getText().toString();
        assertTrue("link: " + link, link.length() > 0);
    }
}
