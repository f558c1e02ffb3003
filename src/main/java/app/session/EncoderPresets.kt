package app.session

/**
 * Video presets per quality profile 1..5 (index profile - 1), for phones and tablets: the screen
 * scale, frame rate, bits per pixel and key-frame interval that EncoderSettingsProvider reads.
 * Only the default profile (3) is given, by EncoderSettingsProvider's own examples (scale 0.5,
 * 15 fps, 0.1 bits per pixel); its key-frame interval follows ScreenVideoController's rule
 * (100 / fps within 1..10 s). No file gives the other profiles or a tablet table, so every
 * profile uses these values.
 */
internal object EncoderPresets {
    class ProfileSpec(val scale: Double, val fps: Double, val bitsPerPixel: Double, val iFrameIntervalSec: Int)

    val mobilePresets = List(5) { ProfileSpec(0.5, 15.0, 0.1, 6) }

    val tabletPresets = mobilePresets
}
