package me.com.bravono.onboarding.ui.bottomsheet

import kotlin.jvm.internal.Ref

/**
 * Forwards a tap to [goBackClick] with `false`, ignoring taps that come within 400 ms of the last
 * accepted one ([latest] holds its time).
 */
class DebouncedGoBackClick(
    private val latest: Ref.LongRef,
    private val goBackClick: (Boolean) -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        onDebouncedClick()
    }

    fun onDebouncedClick() {
        val now = System.currentTimeMillis()
        // Only accepted taps update latest, so a burst of rapid taps cannot keep pushing the quiet
        // window forward.
        if (now - latest.element >= 400L) {
            goBackClick(false)
            latest.element = now
        }
    }
}
