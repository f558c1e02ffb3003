package me.com.bravono.v3.promo.ui.components

import kotlin.jvm.internal.Ref

/**
 * Runs onClick only when 400 ms have passed since the last accepted call.
 */
class DebouncedClickAction(
    private val lastClickTime: Ref.LongRef,
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        val now = System.currentTimeMillis()
        if (now - lastClickTime.element >= 400L) {
            onClick()
            lastClickTime.element = now
        }
    }
}
