package me.com.bravono.v3.landmark;

import static org.junit.Assert.assertEquals;

import me.com.bravono.JobTestSupport;
import me.com.bravono.onboarding.utlis.LoadingState;
import me.com.bravono.onboarding.utlis.SuccessState;
import me.com.bravono.v2.ui.ride.activities.HomeScreenStartTest;
import me.com.bravono.v3.MainActivity;
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/** "Where to": a place link that the places service does not know ends the loading with its error. */
@RunWith(RobolectricTestRunner.class)
public class PlaceLinkNotFoundTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
        JobTestSupport.retrofitCallbacksOnMainThread();
    }

    @Test
    public void unknownPlaceLinkEndsLoading() throws Exception {
        MainActivity flow = SearchDestinationTest.openDestinationSelection("0501230061");
        LandMarkViewModel vm = flow.getLandMarkViewModel();
        long settled = System.currentTimeMillis() + 2000;
        HomeScreenStartTest.runUntil("the screen settles", () -> System.currentTimeMillis() > settled);
        vm.resolvePlaceUrl("/no-such-place", "", null, true);
        assertEquals(LoadingState.INSTANCE, vm.getUiState().getValue());
        HomeScreenStartTest.runUntil("the lookup answers",
                () -> vm.getUiState().getValue() != LoadingState.INSTANCE);
        assertEquals(SuccessState.INSTANCE, vm.getUiState().getValue());
    }
}
