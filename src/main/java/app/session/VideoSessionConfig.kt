/*
 * Immutable video encoding settings that are checked when the object is built. Bad values throw
 * IllegalArgumentException from the init block, so any instance that exists holds values in range.
 */
package app.session

import com.uxcam.internals.EncoderBackend
import com.uxcam.internals.DeviceType

@Suppress("ConstructorOnlyInitializers")
data class VideoSessionConfig(
    val quality: Int,
    val fps: Double,
    val profileLevel: Int,
    val width: Int,
    val height: Int,
    val bitrate: Int,
    val iFrameIntervalSec: Int,
    val mime: String,
    val encoderBackend: EncoderBackend,
    val deviceType: DeviceType,
) {
    /**
     * Quality must be 1 to 5, and fps, size, bitrate and keyframe interval must be positive. The
     * mime type must not be blank.
     */
    init {
        require(quality in 1..5) { "videoQuality must be between 1 and 5, got $quality" }
        require(fps > 0) { "frameRate must be positive, got $fps" }
        require(width > 0) { "width must be positive, got $width" }
        require(height > 0) { "height must be positive, got $height" }
        require(bitrate > 0) { "bitrate must be positive, got $bitrate" }
        require(iFrameIntervalSec > 0) { "iFrameIntervalSec must be positive, got $iFrameIntervalSec" }
        require(mime.isNotBlank()) { "mime must not be blank" }
    }

    /**
     * Bitrate is shown with integer division, so 2_500_000 prints "2500kbps". deviceType and
     * profileLevel are left out.
     */
    override fun toString(): String =
        "VideoSessionConfig(quality=$quality, fps=$fps, " +
            "resolution=${width}x$height, bitrate=${bitrate / 1000}kbps, " +
            "iFrame=${iFrameIntervalSec}s, codec=$mime, backend=$encoderBackend)"
}
