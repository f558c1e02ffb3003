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
import me.com.synetra.models.ToggleOption
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.components2.ToggleItem

/** The promo preferences list: its items arrive after the screen is first drawn (loaded later). */
@RunWith(RobolectricTestRunner::class)
class ZalneviaPreferencesTest {

    private fun composeRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    @Test
    fun toggleOfItemsLoadedAfterFirstDrawIsReported() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var items by mutableStateOf<List<ToggleItem?>?>(null)
        val toggles = mutableListOf<Pair<ToggleOption, Boolean>>()
        activity.setContent {
            ZalneviaPassengerTheme {
                ZalneviaPreferences(items = items, onToggle = { option, value -> toggles.add(option to value) })
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        items = listOf(ToggleItem(ToggleOption.SMS, null, "SMS", null, true))
        shadowOf(Looper.getMainLooper()).idle()

        val root = composeRoot(activity.window.decorView)!!
        val switch = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .first { SemanticsActions.OnClick in it.config }
        switch.config[SemanticsActions.OnClick].action?.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(ToggleOption.SMS to false), toggles)
    }
}
