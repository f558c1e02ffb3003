/*
 * Opens the about screen each time the view model emits an about event.
 */
package me.com.bravono.v3.helpcenter.presentation.ui

import kotlinx.coroutines.flow.collectLatest

private suspend fun HelpCenterV3Activity.observeAbout() {
    viewModel.aboutEvents().collectLatest {
        openAbout()
    }
}
