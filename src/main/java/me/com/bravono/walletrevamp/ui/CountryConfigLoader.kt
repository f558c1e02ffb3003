/*
 * Suspends while each country config result for countryCode goes to a CountryConfigCollector.
 */
package me.com.bravono.walletrevamp.ui

// File: CountryConfigLoader.kt
suspend fun MyWalletViewModel.loadCountryConfig(countryCode: String) {
    repository.getCountryConfig(countryCode).collect(CountryConfigCollector(this))
}
