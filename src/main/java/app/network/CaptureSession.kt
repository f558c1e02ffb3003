/*
 * Tracks a process-wide flow id and app session id and turns them into string maps of request
 * parameters, along with the customer id and the last location accuracy. Callers renew an id to
 * start a flow or session and clear it to end one. A cleared id is left out of every map until it
 * is renewed.
 */
package app.network

import java.util.HashMap
import java.util.UUID
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.utils.isHms

object CaptureSession {

    private const val CAP_PREFIX = "cap"
    private const val NA_VALUE = "na"
    private const val HCAP_MODE = "hcap"
    private const val ACAP_MODE = "acap"

    private const val USER_KEY = "user"
    private const val FLOW_KEY = "flow"
    private const val APP_SESSION_KEY = "appsession"
    private const val GPS_STRENGTH_KEY = "gstrength"
    private const val INTERNET_STRENGTH_KEY = "istrength"

    /**
     * Both ids stay null until the matching renew call runs, and the clear calls set them back to
     * null.
     */
    private var flowId: String? = null
    private var sessionId: String? = null

    private fun getGpsStrength(): String {
        return StringBuilder().also { strength ->
            LocationTrackingService.lastLocation?.let {
                // Uses the accuracy of the last known location; with no location the value is
                // "na".
                strength.append(it.accuracy)
            } ?: strength.append(NA_VALUE)
        }.toString()
    }

    private fun getInternetStrength(): String {
        return StringBuilder().toString()
    }

    private fun getCapMode(): String {
        return if ("hms".isHms) HCAP_MODE else ACAP_MODE
    }

    private fun getUserCapId(): String {
        return StringBuilder().also { userCapId ->
            userCapId.append(CAP_PREFIX).append("-")
            // Yields "cap-<id>", or "cap-na" when the customer has no id.
            CustomerRepositoryImpl.getInstance().getCustomer().id?.let {
                userCapId.append(it)
            } ?: userCapId.append(NA_VALUE)
        }.toString()
    }

    fun renewAppSession() {
        // Gives a random UUID with the mode appended, for example "<uuid>-hcap" or "<uuid>-acap".
        sessionId = "${UUID.randomUUID()}-${getCapMode()}"
    }

    fun renewFlowId() {
        flowId = "${UUID.randomUUID()}-${getCapMode()}"
    }

    fun getFlowParams(): HashMap<String, String> {
        return hashMapOf<String, String>().apply {
            // The map stays empty while no flow id is set.
            flowId?.let {
                this[FLOW_KEY] = it
            }
        }
    }

    fun getAppSession() = sessionId

    fun buildCapParams(): HashMap<String, String> {
        return hashMapOf<String, String>().apply {
            // user, gstrength and istrength are always present; flow and appsession appear only
            // once renewed.
            put(USER_KEY, getUserCapId())
            put(GPS_STRENGTH_KEY, getGpsStrength())
            put(INTERNET_STRENGTH_KEY, getInternetStrength())
            flowId?.let {
                put(FLOW_KEY, it)
            }
            sessionId?.let {
                put(APP_SESSION_KEY, it)
            }
        }
    }

    fun clearFlowId() {
        flowId = null
    }
    fun clearAppSession() {
        sessionId = null
    }

}
