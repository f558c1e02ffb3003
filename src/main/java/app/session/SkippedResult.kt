package app.session

import com.uxcam.internals.SkipReason

data class SkippedResult(
    val reason: SkipReason,
    val message: String,
    val trigger: SessionTrigger
) : PreconditionResult()
