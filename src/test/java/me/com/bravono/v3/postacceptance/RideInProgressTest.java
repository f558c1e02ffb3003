package me.com.bravono.v3.postacceptance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.com.bravono.JobTestSupport;
import me.com.bravono.domain.service.LiveActivityService;
import me.com.bravono.v2.ui.ride.models.LiveUpdates;
import me.com.bravono.infrastructure.network.response.customer.LoginResponse;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.v2.ui.chat.DeviceKeyStore;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.MainActivity;
import me.com.bravono.v3.helpcenter.HelpScreens;
import me.com.bravono.v3.postacceptance.data.models.AcceptanceState;
import me.com.bravono.v3.postacceptance.data.models.DriverDetail;
import me.com.bravono.v3.postacceptance.data.models.PostAcceptanceAction;
import me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModel;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import stubs.backend.PassengerBackendStub;
import stubs.backend.PassengerBackendStub.RideEvent;

/**
 * The ride in progress, opened as the app opens it (MainActivity.startWithRideId, the active-ride
 * banner's and the push handlers' way in) once a driver has taken the ride, and shown: its sheet
 * shows the driver, the car and the ride's steps. The other cases of the ride screen are classes
 * of their own (RideStartedTripTest, RideCancelledByPassengerTest, RideCancelledByDriverTest, RideShareTripTest), as
 * Compose's frame clock serves only the first case that a JVM runs.
 */
@RunWith(RobolectricTestRunner.class)
public class RideInProgressTest {

    @Test
    public void acceptedRideShowsDriverCarAndPlate() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        String ride = acceptedRide(stub, "0501234590");
        MainActivity screen = openRide(ride);
        PostAcceptanceViewModel vm = screen.getPostAcceptanceViewModel();

        // The sheet shows the driver, his car and its plate, and the accepted step of the ride.
        JsonObject driver = driverOf(stub, ride);
        JsonObject car = driver.getAsJsonObject("car");
        List<String> texts = shows(screen, driver.get("name").getAsString());
        for (String part : new String[] {car.get("license_plate").getAsString(), car.get("brand").getAsString(),
                car.get("model").getAsString(), "Your driver is on the way", "Tahlia Street"}) {
            assertTrue(part + " on screen: " + texts, JobTestSupport.contains(texts, part));
        }
        DriverDetail shown = vm.getDriverDetails().getValue();

