package app.session

import com.uxcam.internals.ScreenTagType

/**
 * Represents a screen in the analytics context.
 *
 * Captures screen identification and tagging information for analytics purposes.
 *
 * @param name Screen name/identifier (e.g., class name or custom screen name)
 * @param isUserTagged True if screen was manually tagged by user
 * @param screenTagType Screen tagging method ([ScreenTagType] constant)
 * @param isFragment True if this represents a Fragment screen
 * @param tagger Identifier of entity that tagged this screen
 */
data class Screen(
    /** Screen name/identifier */
    val name: String,
    /** True if manually tagged by user via API */
    val isUserTagged: Boolean = false,
    /** Screen tagging method ([ScreenTagType]) */
    val screenTagType: ScreenTagType = ScreenTagType.ACTIVITY_MANUAL,
    /** True if this represents a Fragment screen */
    val isFragment: Boolean = false,
    /** Entity that tagged this screen (class name, tag string, etc.) */
    val tagger: String = ""
)
