package me.com.bravono.walletrevamp.ui.wallettopup

import app.belnefen.ValidateNumberRequest
import me.com.bravono.infrastructure.service.utils.FareFormatter
import me.com.bravono.onboarding.utlis.EmptyState
import java.util.Locale

// Sends the number with the Saudi country code and collects the result
internal suspend fun requestBelnefenNumber(
    model: WalletTopUpAmountViewModel,
    belnefenNumber: String,
    balance: Int
) {

    // The "+966" prefix is added here, so belnefenNumber must not include the country code. A
    // missing FareFormatter instance sends a null currency code.
    val request = ValidateNumberRequest(
        mobile = "+966$belnefenNumber",
        currency = FareFormatter.getInstance()?.getCurrencyCode(),
        lang = Locale.getDefault().language
    )

    // Clears any earlier error before the request starts.
    model.errorEvents
        .emit(EmptyState)

    model.repository
        .validateBelnefenNumber(request)
        .collect(ValidateBelnefenNumberCollector(model, balance))

}
