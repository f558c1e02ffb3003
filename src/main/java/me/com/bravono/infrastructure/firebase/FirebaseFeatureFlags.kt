package me.com.bravono.infrastructure.firebase

import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider

/** The remote-config switch between the revamped and the current wallet top-up screen. */
object FirebaseFeatureFlags {
    private const val IS_WALLET_TOP_UP_REVAMPED = "is_wallet_top_up_revamped"

    fun isEnabled(): Boolean = RemoteConfigProvider.isEnabled(IS_WALLET_TOP_UP_REVAMPED)
}
