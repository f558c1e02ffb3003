package me.com.synetra.components

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The chat screen's input row: the field keeps what is typed and stays clear of the send button. */
@RunWith(RobolectricTestRunner::class)
class ChatInputComponentTest {

    private fun composeRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    private fun show(): ViewRootForTest {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ZalneviaPassengerTheme {
                ChatInputComponent(
                    chatHint = "Message",
                    onValueChange = {},
                    onSendClick = {},
                    suggestions = emptyList(),
                    onSuggestionClick = {}
                )
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        return composeRoot(activity.window.decorView)!!
    }

    private fun ViewRootForTest.field(): SemanticsNode =
        semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).first { SemanticsActions.SetText in it.config }

    @Test
    fun aSpaceTypedBetweenWordsStaysInTheField() {
        val root = show()
        root.field().config[SemanticsActions.SetText].action?.invoke(AnnotatedString("See you "))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("See you ", root.field().config[SemanticsProperties.EditableText].text)
    }

    @Test
    fun theFieldEndsBeforeTheSendButton() {
        val root = show()
        val send = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .first { SemanticsActions.OnClick in it.config && SemanticsActions.SetText !in it.config }
        assertTrue(root.field().boundsInRoot.right <= send.boundsInRoot.left)
    }
}
