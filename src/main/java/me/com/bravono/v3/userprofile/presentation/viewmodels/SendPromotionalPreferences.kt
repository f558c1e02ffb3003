/*
 * Sends promotional preferences with the view model's connect flag, suspending while each result
 * is handled by a PreferencesResultCollector.
 */
package me.com.bravono.v3.userprofile.presentation.viewmodels

import me.com.bravono.models.PromotionalPreferencesDto

suspend fun sendPromotionalPreferences(
    viewModel: UserProfileViewModel,
    promotionalPreferencesDTO: PromotionalPreferencesDto
) {
    val isConnectEnabled = viewModel.isConnectEnabled
    viewModel.repository.updatePromotionalPreferences(isConnectEnabled, promotionalPreferencesDTO)
        .collect(PreferencesResultCollector(viewModel))
}
