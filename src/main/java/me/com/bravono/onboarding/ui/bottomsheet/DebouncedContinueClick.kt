package me.com.bravono.onboarding.ui.bottomsheet

import kotlin.jvm.internal.Ref

/**
 * Swallows taps that occur within 400 ms of the previous accepted tap; otherwise delegates to
 * [onContinueClick] and stamps [latest] with the current wall-clock time.
 */
class DebouncedContinueClick(
    private val latest: Ref.LongRef,
    private val onContinueClick: () -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        onDebouncedClick()
    }

    fun onDebouncedClick() {
        val now = System.currentTimeMillis()
        if (now - latest.element >= 400L) {
            onContinueClick()
            // The time is stamped after onContinueClick returns, so the callback runs before the
            // 400 ms window starts for later taps.
            latest.element = now
        }
    }
}
