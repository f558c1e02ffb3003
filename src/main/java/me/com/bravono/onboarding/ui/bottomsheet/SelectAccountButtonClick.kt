/*
 * Debounces select clicks with a shared timestamp: it forwards true only after 400 ms since the
 * last accepted click, and ignored clicks keep the old time.
 */
package me.com.bravono.onboarding.ui.bottomsheet

import kotlin.jvm.internal.Ref

class SelectAccountButtonClick(
    private val latest: Ref.LongRef,
    private val onSelectClick: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() = debouncedClick()

    private fun debouncedClick() {
        val now = System.currentTimeMillis()
        if (now - latest.element >= 400L) {
            onSelectClick(true)
            latest.element = now
        }
    }
}
