package me.com.bravono.v3.helpcenter.presentation.ui

import me.com.bravono.v3.helpcenter.data.models.HelpCenterAction
import me.com.bravono.v3.helpcenter.presentation.viewmodels.HelpCenterViewModel

/**
 * Lets UI callers dispatch actions without holding the view model.
 */
fun HelpCenterActionDispatcher(viewModel: HelpCenterViewModel): (HelpCenterAction) -> Unit = { event ->
    viewModel.onAction(event)
}
