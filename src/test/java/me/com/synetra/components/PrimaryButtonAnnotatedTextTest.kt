package me.com.synetra.components

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A primary button given styled text shows it in place of its plain text; empty styled text falls back. */
@RunWith(RobolectricTestRunner::class)
class PrimaryButtonAnnotatedTextTest {

    private fun composeRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    private fun shownTexts(annotated: AnnotatedString?): List<String> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ZalneviaPassengerTheme {
                PrimaryButton(text = "Redeem", onClick = {}, annotatedText = annotated, maxLines = 2, minLines = 2)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val root = composeRoot(activity.window.decorView)!!
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
            .map { it.text }
    }

    @Test
    fun styledTextReplacesThePlainTextUnlessEmpty() {
        assertEquals(listOf("Redeem 120 points"), shownTexts(AnnotatedString("Redeem 120 points")))
        assertEquals(listOf("Redeem"), shownTexts(AnnotatedString("")))
    }
}
