/*
 * Adapts the view model's getLocalizedText into a plain key-to-text function.
 */
package me.com.bravono.v3.helpcenter.presentation.ui

import me.com.bravono.v3.helpcenter.presentation.viewmodels.HelpCenterViewModel

fun LocalizedTextReference(viewModel: HelpCenterViewModel): (String) -> String = { key ->
    viewModel.getLocalizedText(key)
}
