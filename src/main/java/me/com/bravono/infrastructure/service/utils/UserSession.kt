package me.com.bravono.infrastructure.service.utils

/**
 * The screens reach the fare formatter under this name.
 */
typealias UserSession = FareFormatter
