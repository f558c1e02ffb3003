/*
 * Fetches the country configuration and feeds each result to its collector.
 */
package me.com.bravono.walletrevamp.ui.wallettopup

internal suspend fun WalletTopUpAmountViewModel.loadCountryConfig(countryCode: String) {
    repository.getCountryConfig(countryCode).collect(WalletTopUpCountryConfigCollector(this))
}
