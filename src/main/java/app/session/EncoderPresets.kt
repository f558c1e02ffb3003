package app.session

/**
 * Video presets per quality profile 1..5 (index profile - 1), for phones and tablets: the screen
 * scale, frame rate, bits per pixel and key-frame interval that EncoderSettingsProvider reads.
 */
internal object EncoderPresets {
    class ProfileSpec(val scale: Double, val fps: Double, val bitsPerPixel: Double, val iFrameIntervalSec: Int)

    val mobilePresets = listOf(
        ProfileSpec(0.3, 5.0, 0.08, 10),
        ProfileSpec(0.4, 10.0, 0.09, 10),
        ProfileSpec(0.5, 15.0, 0.1, 5),
        ProfileSpec(0.6, 20.0, 0.12, 5),
        ProfileSpec(0.75, 30.0, 0.15, 2),
    )

    val tabletPresets = listOf(
        ProfileSpec(0.25, 5.0, 0.08, 10),
        ProfileSpec(0.35, 10.0, 0.09, 10),
        ProfileSpec(0.4, 15.0, 0.1, 5),
        ProfileSpec(0.5, 20.0, 0.12, 5),
        ProfileSpec(0.6, 30.0, 0.15, 2),
    )
}
