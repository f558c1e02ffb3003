package me.com.synetra.components

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The primary button that the screens use: one click a debounce window, none while disabled. */
@RunWith(RobolectricTestRunner::class)
class PrimaryButtonTest {

    private fun composeRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    private fun ViewRootForTest.click() {
        val node = semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .first { SemanticsActions.OnClick in it.config }
        node.config[SemanticsActions.OnClick].action?.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun clicksInsideTheDebounceWindowAndWhileDisabledAreIgnored() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var clicks = 0
        var enabled by mutableStateOf(true)
        activity.setContent {
            ZalneviaPassengerTheme {
                PrimaryButton(text = "Request", onClick = { clicks++ }, enabled = enabled, debounceDuration = 300L)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val root = composeRoot(activity.window.decorView)!!

        root.click()
        root.click()
        assertEquals(1, clicks)

        Thread.sleep(600)
        shadowOf(Looper.getMainLooper()).idle()
        root.click()
        assertEquals(2, clicks)

        Thread.sleep(600)
        enabled = false
        shadowOf(Looper.getMainLooper()).idle()
        root.click()
        assertEquals(2, clicks)
    }
}
