/*
 * Acts as a disposable effect result that removes the given observer from the owner's lifecycle
 * when the effect leaves composition or restarts.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
