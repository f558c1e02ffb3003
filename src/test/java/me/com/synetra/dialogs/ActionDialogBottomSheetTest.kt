package me.com.synetra.dialogs

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The button of the sheet always runs its callback, but closes the sheet only when it may be dismissed. */
@RunWith(RobolectricTestRunner::class)
class ActionDialogBottomSheetTest {

    private fun composeRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun showAndClickPrimary(dismissable: Boolean): Triple<ActionDialogBottomSheet, Int, Int> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val sheet = ActionDialogBottomSheet.create(
            title = "No internet",
            description = "Check your connection",
            iconResId = me.com.bravono.R.drawable.ic_close,
            primaryCTAText = "Retry",
            isBottomSheetCanBeDismissed = dismissable,
        )
        var clicks = 0
        var dismissals = 0
        sheet.setOnPrimaryButtonClickListener { clicks++ }
        sheet.setOnDismissListener { dismissals++ }
        sheet.show(activity.supportFragmentManager, "sheet")
        idle()

        val root = composeRoot(sheet.requireDialog().window!!.decorView)!!
        val retry = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).first { node ->
            SemanticsActions.OnClick in node.config &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Retry" }
        }
        retry.config[SemanticsActions.OnClick].action?.invoke()
        idle()
        return Triple(sheet, clicks, dismissals)
    }

    @Test
    fun aSheetThatMayNotBeDismissedStaysOpenButStillRunsTheCallback() {
        val (sheet, clicks, dismissals) = showAndClickPrimary(dismissable = false)
        assertEquals(1, clicks)
        assertEquals(0, dismissals)
        assertTrue(sheet.requireDialog().isShowing)
    }

    @Test
    fun aDismissableSheetClosesAndRunsTheCallback() {
        val (sheet, clicks, dismissals) = showAndClickPrimary(dismissable = true)
        assertEquals(1, clicks)
        assertTrue(dismissals >= 1)
        assertFalse(sheet.isAdded && sheet.dialog?.isShowing == true)
    }

    @Test
    fun aDismissableSheetRunsTheDismissCallbackOnce() {
        val (_, _, dismissals) = showAndClickPrimary(dismissable = true)
        assertEquals(1, dismissals)
    }
}
