/*
 * Stores the country's burn rate in balanceState for the later balance division and saves
 * belnefenConfig as JSON under a preference key. A failed result changes nothing.
 */
package me.com.bravono.walletrevamp.ui

import app.belnefen.CountryConfigResponse
import app.phone.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.preferences.PreferenceStore
import me.com.bravono.infrastructure.service.utils.core.GsonUtils

// File: CountryConfigCollector.kt
class CountryConfigCollector(
    private val viewModel: MyWalletViewModel
) : FlowCollector<ApiResult<CountryConfigResponse>> {

    override suspend fun emit(value: ApiResult<CountryConfigResponse>) {
        viewModel.handleCountryConfig(value)
    }

    /**
     * It is always called on viewModel itself, so the receiver and the viewModel field are the
     * same object.
     */
    private suspend fun MyWalletViewModel.handleCountryConfig(result: ApiResult<CountryConfigResponse>) {
        when (result) {
            is ApiResult.Success -> {
                val config = result.data
                // Holds points per SAR as text, empty when any link is null;
                // BelnefenBalanceCollector later parses it as the divisor.
                viewModel.balanceState.value =
                    config?.belnefenConfig?.burn?.pointsPerSAR.orEmpty()
                // This runs on every success, including one whose config or belnefenConfig is
                // null, in which case null is passed to GsonUtils.toJson.
                PreferenceStore.saveValue(
                    key = "prefs_belnefen_configs",
                    value = GsonUtils.toJson(config?.belnefenConfig)
                )
            }
            is ApiResult.Failure -> {
            }
        }

    }
}
