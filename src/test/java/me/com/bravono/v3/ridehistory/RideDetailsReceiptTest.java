package me.com.bravono.v3.ridehistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.List;

import me.com.bravono.JobTestSupport;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.infrastructure.network.response.customer.LoginResponse;
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse;
import me.com.bravono.models.TransactionData;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/** A customer opens a finished ride from "My rides" and sees its details and receipt. */
@RunWith(RobolectricTestRunner.class)
public class RideDetailsReceiptTest {

    @Test
    public void openRideShowsDetailsAndReceipt() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        LoginResponse login = JobTestSupport.signIn(stub, "0501234568");
        String ride = JobTestSupport.requestRide(stub, login.authToken, "Tahlia Street", "money", JobTestSupport.WHOLE_RIDE);

        JobTestSupport.bindLocationService();
        RideHistoryActivity activity = Robolectric.buildActivity(RideHistoryActivity.class).setup().get();
        ComposeNodes.waitFor(activity, "Tahlia Street");

        // The user taps the ride in the list.
        ComposeNodes.click(activity, "Tahlia Street");

        List<String> texts = ComposeNodes.waitFor(activity, "Ride details");
        assertTrue("details show the route: " + texts, JobTestSupport.contains(texts, "Tahlia Street"));
        // The payment summary (paid in cash); opening it shows the receipt's lines.
        texts = ComposeNodes.waitFor(activity, "Cash");
        assertTrue("the fare paid: " + texts, JobTestSupport.contains(texts, "SAR "));
        ComposeNodes.click(activity, "Cash");
        ComposeNodes.waitFor(activity, "Ride subtotal");
    }

    /** A ride's details handed on in an intent or saved state keep the card payment's transaction. */
    @Test
    public void rideKeepsItsTransactionDataThroughAParcel() {
        RideHistoryResponse ride = new RideHistoryResponse();
        ride.serviceType = "economy";
        ride.transactionData = new TransactionData(25.5, "AUTHORIZED", null, "SAR");
        Parcel parcel = Parcel.obtain();
        ride.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        RideHistoryResponse back = RideHistoryResponse.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(ride.transactionData, back.transactionData);
        assertEquals("economy", back.serviceType);
    }
}
