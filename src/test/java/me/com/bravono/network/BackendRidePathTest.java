package me.com.bravono.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.test.core.app.ApplicationProvider;

import com.github.davidmoten.geo.GeoHash;
import com.google.firebase.messaging.RemoteMessage;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

import app.ride.request.RideRequestHolder;
import app.velverel.RideHailingRequest;
import me.com.bravono.JobTestSupport;
import me.com.bravono.application.EasyApp;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.ride.model.RideData;
import me.com.bravono.domain.ride.service.RideManager2;
import me.com.bravono.infrastructure.service.google.MyFcmListenerService;
import me.com.bravono.models.ServiceFilter;
import me.com.bravono.presentation.ride.call.RideCallHandler;
import me.com.bravono.v2.common.model.AddressV2;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.MainActivity;
import me.com.bravono.v3.onboarding.PhoneEntryAction;
import me.com.bravono.v3.onboarding.ProfileFormAction;
import me.com.bravono.v3.onboarding.VerificationAction;
import me.com.bravono.v3.onboarding.navigation.NavigationItem;
import me.com.bravono.v3.onboarding.ui.OnboardingActivity;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;
import stubs.backend.PassengerBackendStub.RideEvent;

/**
 * The ride's path, against the backend stand-in through the app's own clients (its network
 * module's Retrofit services, base URLs set as JobTestSupport sets them): a new number signs up
 * with the OTP the stand-in issues, the booking step's request call sends a ride, the driver's
 * acceptance and the paid end reach the app's messaging listener as the backend's pushes, and the
 * receipt push opens the ride history, which lists the ride as completed.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRidePathTest {

    @BeforeClass
    public static void network() throws Exception {
        // The ride request goes to the fixed host ride.api.example, which the code names with no setting.
        PassengerBackendStub.shared().serveFixedHosts();
        JobTestSupport.retrofitCallbacksOnMainThread();
    }

    @Test
    public void newNumberRidesAndFindsTheRideInHistory() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        Application app = ApplicationProvider.getApplicationContext();
        JobTestSupport.bindLocationService();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60719");

        // Sign-up, as the app opens onboarding with no session: the number, the OTP, a name.
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, new Intent(app, OnboardingActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)).setup().get();
        JobTestSupport.idleUntil("a selected country", () -> onboarding.getSelectedCountry() != null);
        onboarding.getEmailOrPhoneViewModel().onAction(PhoneEntryAction.LetsGetStartedEnterNumberClicked.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        onboarding.getEmailOrPhoneViewModel().onAction(new PhoneEntryAction.OnEnterNumber("501239901"));
        onboarding.getEmailOrPhoneViewModel().onAction(PhoneEntryAction.OnSendOTPClicked.INSTANCE);
        String phone = "0501239901";
        JobTestSupport.idleUntil("an OTP for the new number", () -> stub.lastOtpFor(phone) != null
                && onboarding.getPhoneVerificationViewModel().getCustomerResponseFlow().getValue() != null);
        onboarding.getPhoneVerificationViewModel().onAction(new VerificationAction.OnOtpComplete(stub.lastOtpFor(phone)));
        JobTestSupport.idleUntil("the general information screen", () -> onboarding.getNavController().getCurrentDestination() != null
                && NavigationItem.GeneralInformation.INSTANCE.getPath().equals(onboarding.getNavController().getCurrentDestination().getRoute()));
        onboarding.getEnterInfoViewModel().onAction(new ProfileFormAction.OnFinishClick("Sara Ahmed", "sara@example.com", ""));
        Intent[] next = new Intent[1];
        JobTestSupport.idleUntil("the ride flow", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && RideRequestFlowActivity.class.getName().equals(next[0].getComponent().getClassName()));

        // The area of the device's place, then the booking step's request: economy, cash, Olaya Street to King Fahd Road.
        AreaManager.getInstance().fetchOrderConfigs(GeoHash.encodeHash(24.7136, 46.6753, 9), false);
        JobTestSupport.idleUntil("the area", () -> AreaManager.getInstance().getCurrentArea() != null);
        RideHailingRequest request = RideRequestHolder.initialize(app);
        request.setPickupAddress(place(24.7136, 46.6753, "Olaya Street"));
        request.setDropOffAddress(place(24.7500, 46.7000, "King Fahd Road"));
        ServiceFilter economy = new ServiceFilter();
        economy.param = "economy";
        request.setServiceFilter(economy);
        request.setPaymentMethodType("money");
        RideManager2.getInstance().createRide(RideRequestHolder.buildRideRequest());
        Object[] outcome = new Object[1];
        new RideCallHandler(RideManager2.getInstance(), EasyApp.getInstance()).start((RideData.RideListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {RideData.RideListener.class},
                (proxy, method, args) -> outcome[0] = args == null ? method.getName() : args[0]));
        JobTestSupport.idleUntil("the requested ride", () -> outcome[0] != null);
        assertTrue("request ended in " + outcome[0], outcome[0] instanceof RideData);
        String ride = ((RideData) outcome[0]).getRideId();
        assertEquals(ride, stub.activeRideIdFor(phone));
        assertEquals("WAITING_DRIVERS", stub.rideStatus(ride));

        // A driver takes it: the backend's push says so and opens the ride screen.
        stub.advanceRide(ride, RideEvent.DRIVER_ACCEPTED);
        Notification accepted = deliverPushes(stub, phone, "Your driver is on the way");
        accepted.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem.PostAcceptance.INSTANCE.getRoute(),
                opened.getStringExtra("startDestination"));

        // The trip ends and is paid: the receipt push opens the ride history, which lists the ride as completed.
        for (RideEvent step : new RideEvent[] {RideEvent.DRIVER_ARRIVED, RideEvent.TRIP_STARTED, RideEvent.TRIP_ENDED}) {
            stub.advanceRide(ride, step);
        }
        deliverPushes(stub, phone, "Thanks for riding").contentIntent.send();
        Intent history = shadowOf(app).getNextStartedActivity();
        assertEquals(RideHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(ride, history.getStringExtra("rideId"));
        List<String> texts = ComposeNodes.waitFor(Robolectric.buildActivity(RideHistoryActivity.class, history).setup().get(), "King Fahd Road");
        assertTrue("the history shows: " + texts, JobTestSupport.contains(texts, "Completed"));
    }

    private static AddressV2 place(double lat, double lng, String street) {
        AddressV2 a = new AddressV2();
        a.setLatitude(lat);
        a.setLongitude(lng);
        a.setName(street);
        a.setStreet(street);
        a.setCity("Riyadh");
        return a;
    }

    private int delivered;

    /** Firebase's part: hands the app's messaging service the pushes the backend sent since the last call; returns the one titled so. */
    private Notification deliverPushes(PassengerBackendStub stub, String phone, String title) throws Exception {
        List<Map<String, String>> pushes = stub.pushesFor(phone);
        assertTrue("no new push for " + phone, pushes.size() > delivered);
        for (; delivered < pushes.size(); delivered++) {
            Robolectric.buildService(MyFcmListenerService.class).create().get().onMessageReceived(
                    new RemoteMessage.Builder("passenger@fcm.googleapis.com").setMessageId("m-" + delivered).setData(pushes.get(delivered)).build());
        }
        NotificationManager manager = ApplicationProvider.getApplicationContext().getSystemService(NotificationManager.class);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)))) {
                return n;
            }
        }
        throw new AssertionError("no notification titled " + title);
    }
}
