package me.com.bravono.utils

import java.util.UUID
import me.com.bravono.infrastructure.preferences.PreferenceStore

/**
 * Ids sent in the request headers: one per app session (cleared on logout) and one per install
 * (kept in the preference store).
 */
object UuidProvider {

    private var sessionUuid: UUID? = null

    @Synchronized
    fun getSessionUuid(): UUID = sessionUuid ?: UUID.randomUUID().also { sessionUuid = it }

    @Synchronized
    fun clearSessionUuid() {
        sessionUuid = null
    }

    @Synchronized
    fun getInstallUuid(): UUID {
        val stored = PreferenceStore.getStringValue(PreferenceStore.PrefKeys.idKey)
        if (!stored.isNullOrEmpty()) return UUID.fromString(stored)
        val created = UUID.randomUUID()
        PreferenceStore.saveValue(PreferenceStore.PrefKeys.idKey, created.toString())
        return created
    }
}
