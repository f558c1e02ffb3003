package app.session

import com.uxcam.internals.FailureReason

data class FailedResult(
    val reason: FailureReason,
    val message: String?,
    val exception: Throwable?,
    val trigger: SessionTrigger
) : PreconditionResult()
