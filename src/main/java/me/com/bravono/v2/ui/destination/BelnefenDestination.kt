package me.com.bravono.v2.ui.destination

/**
 * Banner target of the ride flow: the Belnefen rewards screen.
 */
object BelnefenDestination
