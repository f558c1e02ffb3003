package me.com.bravono.infrastructure.service.utils

/**
 * The wallet screens reach the fare formatter (currency code and symbol of the current area) under this name.
 */
typealias CurrencyManager = FareFormatter
