package me.com.synetra.components

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The OTP boxes of the onboarding and rewards OTP screens, erased with the keyboard. */
@RunWith(RobolectricTestRunner::class)
class ZalneviaOtpInputFieldTest {

    private fun composeRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    private fun showField(activity: ComponentActivity, text: String, onChange: (String) -> Unit) {
        activity.setContent { ZalneviaPassengerTheme { ZalneviaOtpInputField(text = text, onOtpChange = onChange) } }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun keyboardEraseOfADigitClearsItsBox() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var otp = ""
        showField(activity, "12") { otp = it }

        // The on-screen keyboard erases the first box's digit as a text edit: the box's text becomes empty.
        val boxes = composeRoot(activity.window.decorView)!!.semanticsOwner
            .getAllSemanticsNodes(mergingEnabled = true).filter { SemanticsActions.SetText in it.config }
        boxes[0].config[SemanticsActions.SetText].action?.invoke(AnnotatedString(""))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(" 2  ", otp)
    }

    @Test
    fun backspaceInAnEmptyBoxErasesThePreviousDigit() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var otp = ""
        showField(activity, "12") { otp = it }

        // The third box has focus; one press of backspace.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("1   ", otp)
    }
}
