/*
 * Holds a weakly referenced activity, view roots and scaling factor.
 */
package app.session

import java.lang.ref.WeakReference

data class OcclusionContext(val activityRef: WeakReference<*>, val viewRoots: List<*>, val scalingFactor: Float = 1.0f)
