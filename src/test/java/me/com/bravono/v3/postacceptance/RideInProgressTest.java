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

import kotlin.Pair;
import me.com.bravono.JobTestSupport;
import me.com.bravono.domain.service.LiveActivityService;
import me.com.bravono.v2.ui.ride.models.LiveUpdates;
import me.com.bravono.infrastructure.network.response.customer.LoginResponse;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.v2.ui.chat.DeviceKeyStore;
import me.com.bravono.v3.MainActivity;
import me.com.bravono.v3.postacceptance.data.models.AcceptanceState;
import me.com.bravono.v3.postacceptance.data.models.DriverDetail;
import me.com.bravono.v3.postacceptance.data.models.PostAcceptanceAction;
import me.com.bravono.v3.postacceptance.presentation.ui.components.CtaSheet;
import me.com.bravono.v3.postacceptance.presentation.ui.components.CtaState;
import me.com.bravono.v3.postacceptance.presentation.ui.components.Reasons;
import me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModel;

import app.velverel.CancelReasonDTO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;
import stubs.backend.PassengerBackendStub.RideEvent;

/**
 * The ride in progress, opened as the app opens it (MainActivity.startWithRideId, the active-ride
 * banner's and the push handlers' way in) once a driver has taken the ride. The screen's sheet is
 * driven through its view model with the actions the sheet sends (its LaunchedEffect, its
 * buttons and its cancel sheets); the map screen around it composes once the screen is shown
 * (its safety button is tapped on screen), the sheet's content not yet.
 */
@RunWith(RobolectricTestRunner.class)
public class RideInProgressTest {

    @BeforeClass
    public static void network() throws Exception {
        // The trip's share link comes from the fixed host ride.api.example.
        PassengerBackendStub.shared().serveFixedHosts();
    }

    @Test
    public void acceptedRideShowsDriverCarAndPlate() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        String ride = acceptedRide(stub, "0501234590");
        PostAcceptanceViewModel vm = openRide(ride);

