package me.com.bravono.v3.postacceptance;

import static me.com.bravono.v3.postacceptance.RideInProgressTest.acceptedRide;
import static me.com.bravono.v3.postacceptance.RideInProgressTest.openRide;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import gms.PlainMap;
import gms.PlainMapFragment;
import gms.PlainMarker;
import java.time.Duration;
import java.util.List;
import me.com.bravono.JobTestSupport;
import me.com.bravono.v3.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.PassengerBackendStub;
import stubs.backend.PassengerBackendStub.RideEvent;

/**
 * The ride screen's map (the plain map of stubs/android) shows the driver's car where the
 * driver-position service puts him, and moves it as he drives (opened as in RideInProgressTest).
 */
@RunWith(RobolectricTestRunner.class)
public class RideDriverMovesOnMapTest {

    @Test
    public void driverCarFollowsTheDriversPosition() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        String ride = acceptedRide(stub, "0501234596");
        MainActivity screen = openRide(ride);

        double[] a = driverPosition(stub, ride);
        PlainMarker car = carAt(screen, a);
        stub.advanceRide(ride, RideEvent.DRIVER_ARRIVING);
        double[] b = driverPosition(stub, ride);
        assertTrue("the driver moved", metres(a, b) > 100);
        // The same car moves there.
        assertSame(car, carAt(screen, b));
    }

    /** The driver's position as the stand-in last published it. */
    private static double[] driverPosition(PassengerBackendStub stub, String ride) {
        List<String> positions = stub.pubNubHistory(PassengerBackendStub.positionChannel(ride));
        JsonObject p = JsonParser.parseString(positions.get(positions.size() - 1)).getAsJsonObject();
        return new double[] {p.get("lat").getAsDouble(), p.get("lng").getAsDouble()};
    }

    /** Waits for a marker on the map within 10 m (the precision of the polled geohash) of p. */
    private static PlainMarker carAt(MainActivity screen, double[] p) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            PlainMap map = screen.getMapPresenter() == null ? null : ((PlainMapFragment) screen.getMapPresenter()).getMap();
            for (PlainMarker m : map == null ? List.<PlainMarker>of() : map.getMarkers()) {
                if (metres(p, new double[] {m.getPosition().latitude, m.getPosition().longitude}) < 10) return m;
            }
            assertTrue("no car on the map at " + p[0] + "," + p[1], System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(10);
        }
    }

    private static double metres(double[] a, double[] b) {
        float[] d = new float[1];
        Location.distanceBetween(a[0], a[1], b[0], b[1], d);
        return d[0];
    }
}
