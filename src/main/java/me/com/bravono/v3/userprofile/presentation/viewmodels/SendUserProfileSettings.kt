/*
 * Submits profile settings through the repository and suspends while each result is collected by a
 * SettingsResultCollector, which updates the view model.
 */
package me.com.bravono.v3.userprofile.presentation.viewmodels

import kotlinx.coroutines.flow.Flow
import app.phone.ApiResult
import okhttp3.ResponseBody

suspend fun sendUserProfileSettings(viewModel: UserProfileViewModel, settings: HashMap<String, Any>) {
    val collector = SettingsResultCollector(viewModel)
    val call = viewModel.repository.updateUserProfileSettings(settings)
    val settingsFlow: Flow<ApiResult<ResponseBody>> = call
    settingsFlow.collect(collector)
}
