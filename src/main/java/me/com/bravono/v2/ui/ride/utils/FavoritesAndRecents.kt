package me.com.bravono.v2.ui.ride.utils

/** The saved, recent and frequent addresses of the rider, under the name the screens use. */
typealias FavoritesAndRecents = FavoritesAndRecentsV2
