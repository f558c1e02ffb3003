package app.session

import android.app.Activity
import com.uxcam.internals.cg
import com.uxcam.internals.to
import java.lang.ref.WeakReference

/**
 * The activity is held weakly, so a pending request does not keep it alive.
 */
data class ScreenTagRequest(
    val activityRef: WeakReference<Activity>,
    val mode: to,
    val source: cg,
    val providedName: String?,
    val epoch: Long,
    val timestampMs: Long
)
