/*
 * Holds what a screen tag needs: the activity held by a weak reference, the tag's mode and source,
 * an optional given name, an epoch and a millisecond timestamp.
 */
package app.session

import android.app.Activity
import com.uxcam.internals.TagSource
import com.uxcam.internals.TagMode
import java.lang.ref.WeakReference

data class ScreenTagRequest(
    val activityRef: WeakReference<Activity>,
    val mode: TagMode,
    val source: TagSource,
    val providedName: String?,
    val epoch: Long,
    val timestampMs: Long
)
