package me.com.bravono.v3.postacceptance.presentation.ui.components

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import me.com.bravono.R
import me.com.bravono.v3.postacceptance.data.models.AcceptanceState
import me.com.bravono.v3.postacceptance.data.models.CourtesyState
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The ETA header of the ride in progress: an expired courtesy wait replaces the headline. */
@RunWith(RobolectricTestRunner::class)
class ETATextualTest {

    private fun composeRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    private fun textsShownFor(courtesyState: CourtesyState): List<String> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ZalneviaPassengerTheme {
                ETATextual(
                    state = AcceptanceState.DriverArrived("Driver arrived", "Meet at pickup", icon = R.drawable.ic_cancel_ride),
                    courtesyState = courtesyState,
                    courtesyTime = null,
                    courtesyText = "Waiting time is over",
                )
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val root = composeRoot(activity.window.decorView)!!
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    @Test
    fun expiredCourtesyReplacesTheHeadlineAndHiddenKeepsIt() {
        val expired = textsShownFor(CourtesyState.Expired("2:00"))
        assertTrue(expired.contains("Waiting time is over"))
        assertFalse(expired.contains("Driver arrived"))

        val hidden = textsShownFor(CourtesyState.Hidden)
        assertTrue(hidden.contains("Driver arrived"))
        assertFalse(hidden.contains("Waiting time is over"))
    }
}
