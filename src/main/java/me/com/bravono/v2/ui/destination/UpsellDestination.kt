package me.com.bravono.v2.ui.destination

/**
 * Banner target of the ride flow: the ride booking screen, where the upsold services are offered.
 */
object UpsellDestination
