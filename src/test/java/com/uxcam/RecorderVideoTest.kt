package com.uxcam

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import app.session.ScreenVideoController
import app.session.ScreenVideoControllerProvider
import app.util.SessionPaths
import com.uxcam.internals.EncoderBackend
import me.com.bravono.JobTestSupport
import me.com.bravono.R
import me.com.bravono.v2.ui.account.activities.ResetPasswordActivity
import me.com.bravono.v3.ComposeNodes
import org.jcodec.api.FrameGrab
import org.jcodec.common.io.NIOUtils
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Picture
import org.jcodec.scale.ColorUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The screen video of the session the app's start records: the frame pump takes frames of the
 * open screen (the reset-password screen) through the capture chain, and the encoder (JCodec, there being no
 * hardware encoder) writes them as the session's video.mp4, which decodes with the typed password
 * covered.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecorderVideoTest {

    @Test
    fun theSessionVideoShowsTheScreenWithThePasswordCovered() {
        val (screen, controller) = recordResetPasswordScreen()
        assertEquals(EncoderBackend.JCODEC, controller.backend)
        assertVideoShowsTheScreen(screen, controller, "recorder-video-frame")
    }

    companion object {
        /**
         * The recorder started as the app's start does (UXCamTest.startRecorder), then the
         * reset-password screen opened with a typed password: the session records it.
         */
        fun recordResetPasswordScreen(): Pair<ResetPasswordActivity, ScreenVideoController> {
            val stub = JobTestSupport.stub().serveFixedHosts()
            stub.recorder.registerAppKey(UXCamTest.APP_KEY)
            UXCamTest.startRecorder()
            JobTestSupport.bindLocationService()
            val screen = Robolectric.buildActivity(ResetPasswordActivity::class.java,
                ComposeNodes.startedFrom { ResetPasswordActivity.launch(it, "+966500000001") }).setup().get()
            screen.findViewById<android.widget.EditText>(R.id.passwordEditText).setText("Secret#123")

            val controller = ScreenVideoControllerProvider.getInstance().controller
            idle("10 frames encoded") { (controller.get()?.encodingStats?.encodedFrames?.get() ?: 0) >= 10 }
            return screen to controller.get()!!
        }

        /**
         * Stops the video; it decodes at the session's
         * size, the password covered, the button not. The frame is saved as target/screens/PNG.png.
         */
        fun assertVideoShowsTheScreen(screen: ResetPasswordActivity, controller: ScreenVideoController, png: String) {
            controller.stopEncoding()
            idle("the video written") { controller.encodingStats.succeeded }
            val frame = decode(File(SessionPaths.sessionDir(controller.sessionId, true), "video.mp4"), 5)
            assertEquals(controller.encoderConfig.width, frame.croppedWidth)
            assertEquals(controller.encoderConfig.height, frame.croppedHeight)
            save(frame, png)
            val decor = screen.window.decorView
            val password = at(frame, decor, screen.findViewById(R.id.passwordEditText))
            val button = at(frame, decor, screen.findViewById(R.id.submitButton))
            assertTrue("the typed password is covered: " + password.toList(), isRed(password))
            assertTrue("the button is not: " + button.toList(), !isRed(button))
        }

        private fun idle(what: String, cond: () -> Boolean) {
            val end = System.currentTimeMillis() + 20_000
            while (!cond()) {
                assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                Thread.sleep(10)
            }
        }

    /** Frame number n of the MP4, as RGB. */
    private fun decode(video: File, n: Int): Picture {
        val grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(video))
        var pic: Picture? = null
        repeat(n + 1) { pic = grab.nativeFrame }
        val yuv = pic!!
        val rgb = Picture.createCropped(yuv.width, yuv.height, ColorSpace.RGB, yuv.crop)
        ColorUtil.getTransform(yuv.color, ColorSpace.RGB).transform(yuv, rgb)
        return rgb
    }

    /** The RGB of the frame at the centre of the view, scaled from the window to the frame. */
    private fun at(frame: Picture, decor: View, view: View): IntArray {
        val loc = IntArray(2)
        view.getLocationInWindow(loc)
        val x = (loc[0] + view.width / 2) * frame.croppedWidth / decor.width
        val y = (loc[1] + view.height / 2) * frame.croppedHeight / decor.height
        val i = (y * frame.width + x) * 3
        val d = frame.getPlaneData(0)
        return intArrayOf(d[i] + 128, d[i + 1] + 128, d[i + 2] + 128)
    }

    /** Saves the decoded frame as target/screens/NAME.png. */
    private fun save(frame: Picture, name: String) {
        val bitmap = Bitmap.createBitmap(frame.croppedWidth, frame.croppedHeight, Bitmap.Config.ARGB_8888)
        val d = frame.getPlaneData(0)
        for (y in 0 until frame.croppedHeight) for (x in 0 until frame.croppedWidth) {
            val i = (y * frame.width + x) * 3
            bitmap.setPixel(x, y, android.graphics.Color.rgb(d[i] + 128, d[i + 1] + 128, d[i + 2] + 128))
        }
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun isRed(rgb: IntArray) = rgb[0] > 200 && rgb[1] < 50 && rgb[2] < 50
}
}
