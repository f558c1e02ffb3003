package com.uxcam

import android.os.Looper
import com.uxcam.datamodel.UXConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UXCamTest {

    @Test
    fun startingRecordsTaggedScreenInTheSession() {
        assertNull(UXCam.urlForCurrentSession())
        var verified = false
        UXCam.startWithConfiguration(
            UXConfig.Builder("test-app-key").enableAutomaticScreenNameTagging(false).build()
        )
        UXCam.addVerificationListener(object : OnVerificationListener {
            override fun onVerificationSuccess() {
                verified = true
            }

            override fun onVerificationFailed(errorMessage: String) {
            }
        })
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(verified)
        assertNotNull(UXCam.urlForCurrentSession())

        UXCam.tagScreenName("Home - EN")
        val decision = UXCam.screenState.lastTagDecision
        assertEquals("Home - EN", decision?.screenName)
        assertTrue(decision!!.isManual)
    }
}
