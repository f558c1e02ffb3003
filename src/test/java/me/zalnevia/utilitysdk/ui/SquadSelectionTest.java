package me.zalnevia.utilitysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.firebase.remoteconfig.AppSquadEnvironment;
import me.com.bravono.v3.ComposeNodes;
import me.zalnevia.utilitysdk.models.SquadItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * QA squad selection, started by the manifest's component with the app's own squad list as its
 * payload (nothing in the code starts it): the tapped squad comes back to the caller; without the
 * payload the screen ends cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquadSelectionTest {

    private static Intent intent() {
        return new Intent().setClassName("me.com.bravono", "me.zalnevia.utilitysdk.ui.SquadSelectionActivity");
    }

    @Test
    public void pickedSquadIsReturnedAndNoPayloadCancels() throws Exception {
        Intent start = intent().putExtra("extra_json_data", AppSquadEnvironment.Registry.toJson())
                .putExtra("extra_app_type", "Passenger");
        Activity screen = Robolectric.buildActivity(SquadSelectionActivity.class, start).setup().get();
        ComposeNodes.waitFor(screen, "Payments");
        ComposeNodes.click(screen, "Customer XP");
        JobTestSupport.saveScreen(screen, "squad-selection");
        ComposeNodes.click(screen, "Continue");

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("Customer XP", result.getStringExtra("result_selected_squad"));
        assertEquals("customerxp", ((SquadItem) result.getParcelableExtra("result_squad_environment")).getId());

        Activity empty = Robolectric.buildActivity(SquadSelectionActivity.class, intent()).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
        assertEquals(true, empty.isFinishing());
    }
}
