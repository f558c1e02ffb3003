package me.com.bravono.v2.ui.servicestate.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.com.bravono.JobTestSupport;
import me.com.bravono.R;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider;
import me.com.bravono.onboarding.ui.splash.SplashActivity;
import me.com.bravono.v2.ui.ride.activities.HomeScreenStartTest;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stubs.backend.PassengerBackendStub;

/**
 * The rider's area is disabled in the remote config while home shows and the network is gone: the
 * app opens the no-connection screen, and once the connection is back it starts again at the splash.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnderMaintenanceOfflineTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
    }

    @Test
    public void offlineWithTheAreaDisabledShowsTheScreenAndTheConnectionBackStartsAgain() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The device's Wi-Fi reaches the internet; the app watches its connection (remote config flag).
        Network wifi = cm.getActiveNetwork();
        NetworkInfo wifiInfo = cm.getActiveNetworkInfo();
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(wifi, internet);
        RemoteConfigProvider.INSTANCE.putDefaultValue("enable_network_connection_observer", true);
        JobTestSupport.idleUntil("the connection observer on", () -> RemoteConfigProvider.getBooleanConfig("enable_network_connection_observer"));

        RideRequestFlowActivity home = HomeScreenStartTest.openHome(JobTestSupport.stub(), "0501230340");
        // The back office disables the rider's country.
        String country = AreaManager.getInstance().getCurrentArea().country.getCode();
        RemoteConfigProvider.INSTANCE.putDefaultValue("disable_area_config", "{\"countries\":[\"" + country + "\"]}");
        HomeScreenStartTest.runUntil("the area disabled", () -> RemoteConfigProvider.INSTANCE.getDisableAreaConfig() != null);

        // The network is lost (the system tells the registered callbacks), and the change reaches
        // the app as Firebase's realtime channel delivers it (its servers can't be reached here).
        shadowOf(cm).setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onLost(wifi);
        }
        for (ConfigUpdateListener listener : realtimeListeners()) {
            listener.onUpdate(ConfigUpdate.create(Set.of("disable_area_config")));
        }
        Intent[] next = new Intent[1];
        HomeScreenStartTest.runUntil("the no-connection screen opens", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(UnderMaintenanceActivity.class.getName(), next[0].getComponent().getClassName());
        UnderMaintenanceActivity screen = Robolectric.buildActivity(UnderMaintenanceActivity.class, next[0]).setup().get();
        // Its frames come with the clock (home's start paused the choreographer).
        HomeScreenStartTest.runUntil("the screen says there is no connection", () ->
                JobTestSupport.texts(screen.getWindow().getDecorView()).contains(app.getString(R.string.no_internet_title)));
        assertTrue(JobTestSupport.texts(screen.getWindow().getDecorView()).contains(app.getString(R.string.no_internet_message)));
        assertTrue(!screen.isFinishing());
        JobTestSupport.saveScreen(screen, "offline-no-connection");

        // The connection is back: the screen hands over to the splash, which starts the app again.
        shadowOf(cm).setActiveNetworkInfo(wifiInfo);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onAvailable(wifi);
        }
        HomeScreenStartTest.runUntil("the splash opens", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(SplashActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(screen.isFinishing());
        Robolectric.buildActivity(SplashActivity.class, next[0]).setup();
        HomeScreenStartTest.runUntil("the start again opens home", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(RideRequestFlowActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** The update listeners that the app registered with Firebase's realtime handler. */
    @SuppressWarnings("unchecked")
    private static List<ConfigUpdateListener> realtimeListeners() throws Exception {
        Field handler = FirebaseRemoteConfig.class.getDeclaredField("configRealtimeHandler");
        handler.setAccessible(true);
        Object realtime = handler.get(FirebaseRemoteConfig.getInstance());
        Field listeners = realtime.getClass().getDeclaredField("listeners");
        listeners.setAccessible(true);
        List<ConfigUpdateListener> out = new ArrayList<>((Set<ConfigUpdateListener>) listeners.get(realtime));
        assertTrue("the app listens for config updates", !out.isEmpty());
        return out;
    }
}
