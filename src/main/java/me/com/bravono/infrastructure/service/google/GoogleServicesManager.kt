/*
 * Starts Google-related setup on a background IO coroutine. It first fires off a separate
 * coroutine that fetches the advertising ID, then checks Play Services status and initializes the
 * Maps SDK only when that status is SUCCESS. Any other status surfaces as an exception whose
 * message is the numeric status code; init catches it and sends it to CrashReporter under the key
 * "Connection Result".
 */
package me.com.bravono.infrastructure.service.google

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.maps.MapsInitializer
import com.norvevik.XmsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import me.com.bravono.application.EasyApp
import me.com.bravono.infrastructure.service.utils.core.ConnectivityUtils
import me.com.bravono.infrastructure.service.utils.core.CrashReporter

object GoogleServicesManager {

    /**
     * SupervisorJob keeps a failed child from cancelling the scope, so a later init call can still
     * launch in it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun init() {
        scope.launch {
            try {
                registerAdvertisingInBackground()
                if (checkPlayServicesAvailable()) {
                    initMapsSdk()
                }
            } catch (e: Exception) {
                CrashReporter
                    .createMessageReport("Google Play Services not available")
                    .setKey("Connection Result", e.message)
                    .send()
            }

        }
    }

    private fun initMapsSdk() {
        try {
            MapsInitializer.initialize(EasyApp.Companion.getInstance())
        } catch (e: Exception) {
            CrashReporter.createExceptionReport(e).send()
        }
    }

    /**
     * Returns true or throws, never false, so the if in init passes only on success and every
     * other status ends in the catch there.
     */
    @Throws(Exception::class)
    private fun checkPlayServicesAvailable(): Boolean {
        val connectionResult: Int = ConnectivityUtils
            .getPlayServicesStatus(EasyApp.Companion.getInstance())
        if (connectionResult != ConnectionResult.SUCCESS) {
            throw Exception(connectionResult.toString())
        }

        return true
    }

    private fun registerAdvertisingInBackground() {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                XmsUtils.getAdvertisingID(EasyApp.Companion.getInstance())
            }
        } catch (e: Exception) {
            CrashReporter.createExceptionReport(e).send()
        }
    }
}
