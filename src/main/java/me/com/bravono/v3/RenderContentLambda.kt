/*
 * Composable content lambda that draws the ride main screen through RenderContent, skipping
 * recomposition when allowed and wrapping the call in trace events while tracing is active.
 */
package me.com.bravono.v3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Render ride main screen content
 */
internal class RenderContentLambda(private val activity: MainActivity) : Function2<Composer, Int, Unit> {
    override fun invoke(m: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 3) == 2 && m.skipping) {
            m.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // Start and end events are emitted only while tracing is on, so each start is
                // paired with the end below.
                traceEventStart(
                    -258614421, changed, -1,
                    "me.com.bravono.v3.MainActivity.renderRideMainScreen.<anonymous>.<anonymous> (MainActivity.kt:565)"
                )
            }
            RenderContent(activity, m, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
