/*
 * Builds a VideoSessionConfig for screen recording from a quality profile from 1 to 5. It picks
 * the tablet or mobile preset for that profile and asks the codec selector for a backend. Width
 * and height come from the viewport calculator, or from the screen's shorter side when the layout
 * is empty. Both are aligned, and the bitrate is derived from them.
 */
package app.session

import android.content.Context
import android.graphics.Rect
import android.media.MediaFormat
import app.util.AppContext
import app.device.DeviceUtils
import app.device.ViewportCalculator
import com.uxcam.internals.DeviceType
import kotlin.math.min

internal class EncoderSettingsProvider(
    private val context: Context,
    private val codecSelector: CodecBackendSelector
) {

    fun buildEncoderSettings(desiredProfile: Int): VideoSessionConfig {
        val insets = Rect()
        // Values outside 1..5 fall back to 3, so 0 or 7 both become profile 3.
        val profile = desiredProfile.takeIf { it in 1..5 } ?: DEFAULT_PROFILE

        val deviceType = if (DeviceUtils.isTablet(context)) {
            DeviceType.TABLET
        } else {
            DeviceType.MOBILE
        }

        // The !! throws if the selector returns no backend.
        val encoderBackend = codecSelector.chooseBackend()!!

        val mappedProfile = profile.takeIf { it in 1..5 } ?: DEFAULT_PROFILE
        // The profile is used as a 1-based index, so profile 1 reads element 0 of the chosen
        // preset list.
        val profileSpec =
            when (deviceType) {
                DeviceType.TABLET -> EncoderPresets.tabletPresets
                DeviceType.MOBILE -> EncoderPresets.mobilePresets
                else -> EncoderPresets.mobilePresets
            }[mappedProfile - 1]

        val layout = ViewportCalculator.calculateLayout(context, insets, profileSpec.scale)
        // The layout's left and top values are used as width and height.
        var width = layout.left
        var height = layout.top

        val screenSize = DeviceUtils.getRealScreenSize(context)
        val minDimension = min(screenSize.x, screenSize.y)
        // For example, a 1080-pixel short side at scale 0.5 gives 540, and any result below 128 is
        // raised to 128.
        val scaledSize = (minDimension * profileSpec.scale).toInt()
            .coerceAtLeast(ENCODER_MINIMUM_SIZE)

        // An empty layout falls back to a 9:16 portrait size, for example width 540 and height
        // 960, before alignment.
        if (width <= 0 || height <= 0) {
            width = AppContext.alignDimension(scaledSize.coerceAtLeast(1))
            height = AppContext.alignDimension((width * 16f / 9f).toInt().coerceAtLeast(1))
        }

        width = AppContext.alignDimension(width)
        height = AppContext.alignDimension(height)

        // For example, 500 × 1000 pixels at 10 fps and 0.1 bits per pixel gives 500,000; results
        // are never below 50,000.
        val bitrate = (width * height * profileSpec.fps * profileSpec.bitsPerPixel).toInt()
            .coerceAtLeast(ENCODER_MINIMUM_BITRATE)

        // profileLevel carries the scaled short side, not a codec level value.
        return VideoSessionConfig(
            quality = profile,
            fps = profileSpec.fps,
            profileLevel = scaledSize,
            width = width,
            height = height,
            bitrate = bitrate,
            iFrameIntervalSec = profileSpec.iFrameIntervalSec,
            mime = MediaFormat.MIMETYPE_VIDEO_AVC,
            encoderBackend = encoderBackend,
            deviceType = deviceType
        )
    }

    private companion object {
        private const val DEFAULT_PROFILE = 3
        private const val ENCODER_MINIMUM_SIZE = 128
        private const val ENCODER_MINIMUM_BITRATE = 50_000
    }
}
