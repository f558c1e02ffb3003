package me.com.bravono.v2.ui.ride.dialogs

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import me.com.bravono.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The surge fare dialog's confirm and close buttons reach the screen that shows it. */
@RunWith(RobolectricTestRunner::class)
class FareInfoDialogFragmentTest {

    @After
    fun clearListener() {
        FareInfoDialogFragment.listener = null
    }

    @Test
    fun confirmAndCloseReachTheListener() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val calls = mutableListOf<String>()
        FareInfoDialogFragment.listener = object : FareInfoDialogFragment.Listener {
            override fun onCloseRequested() { calls += "close" }
            override fun onConfirmRequested() { calls += "confirm" }
        }
        val dialog = FareInfoDialogFragment()
        dialog.show(activity.supportFragmentManager, "fare")
        shadowOf(Looper.getMainLooper()).idle()

        dialog.requireView().findViewById<android.view.View>(R.id.btn_confirm).performClick()
        dialog.requireView().findViewById<android.view.View>(R.id.iv_close).performClick()
        assertEquals(listOf("confirm", "close"), calls)
    }
}
