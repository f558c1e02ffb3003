package com.uxcam

import android.media.MediaCodecInfo
import android.media.MediaCrypto
import android.media.MediaFormat
import android.view.Surface
import com.uxcam.internals.EncoderBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import java.nio.ByteBuffer

/**
 * A device with a hardware H.264 encoder that fails to configure: the recorder starts on the
 * MediaCodec backend, falls back to JCodec, and the session's video still shows the screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecorderVideoFallbackTest {

    @Test
    fun aFailingHardwareEncoderFallsBackToJCodec() {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.vendor.avc.encoder")
            .setIsEncoder(true).setIsHardwareAccelerated(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface))
                .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 240, 426)).build())
            .build())
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(512, 512,
            object : ShadowMediaCodec.CodecConfig.Codec {
                override fun process(input: ByteBuffer, output: ByteBuffer) {}
                override fun onConfigured(format: MediaFormat?, surface: Surface?, crypto: MediaCrypto?, flags: Int) =
                    throw IllegalStateException("the encoder can't be configured")
            }))

        val (screen, controller) = RecorderVideoTest.recordResetPasswordScreen()
        assertEquals(EncoderBackend.JCODEC, controller.backend)
        assertEquals(1, controller.encodingStats.fallbackCount.get())
        RecorderVideoTest.assertVideoShowsTheScreen(screen, controller, "recorder-video-fallback-frame")
    }
}
