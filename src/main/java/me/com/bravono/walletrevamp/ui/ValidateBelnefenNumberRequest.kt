/*
 * Builds the validation request from the entered number, the formatter's currency code and the
 * device language, then collects the repository's results with ValidateBelnefenNumberCollector.
 */
package me.com.bravono.walletrevamp.ui

import me.com.bravono.infrastructure.service.utils.FareFormatter
import me.com.bravono.onboarding.utlis.EmptyState
import app.belnefen.ValidateNumberRequest
import java.util.Locale

internal suspend fun MyWalletViewModel.validateBelnefenNumberRequest(
    belnefenNumber: String,
    isFromDeepLink: Boolean,
    balance: Int
) {
    val currencyCode = FareFormatter.getInstance()?.getCurrencyCode()
    // Only the language part of the default locale is sent, for example "en" for an English (US)
    // locale.
    val country = Locale.getDefault().language
    // The number is entered without the country prefix
    val request = ValidateNumberRequest("+966$belnefenNumber", currencyCode, country)
    errorEvents.emit(EmptyState)
    repository.validateBelnefenNumber(request).collect(ValidateBelnefenNumberCollector(isFromDeepLink, this, balance))
}
