package me.com.bravono.v3.landmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;

import java.util.List;

import me.com.bravono.JobTestSupport;
import me.com.bravono.R;
import me.com.bravono.v2.RecentAddressStore;
import me.com.bravono.v2.common.model.AddressV2;
import me.com.bravono.v2.ui.ride.activities.HomeScreenStartTest;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.MainActivity;
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.PassengerBackendStub;

/**
 * A recent place's save icon opens the save-location screen, which saves nothing without a label
 * and saves a labelled place at the stand-in (the home sheet's part: SavedPlaceOnHomeSheetTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SaveFavouritePlaceTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
    }

    @Test
    public void theSaveScreenRefusesAnEmptyLabelAndSavesALabelledPlace() throws Exception {
        earlierRideTo("Riyadh Park", 24.7557, 46.6294);
        MainActivity flow = SearchDestinationTest.openDestinationSelection("0501230061");
        SearchDestinationTest.waitForLaidOut(flow, "Riyadh Park");

        // The row's save icon opens the save-location screen with its label field.
        tapRowIcon(flow, "Riyadh Park");
        ComposeNodes.waitFor(flow, "Save location");
        assertEquals(NavigationItem.SaveLocation.INSTANCE.getRoute(), flow.getCurrentDestination());
        // The screen change ends: the list's search field leaves the screen.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // Without a label nothing is saved.
        ComposeNodes.click(flow, "Save location");
        assertEquals(flow.getString(R.string.favorite_save_failed), ShadowToast.getTextOfLatestToast());
        PassengerBackendStub stub = PassengerBackendStub.shared();
        assertTrue(stub.booking.savedPlaceLabels("0501230061").isEmpty());

        // With a label the place is saved at the stand-in under it (the button takes a tap a second after the last).
        Thread.sleep(1000);
        ComposeNodes.type(flow, 0, "Gym");
        ComposeNodes.click(flow, "Save location");
        HomeScreenStartTest.runUntil("the stand-in stores the place",
                () -> !stub.booking.savedPlaceLabels("0501230061").isEmpty());
        assertEquals(List.of("Gym"), stub.booking.savedPlaceLabels("0501230061"));
        // Back on "Where to" it is listed under its label, at the place picked (not the rider's street).
        List<String> texts = SearchDestinationTest.waitForLaidOut(flow, "Gym");
        assertTrue(texts.toString(), JobTestSupport.contains(texts, "Northern Ring Road"));
    }

    /** The destination of an earlier ride on this device, as the ride request records it. */
    static void earlierRideTo(String name, double lat, double lng) {
        AddressV2 place = new AddressV2();
        place.setFormattedAddressLine1(name);
        place.setFormattedAddressLine2("Riyadh");
        place.setLatitude(lat);
        place.setLongitude(lng);
        new RecentAddressStore().addRecent(place, true);
    }

    /** Taps the icon inside the list row that shows the text (the row's own clickable child). */
    private static void tapRowIcon(MainActivity flow, String rowText) throws InterruptedException {
        SemanticsNode row = null;
        for (SemanticsNode node : nodes(flow.getWindow().getDecorView())) {
            List<androidx.compose.ui.text.AnnotatedString> text = SemanticsConfigurationKt.getOrNull(
                    node.getConfig(), SemanticsProperties.INSTANCE.getText());
            if (text != null && text.stream().anyMatch(s -> s.getText().contains(rowText))
                    && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                row = node;
            }
        }
        assertTrue("a row shows " + rowText, row != null);
        for (SemanticsNode child : row.getChildren()) {
            if (child.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                ((kotlin.jvm.functions.Function0<?>) child.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction()).invoke();
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                return;
            }
        }
        throw new AssertionError("the row of " + rowText + " has no icon to tap");
    }

    private static List<SemanticsNode> nodes(View view) {
        List<SemanticsNode> out = new java.util.ArrayList<>();
        if (view instanceof ViewRootForTest) {
            out.addAll(SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) view).getSemanticsOwner(), true, true));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(nodes(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
