package me.com.bravono.v3.sybelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ride.request.RideRequestHolder;
import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.preferences.PreferenceStore;
import me.com.bravono.v2.ui.ride.activities.HomeScreenStartTest;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.MainActivity;
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.PassengerBackendStub;

/**
 * Dine-out from the home dashboard's banner: the restaurants screen lists the area's restaurants
 * that the stand-in finds near the rider, a category narrows them to one, picking it makes it the
 * ride's destination, and a dining-type filter that no restaurant has leaves none.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DineOutTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
    }

    @Test
    public void restaurantsAreListedFilteredAndOneIsTheRideDestination() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        PreferenceStore.saveValue("OVERRIDED_TENANT_URL", stub.baseUrl());
        stub.dineOut.addRestaurant("RUH", "Nozomi", "restaurant,sushi", 24.7200, 46.6800, 4.6f, 120, 10, "https://menu.example/nozomi");
        stub.dineOut.addRestaurant("RUH", "Burger Yard", "restaurant,burger", 24.7100, 46.6700, 4.1f, 80, 0, null);
        // The back office turns dine-out on for the area, from the backend, with its categories and filters.
        configure("is_sybelia_proxy_enabled", "true",
                "sybelia_feature", "[{\"area\":\"RUH\",\"source\":\"api\",\"isProxyEnabled\":true,\"isBannerEnabled\":true}]",
                "dine_out_recommended_places", "[{\"title\":\"Sushi\",\"imageUrl\":\"" + stub.baseUrl()
                        + "dine-out/sushi.png\",\"optionValue\":\"sushi\",\"translationKey\":\"Sushi\"}]",
                "dine_out_filters", "[{\"filterName\":\"diningType\",\"name_key\":\"diningType\",\"options\":["
                        + "{\"title\":\"Sushi\",\"optionValue\":\"sushi\"},{\"title\":\"Vegan\",\"optionValue\":\"vegan\"}]}]");

        RideRequestFlowActivity home = HomeScreenStartTest.openHome(stub, "0501230090");
        HomeScreenStartTest.runUntil("the dashboard sheet shows",
                () -> home.binding.toolbarInclude.bottomPanel.getRoot().isShown());
        home.binding.toolbarInclude.includedPanel.composeError.performClick();
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] next = new Intent[1];
        HomeScreenStartTest.runUntil("the dine-out screen opens",
                () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(NavigationItem.SybeLiaScreen.INSTANCE.getRoute(), next[0].getStringExtra(MainActivity.EXTRA_START_DESTINATION));
        MainActivity flow = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();

        List<String> texts = waitForLaidOut(flow, "Burger Yard");
        assertTrue(texts.toString(), JobTestSupport.contains(texts, "Nozomi"));
        System.out.println("Dine-out shows: " + texts);

        // The sushi category leaves the one sushi restaurant, with its menu banner.
        ComposeNodes.click(flow, "Sushi");
        texts = waitForGone(flow, "Burger Yard");
        assertTrue(texts.toString(), JobTestSupport.contains(texts, "Nozomi"));
        JobTestSupport.saveScreen(flow, "dine-out-category");

        // Picking it makes it the ride's destination, at the stand-in's address of its place.
        ComposeNodes.click(flow, "Nozomi");
        HomeScreenStartTest.runUntil("the destination is set",
                () -> RideRequestHolder.initialize(flow).getDropOffAddress() != null);
        assertEquals(24.72, RideRequestHolder.initialize(flow).getDropOffAddress().getLatitude(), 1e-3);

        // Back leaves the category; a dining type that no restaurant has leaves none.
        flow.getOnBackPressedDispatcher().onBackPressed();
        waitForLaidOut(flow, "Burger Yard");
        ComposeNodes.click(flow, "DiningType");
        ComposeNodes.click(flow, "Vegan");
        ComposeNodes.click(flow, "pply");
        texts = waitForGone(flow, "Nozomi");
        assertFalse(texts.toString(), JobTestSupport.contains(texts, "Burger Yard"));
        JobTestSupport.saveScreen(flow, "dine-out-no-match");
    }

    /** The back office sets these remote-config values (the remote config is not reachable here). */
    private static void configure(String... keyValues) throws InterruptedException {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        JobTestSupport.idleUntil("the app's config defaults", () -> !config.getAll().isEmpty());
        Map<String, Object> values = new LinkedHashMap<>();
        config.getAll().forEach((k, v) -> values.put(k, v.asString()));
        for (int i = 0; i < keyValues.length; i += 2) {
            values.put(keyValues[i], keyValues[i + 1]);
        }
        config.setDefaultsAsync(values);
        JobTestSupport.idleUntil("the values set", () -> config.getString("sybelia_feature").startsWith("["));
    }

    private static List<String> waitForLaidOut(MainActivity flow, String part) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end && !JobTestSupport.contains(frame(flow), part)) {
            Thread.sleep(20);
        }
        return ComposeNodes.waitFor(flow, part);
    }

    private static List<String> waitForGone(MainActivity flow, String part) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        List<String> texts = frame(flow);
        while (JobTestSupport.contains(texts, part)) {
            assertTrue("still shows " + part + ": " + texts, System.currentTimeMillis() < end);
            Thread.sleep(20);
            texts = frame(flow);
        }
        return texts;
    }

    /** A layout pass (a lazy list composes its rows while measured) and a frame; returns the texts shown. */
    private static List<String> frame(MainActivity flow) throws InterruptedException {
        ComposeNodes.requestLayout(flow.getWindow().getDecorView());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        return JobTestSupport.texts(flow.getWindow().getDecorView());
    }
}
