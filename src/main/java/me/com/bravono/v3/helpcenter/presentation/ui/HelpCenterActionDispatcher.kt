/*
 * Wraps the view model's onAction as a plain callback, so each HelpCenterEvent passed in goes
 * straight to it.
 */
package me.com.bravono.v3.helpcenter.presentation.ui

import me.com.bravono.v3.helpcenter.data.models.HelpCenterEvent
import me.com.bravono.v3.helpcenter.presentation.viewmodels.HelpCenterViewModel

fun HelpCenterActionDispatcher(viewModel: HelpCenterViewModel): (HelpCenterEvent) -> Unit = { event ->
    viewModel.onAction(event)
}
