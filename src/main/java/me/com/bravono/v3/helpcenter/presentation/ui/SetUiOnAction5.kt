package me.com.bravono.v3.helpcenter.presentation.ui

import me.com.bravono.v3.helpcenter.data.models.HelpCenterAction
import me.com.bravono.v3.helpcenter.presentation.viewmodels.HelpCenterViewModel

/**
 * Passes every action to the view model unchanged.
 */
internal class SetUiOnAction5(private val viewModel: HelpCenterViewModel) : (HelpCenterAction) -> Unit {
    override operator fun invoke(p1: HelpCenterAction) {
        viewModel.onAction(p1)
    }
}
