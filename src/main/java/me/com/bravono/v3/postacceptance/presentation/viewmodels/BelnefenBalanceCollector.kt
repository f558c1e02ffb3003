/*
 * Turns each Belnefen balance result into a banner value on the view model, then validates the
 * Belnefen number whatever the outcome. On success with a balance, the stored config JSON is
 * parsed for the burn points-per-SAR rate, the balance is divided by that rate, and the quotient
 * string goes into bannerState. A failure skips the banner and goes straight to validation.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import app.phone.ApiResult
import app.belnefen.BelnefenBalanceResponse
import app.belnefen.BelnefenConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.preferences.PreferenceStore
import me.com.bravono.infrastructure.service.utils.core.GsonUtils

internal class BelnefenBalanceCollector(
    private val viewModel: PostAcceptanceViewModel,
    private val belnefenNumber: String,
    private val scope: CoroutineScope,
) : FlowCollector<ApiResult<BelnefenBalanceResponse>> {

    override suspend fun emit(value: ApiResult<BelnefenBalanceResponse>) = onBelnefenBalanceResult(value)

    private fun onBelnefenBalanceResult(value: ApiResult<BelnefenBalanceResponse>) {
        when (value) {
            is ApiResult.Success -> {
                val availableBalance = value.data?.body?.availableBalance
                if (availableBalance != null) {
                    val belnefenConfigsJson = PreferenceStore.getValueOrDefault<String?>(
                        "prefs_belnefen_configs",
                        ""
                    )
                    // With no stored config JSON, bannerState is not written and keeps its earlier
                    // value.
                    if (!belnefenConfigsJson.isNullOrEmpty()) {
                        val belnefenConfigs = GsonUtils
                            .fromJsonClass(belnefenConfigsJson, BelnefenConfig::class.java)
                        val pointsPerSar = belnefenConfigs?.burn
                            ?.pointsPerSAR
                            ?.toIntOrNull()
                            ?.takeIf { it > 0 }
                        // Divides the available balance by the configured rate; "0" when no positive rate is set.
                        val sarEquivalent = pointsPerSar?.let { pointsPerSarValue ->
                            val availablePoints = availableBalance.toIntOrNull()
                            // Integer division truncates, so balance "250" at rate "10" gives
                            // "25", and "255" also gives "25". A balance that does not parse as an
                            // Int also ends as "0".
                            availablePoints?.div(pointsPerSarValue)?.toString()
                        } ?: "0"
                        viewModel.bannerState.value = sarEquivalent
                    }
                }
                // Runs after any banner update, and also when the balance or the config is
                // missing.
                viewModel.validateBelnefenNumber(belnefenNumber)
            }
            is ApiResult.Failure -> viewModel.validateBelnefenNumber(belnefenNumber)
        }
    }
}
