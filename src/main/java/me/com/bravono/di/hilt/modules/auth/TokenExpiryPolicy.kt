/*
 * Decides whether enough time has passed since the last token fetch, using a buffer read from
 * remote config.
 */
package me.com.bravono.di.hilt.modules.auth

import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import java.util.concurrent.atomic.AtomicLong

object TokenExpiryPolicy {
    // Remote value is in seconds; falls back to 30 seconds
    private fun getJwtAuthBufferMillis(): Long {
        val remote = RemoteConfigProvider.getRemoteString("fetch_jwt_auth_buffer")

        // A remote value of 45 gives 45,000 ms; anything that does not parse as a Long gives the
        // 30,000 ms default.
        return remote.toLongOrNull()?.times(1000) ?: 30_000L
    }

    fun isRefreshDue(lastTimeFetched: AtomicLong): Boolean {
        val bufferMs = getJwtAuthBufferMillis()
        val timeSinceLastFetch = System.currentTimeMillis() - lastTimeFetched.get()

        // With lastTimeFetched at 0, the elapsed time is the whole current epoch time, so the
        // first check is due.
        return timeSinceLastFetch >= bufferMs
    }

}
