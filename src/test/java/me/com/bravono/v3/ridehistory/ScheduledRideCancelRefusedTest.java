package me.com.bravono.v3.ridehistory;

import static org.junit.Assert.assertFalse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse;
import me.com.bravono.infrastructure.service.utils.core.GsonUtils;
import me.com.bravono.v2.ui.ride.activities.ScheduleRideTest;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.helpcenter.HelpScreens;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity;
import me.com.bravono.v3.ridehistory.presentation.ui.components.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/** A scheduled ride that the back office has already sent out for a driver can't be cancelled as booked: the screen says so and stays. */
@RunWith(RobolectricTestRunner.class)
public class ScheduledRideCancelRefusedTest {

    @Test
    public void cancellingADispatchedRideShowsTheError() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        String token = JobTestSupport.signIn(stub, "0501230041").authToken;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        String ride = JobTestSupport.call(stub, "POST", "ride-schedule/request/v2", token, JobTestSupport.map(
                "geohash", com.github.davidmoten.geo.GeoHash.encodeHash(24.7136, 46.6753, 9), "service", "economy",
                "address[street]", "Olaya Street", "destination_lat", "24.7500", "destination_lng", "46.7000",
                "destination_street", "King Fahd Road", "pickup_time", f.format(new Date(System.currentTimeMillis() + 3_600_000))))
                .get("ride_id").getAsString();
        RideHistoryResponse booked = GsonUtils.fromJsonClass(ScheduleRideTest.get(stub, "ride-schedule/" + ride, token).toString(),
                RideHistoryResponse.class);
        JobTestSupport.bindLocationService();
        RideHistoryActivity details = Robolectric.buildActivity(RideHistoryActivity.class, ComposeNodes.startedFrom(
                a -> RideHistoryActivity.start(a, booked, Screen.RideDetailsScreen.INSTANCE.getRoute(), true))).setup().get();
        HelpScreens.waitFor(details, "your_ride_just_scheduled");

        stub.schedule.dispatch(ride);
        HelpScreens.tap(details, "cancel_ride");
        HelpScreens.tap(details, "changed_my_mind");
        HelpScreens.tap(details, "submit_button");
        System.out.println("refused: " + JobTestSupport.waitForText(details, "RIDE_NOT_SCHEDULED"));
        assertFalse("the details stay open", details.isFinishing());
    }
}
