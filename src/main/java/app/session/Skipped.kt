/*
 * Session outcome for a skipped session, holding a SkipReason and details.
 */
package app.session

import com.uxcam.internals.SkipReason

data class Skipped(val reason: SkipReason, val details: String) : SessionOutcome()
