/*
 * Debounced landmark-title click handler: a tap launches HeaderLandmarkCoroutine in the given
 * scope with the title and item state, unless it comes within 400 ms of the last accepted tap.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LandmarkTitleClick(
    private val lastClickTime: Ref.LongRef,
    private val scope: CoroutineScope,
    private val title: String,
    private val state: MutableState<LazyListItemInfo?>,
) : () -> Unit {
    override fun invoke() {
        val currentTime = System.currentTimeMillis()
        // Ignore clicks that come within 400 ms of the previous one
        if (currentTime - lastClickTime.element >= 400L) {
            scope.launch(block = HeaderLandmarkCoroutine(title, state))
            // Stamped only on accepted taps, so after one at 0 ms, a tap at 300 is dropped and one
            // at 450 launches.
            lastClickTime.element = currentTime
        }
    }
}