        idleUntil("the driver card", () -> vm.getDriverDetails().getValue() != null);
        JsonObject driver = driverOf(stub, ride);
        JsonObject car = driver.getAsJsonObject("car");
        DriverDetail shown = vm.getDriverDetails().getValue();
        assertEquals(driver.get("name").getAsString(), shown.getName());
        assertEquals(car.get("license_plate").getAsString(), shown.getNumberPlate());
        assertEquals(car.get("brand").getAsString() + " " + car.get("model").getAsString(), shown.getCarName());
        // The driver is on the way: the accepted step of the ride's progress.
        AcceptanceState state = vm.getUiState().getValue();
        assertTrue("state: " + state, state instanceof AcceptanceState.DriverOnWay);
        assertEquals("accepted_by_driver", ((AcceptanceState.DriverOnWay) state).getHeadlineText());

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
        // The call button dials the driver's number.
        vm.onAction(new PostAcceptanceAction.OnCallClicked(shown.getPhone()));
        Intent dial = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + driver.get("phone").getAsString(), dial.getDataString());
        // He reaches the pickup: the ride's state, polled while the screen is shown, says so.
        stub.advanceRide(ride, RideEvent.DRIVER_ARRIVED);
        idleUntil("the driver at the pickup", () -> vm.getUiState().getValue() instanceof AcceptanceState.DriverArrived);
        // One notification follows the ride: the live activity's.
        android.app.NotificationManager nm = service.getSystemService(android.app.NotificationManager.class);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void passengerCancelsWithReasonAndPaysTheFine() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        String phone = "0501234591";
        String ride = acceptedRide(stub, phone);
        PostAcceptanceViewModel vm = openRide(ride);
        idleUntil("the driver card", () -> vm.getDriverDetails().getValue() != null);
        double before = stub.walletBalance(phone);

        // Back on the sheet asks "cancel this ride?"; its cancel button opens the reasons, which
        // the sheet asks the stand-in for.
        vm.onAction(PostAcceptanceAction.OnBackPressed.INSTANCE);
        assertEquals(Boolean.TRUE, vm.getCancellationFlow().getValue());
        vm.onAction(new PostAcceptanceAction.OnSecondaryClicked(CtaState.Ready.INSTANCE));
        assertEquals(Boolean.TRUE, vm.getEtaTextState().getValue());
        idleUntil("the cancel reasons", () -> vm.getCancelButtonState().getValue() != null);
        Reasons reasons = vm.getCancelButtonState().getValue();
        Pair<String, String> changedMind = null;
        for (Pair<String, String> r : reasons.getCancelReasons()) {
            if (r.getFirst().equals("changed_my_mind")) {
                changedMind = r;
            }
        }
        assertNotNull("reasons: " + reasons.getCancelReasons(), changedMind);

        // The passenger picks one and confirms.
        vm.onAction(new PostAcceptanceAction.OnCancellationReasonSelected(changedMind));
        Pair<String, String> picked = vm.getCancelButtonState().getValue().getSelectedReason();
        vm.onAction(new PostAcceptanceAction.VelveRel(ride, new CancelReasonDTO(picked.getFirst(), picked.getSecond())));
        idleUntil("the cancellation", () -> "CANCELED".equals(stub.rideStatus(ride)));
        idleUntil("the cancelled message", () -> "ride_cancelled".equals(vm.getMessageEvents().getValue()));
        // A driver had accepted, so the rules charge the service's cancellation fine.
        assertTrue("fine charged: " + before + " -> " + stub.walletBalance(phone), stub.walletBalance(phone) < before);
    }

    @Test
    public void passengerSharesTheTrip() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        String ride = acceptedRide(stub, "0501234594");
        MainActivity screen = openRide(ride, true);
        PostAcceptanceViewModel vm = screen.getPostAcceptanceViewModel();
        idleUntil("the driver card", () -> vm.getDriverDetails().getValue() != null && vm.getRideDetails().getValue() != null);
        // The safety button (the icon at the map's top end) asks for the trip's link and hands it,
        // with the driver's name, to the share sheet.
        tapSafetyButton(screen);
        Intent[] chooser = new Intent[1];
        idleUntil("the share sheet", () -> (chooser[0] = shadowOf((android.app.Application) ApplicationProvider
                .getApplicationContext()).getNextStartedActivity()) != null && Intent.ACTION_CHOOSER.equals(chooser[0].getAction()));
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(driverOf(stub, ride).get("name").getAsString() + "\nhttps://ride.api.example/track/"));
        assertEquals(Boolean.FALSE, vm.getShareDialogState().getValue());
    }

    @Test
    public void driverCancellationIsAnnounced() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        String ride = acceptedRide(stub, "0501234593");
        PostAcceptanceViewModel vm = openRide(ride);
        idleUntil("the driver card", () -> vm.getDriverDetails().getValue() != null);
        // The driver cancels while the passenger follows the ride.
        stub.driverCancelsRide(ride);

        idleUntil("the driver-cancelled sheet", () -> vm.getRideStatusState().getValue() != null);
        CtaSheet sheet = vm.getRideStatusState().getValue();
        assertTrue("sheet: " + sheet, sheet instanceof CtaSheet.TwoCTASheet);
        assertEquals("driver_cancelled_ride", ((CtaSheet.TwoCTASheet) sheet).getHeaderText());
        assertEquals("request_again", ((CtaSheet.TwoCTASheet) sheet).getPrimaryButtonText());
        assertEquals(Boolean.TRUE, vm.getCancellationFlow().getValue());
        // "Request again" closes the sheet and goes back to booking.
        vm.onAction(new PostAcceptanceAction.OnPrimaryClicked(sheet.getCtaState()));
        assertEquals(null, vm.getRideStatusState().getValue());
        assertEquals(Boolean.FALSE, vm.getCancellationFlow().getValue());
    }

    @Test
    public void startedTripCanNoLongerBeCancelled() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        String ride = acceptedRide(stub, "0501234592");
        stub.advanceRide(ride, RideEvent.DRIVER_ARRIVED);
        stub.advanceRide(ride, RideEvent.TRIP_STARTED);
        PostAcceptanceViewModel vm = openRide(ride);
        idleUntil("the started state", () -> vm.getUiState().getValue() instanceof AcceptanceState.RideStarted);
        assertEquals("in_ride", ((AcceptanceState.RideStarted) vm.getUiState().getValue()).getHeadlineText());

        // Back on the sheet would offer to cancel; once the trip has started it offers nothing.
        vm.onAction(PostAcceptanceAction.OnBackPressed.INSTANCE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Boolean.FALSE, vm.getCancellationFlow().getValue());
        assertEquals("IN_RIDE", stub.rideStatus(ride));
    }

    private static String acceptedRide(PassengerBackendStub stub, String phone) throws Exception {
        // The driver-position service's address, which the app takes from its remote config.
        AppPreferences.setTaxiPositionBaseUrl(stub.baseUrl());
        LoginResponse login = JobTestSupport.signIn(stub, phone);
        String ride = JobTestSupport.requestRide(stub, login.authToken, "Tahlia Street", "cash", RideEvent.DRIVER_ACCEPTED);
        return ride;
    }

    /** Opens the ride screen through the app's intent builder; the sheet's first actions follow. */
    private static PostAcceptanceViewModel openRide(String ride) throws Exception {
        return openRide(ride, false).getPostAcceptanceViewModel();
    }

    /** As above; shown, the screen is also started and resumed, so that it composes as on a device. */
    private static MainActivity openRide(String ride, boolean shown) throws Exception {
        JobTestSupport.bindLocationService();
        DeviceKeyStore.installWithClientCertificate(ApplicationProvider.getApplicationContext());
        Activity banner = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.startWithRideId(banner, ride);
        Intent opened = shadowOf(banner).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, opened);
        MainActivity activity = (shown ? screen.setup() : screen.create()).get();
        PostAcceptanceViewModel vm = activity.getPostAcceptanceViewModel();
        String rideId = opened.getStringExtra(MainActivity.EXTRA_RIDE_ID);
        vm.onAction(new PostAcceptanceAction.SetRideId(rideId));
        vm.onAction(new PostAcceptanceAction.GetRideDetailsInitially(rideId));
        vm.onAction(new PostAcceptanceAction.StartRideDetailsPolling(rideId));
        return activity;
    }

    /** Taps the clickable icon without a label that lies highest at the screen's right end: the safety button. */
    private static void tapSafetyButton(Activity screen) {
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

    private static JsonObject driverOf(PassengerBackendStub stub, String ride) {
        List<String> updates = stub.pubNubHistory(PassengerBackendStub.rideChannel(ride));
        return JsonParser.parseString(updates.get(updates.size() - 1)).getAsJsonObject().getAsJsonObject("driver");
    }

    private static void idleUntil(String what, BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
