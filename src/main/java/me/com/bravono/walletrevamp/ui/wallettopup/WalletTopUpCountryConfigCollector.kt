/*
 * Handles country configuration results. A success clears the error state, stores the
 * points-per-SAR rate that the balance collector divides by, and persists the configuration as
 * JSON. Failures are ignored, so any earlier rate stays.
 */
package me.com.bravono.walletrevamp.ui.wallettopup

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.preferences.PreferenceStore
import me.com.bravono.infrastructure.service.utils.core.GsonUtils
import me.com.bravono.onboarding.utlis.IdleState
import app.belnefen.CountryConfigResponse
import app.phone.ApiResult

internal class WalletTopUpCountryConfigCollector(private val model: WalletTopUpAmountViewModel) :
    FlowCollector<ApiResult<CountryConfigResponse>> {
    override suspend fun emit(value: ApiResult<CountryConfigResponse>) {
        when (value) {
            is ApiResult.Success -> {
                model.errorEvents.emit(IdleState)
                val belnefenConfig = value.data?.belnefenConfig
                // A missing configuration or rate becomes an empty string, which the balance
                // collector treats as no rate, showing "0".
                model.transactionsText.value = belnefenConfig?.burn?.pointsPerSAR.orEmpty()
                PreferenceStore.saveValue(
                    "prefs_belnefen_configs",
                    GsonUtils.toJson(belnefenConfig),
                )
            }

            is ApiResult.Failure -> Unit
        }
    }
}
