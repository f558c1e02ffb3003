/*
 * Adapts the view model's localized-text lookup to a plain string-to-string function for the
 * support chat screen.
 */
package me.com.bravono.v3.helpcenter.presentation.ui

import me.com.bravono.v3.helpcenter.presentation.viewmodels.HelpCenterViewModel

internal class SupportChatLocalizedText(private val viewModel: HelpCenterViewModel) : (String) -> String {
    override operator fun invoke(p1: String): String {
        return viewModel.getLocalizedText(p1)
    }
}
