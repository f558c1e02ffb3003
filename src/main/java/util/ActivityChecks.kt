package util

import android.app.Activity

/** Checks on an activity before its windows are drawn. */
object ActivityChecks {
    /** An activity that is finishing or destroyed has no overlay windows worth drawing. */
    fun shouldSkipOverlayDraw(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed
}
