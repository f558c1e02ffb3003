/*
 * On invoke, reads the current value and passes it to trackRideStateHome, using an empty string
 * when the value is null. It then sends OnBackPressed to the same view model.
 */
package me.com.bravono.v3.landmark.presentation

import androidx.compose.runtime.State
import me.com.bravono.v3.postacceptance.data.models.PostAcceptanceAction
import me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModel

class SubmitValueAction(
    private val model: PostAcceptanceViewModel,
    private val valueState: State<String?>
) : () -> Unit {
    override fun invoke() {
        val value = valueState.value
        model.trackRideStateHome(value ?: "")
        model.onAction(PostAcceptanceAction.OnBackPressed)
    }
}