        // With the driver on the way, his position and ETA are followed; as he closes in on the
        // pickup the ETA drops.
        idleUntil("the driver's ETA", () -> vm.getCurrentRide().getValue() != null && vm.getCurrentRide().getValue().getEta() > 0);
        long firstEta = vm.getCurrentRide().getValue().getEta();
        // The live-activity notification follows the driver on the way.
        Intent live;
        do {
            live = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedService();
            assertNotNull("no live-activity update", live);
        } while (!LiveActivityService.Constants.ACTION_LIVE_UPDATES.equals(live.getAction()));
        LiveUpdates updates = live.getParcelableExtra(LiveActivityService.Constants.EXTRA_RIDE);
        assertEquals(ride, updates.getRideID());
        assertEquals(Long.valueOf(firstEta), updates.getArrivalTime());
        LiveActivityService service = Robolectric.buildService(LiveActivityService.class, live).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        stub.advanceRide(ride, RideEvent.DRIVER_ARRIVING);
        idleUntil("a shorter ETA", () -> vm.getCurrentRide().getValue().getEta() < firstEta);
        // The sheet's header shows the arrival time that the ETA gives, and the ride's status once.
        idleUntil("the arrival time", () -> vm.getUiState().getValue() instanceof AcceptanceState.DriverOnWay
                && !((AcceptanceState.DriverOnWay) vm.getUiState().getValue()).getTime().isEmpty());
        texts = shows(screen, ((AcceptanceState.DriverOnWay) vm.getUiState().getValue()).getTime());
        String headline = vm.getUiState().getValue().getHeadlineText();
        assertEquals("the status header once: " + texts, 1, texts.stream().filter(headline::equals).count());
        // The call button dials the driver's number.
        vm.onAction(new PostAcceptanceAction.OnCallClicked(shown.getPhone()));
        Intent dial = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + driver.get("phone").getAsString(), dial.getDataString());
        // He reaches the pickup: the ride's state, polled while the screen is shown, says so.
        stub.advanceRide(ride, RideEvent.DRIVER_ARRIVED);
        idleUntil("the driver at the pickup", () -> vm.getUiState().getValue() instanceof AcceptanceState.DriverArrived);
        shows(screen, ((AcceptanceState.DriverArrived) vm.getUiState().getValue()).getHeadlineText());
        // One notification follows the ride: the live activity's.
        android.app.NotificationManager nm = service.getSystemService(android.app.NotificationManager.class);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    static String acceptedRide(PassengerBackendStub stub, String phone) throws Exception {
        // The driver-position service's address, which the app takes from its remote config.
        AppPreferences.setTaxiPositionBaseUrl(stub.baseUrl());
        LoginResponse login = JobTestSupport.signIn(stub, phone);
        String ride = JobTestSupport.requestRide(stub, login.authToken, "Tahlia Street", "cash", RideEvent.DRIVER_ACCEPTED);
        return ride;
    }

    /** Opens and shows the ride screen through the app's intent builder; its sheet asks for the ride. */
    static MainActivity openRide(String ride) throws Exception {
        JobTestSupport.bindLocationService();
        DeviceKeyStore.installWithClientCertificate(ApplicationProvider.getApplicationContext());
        Activity banner = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.startWithRideId(banner, ride);
        Intent opened = shadowOf(banner).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The sheet runs endless animations (the ride's progress bar): frames come with the clock, as on a device.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        return Robolectric.buildActivity(MainActivity.class, opened).setup().get();
    }

    /**
     * Waits until the screen (its window and its sheets' windows) shows the part; returns what it
     * shows. Each round asks for a layout pass, as a device's draw pass would: the sheet's list
     * composes its rows while laid out.
     */
    static List<String> shows(Activity screen, String part) throws InterruptedException {
        List<String> texts = new java.util.ArrayList<>();
        long end = System.currentTimeMillis() + 60_000;
        while (!JobTestSupport.contains(texts, part)) {
            assertTrue("no \"" + part + "\" on screen; it shows: " + texts, System.currentTimeMillis() < end);
            texts.clear();
            for (android.view.View root : HelpScreens.windows(screen)) {
                ComposeNodes.requestLayout(root);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                texts.addAll(JobTestSupport.texts(root));
            }
            Thread.sleep(20);
        }
        return texts;
    }

    /** Taps the clickable icon without a label that lies highest at the screen's right end: the safety button. */
    static void tapSafetyButton(Activity screen) {
        SemanticsNode button = null;
        List<android.view.View> views = new java.util.ArrayList<>(List.of(screen.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof android.view.ViewGroup) {
                android.view.ViewGroup g = (android.view.ViewGroup) views.get(i);
                for (int c = 0; c < g.getChildCount(); c++) views.add(g.getChildAt(c));
            }
            if (!(views.get(i) instanceof ViewRootForTest)) continue;
            for (SemanticsNode n : SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) views.get(i)).getSemanticsOwner(), true, true)) {
                if (n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())
                        && !n.getConfig().contains(SemanticsProperties.INSTANCE.getText())
                        && n.getBoundsInRoot().getLeft() > views.get(i).getWidth() * 0.6f
                        && (button == null || n.getBoundsInRoot().getTop() < button.getBoundsInRoot().getTop())) {
                    button = n;
                }
            }
        }
        assertNotNull("no safety button on screen", button);
        SemanticsConfigurationKt.getOrNull(button.getConfig(), SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
    }

    static JsonObject driverOf(PassengerBackendStub stub, String ride) {
        List<String> updates = stub.pubNubHistory(PassengerBackendStub.rideChannel(ride));
        return JsonParser.parseString(updates.get(updates.size() - 1)).getAsJsonObject().getAsJsonObject("driver");
    }

    static void idleUntil(String what, BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
