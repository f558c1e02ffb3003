/*
 * Handles each result of a profile-settings update. A successful non-null body is read as JSON,
 * and its "customer" entry is parsed into a Customer. That Customer is stored in both the
 * selected-option and user-profile states and saved through the customer repository, and a
 * translated success message is emitted. A failure emits a formatted error message instead. Both
 * outcomes use the same email error flow.
 */
package me.com.bravono.v3.userprofile.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import app.phone.ApiResult
import com.google.gson.Gson
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.models.Customer
import okhttp3.ResponseBody
import org.json.JSONObject

internal class SettingsResultCollector(
    private val viewModel: UserProfileViewModel
) : FlowCollector<ApiResult<ResponseBody>> {
    override suspend fun emit(value: ApiResult<ResponseBody>) {
        handleSettingsResult(value)
    }

    private suspend fun handleSettingsResult(result: ApiResult<ResponseBody>) {
        when (result) {
            is ApiResult.Success -> {
                val success = result
                val responseBody = success.readData()
                if (responseBody != null) {
                    val gson = Gson()
                    // The body is read only once here, because ResponseBody.string() consumes the
                    // stream.
                    val jsonString = responseBody.string()
                    // The updated customer is returned under the "customer" key.
                    val jsonObject = JSONObject(jsonString)
                    // getString throws JSONException when the key is absent.
                    val customerJson = jsonObject.getString("customer")
                    viewModel.selectedOptionState.value = gson.fromJson(customerJson, Customer::class.java)
                    viewModel.userProfileState.value = viewModel.selectedOptionState.value
                    CustomerRepositoryImpl.getInstance().saveCustomerAsync(viewModel.selectedOptionState.value)
                    val message = viewModel.translate("profile_updated_successfully")
                    viewModel.emailErrorFlow.emit(message)
                }
            }
            is ApiResult.Failure -> {
                val failure = result
                val errorMessage = viewModel.formatError(failure.readErrorBody(), failure.readErrorCode())
                viewModel.emailErrorFlow.emit(errorMessage)
            }
        }
    }
}
