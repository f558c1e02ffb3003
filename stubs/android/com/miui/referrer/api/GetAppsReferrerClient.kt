/*
 * Stand-in for a phone maker's app-store install-referrer client (not served here), which the
 * attribution SDK asks while it starts. No such store exists on this machine, so a connection
 * reports the service as unavailable and no referrer is ever read.
 */
package com.miui.referrer.api

import android.content.Context

class GetAppsReferrerClient private constructor() {

    fun startConnection(listener: GetAppsReferrerStateListener) {
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE)
    }

    fun endConnection() {}

    fun isReady(): Boolean = false

    fun getInstallReferrer(): GetAppsReferrerDetails =
        throw IllegalStateException("The referrer service is not connected")

    class Builder internal constructor() {
        fun build(): GetAppsReferrerClient = GetAppsReferrerClient()
    }

    companion object {
        const val SERVICE_UNAVAILABLE = 1

        fun newBuilder(context: Context): Builder = Builder()
    }
}

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)

    fun onGetAppsServiceDisconnected()
}

class GetAppsReferrerDetails(
    private val referrer: String,
    private val version: String,
    private val clickSeconds: Long,
    private val installSeconds: Long,
) {
    fun getInstallReferrer(): String = referrer
    fun getInstallVersion(): String = version
    fun getReferrerClickTimestampSeconds(): Long = clickSeconds
    fun getReferrerClickTimestampServerSeconds(): Long = clickSeconds
    fun getInstallBeginTimestampSeconds(): Long = installSeconds
    fun getInstallBeginTimestampServerSeconds(): Long = installSeconds
}
