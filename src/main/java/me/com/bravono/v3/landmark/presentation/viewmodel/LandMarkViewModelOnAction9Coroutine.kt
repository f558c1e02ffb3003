/*
 * Emits true into the view model's loadingFlow from a suspending call.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

class LandMarkViewModelOnAction9Coroutine(
    private val model: LandMarkViewModel
) {
    suspend operator fun invoke() {
        model.loadingFlow.emit(true)
    }
}
