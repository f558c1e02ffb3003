package app.session

import com.uxcam.internals.TagMode

/**
 * A screen shown in a captured frame: its name, how it was tagged and whether it is an overlay.
 */
data class ScreenInfo(
    val name: String,
    val capturedAtMs: Long,
    val isAutomatic: Boolean,
    val isButton: Boolean,
    val isEditText: Boolean,
    val isFragment: Boolean,
    val tagType: TagMode,
    val elapsedTimestampMs: Long,
    val isOverlay: Boolean
)
