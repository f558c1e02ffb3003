/*
 * Adapts the view model's event handling to a plain function so the support inbox screen can send
 * events straight to it.
 */
package me.com.bravono.v3.helpcenter.presentation.ui

import me.com.bravono.v3.helpcenter.data.models.HelpCenterEvent
import me.com.bravono.v3.helpcenter.presentation.viewmodels.HelpCenterViewModel

internal class SupportInboxOnAction(private val viewModel: HelpCenterViewModel) : (HelpCenterEvent) -> Unit {
    override operator fun invoke(p1: HelpCenterEvent) {
        viewModel.onAction(p1)
    }
}
