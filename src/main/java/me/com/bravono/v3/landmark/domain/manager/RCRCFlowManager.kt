/*
 * Holds the current flow selection as one process-wide mutable singleton that every caller reads
 * and writes. It keeps a nullable flow type, an enabled flag, a params map and a default-flow
 * flag.
 */
package me.com.bravono.v3.landmark.domain.manager

object RCRCFlowManager {

    private var flowType: FlowType? = null
    private var flowEnabled: Boolean = false
    private var params: Map<String, String> = mapOf()
    private var defaultFlow: Boolean = false

    /**
     * Sets defaultFlow to true, not back to its initial false. After a reset, isDefaultFlow()
     * stays true until setFlowEnabled(true) or setDefaultFlow() changes it.
     */
    fun reset() {
        flowType = null
        params = mapOf()
        flowEnabled = false
        defaultFlow = true
    }

    fun getFlowType(): FlowType? = flowType

    fun isFlowEnabled(): Boolean = flowEnabled

    fun setDefaultFlow(value: Boolean = false) {
        defaultFlow = value
    }

    /**
     * Matching ignores case, so "LAST_MILE" maps to FlowType.LAST_MILE. A null or unknown string
     * clears the type to null.
     */
    fun setFlowTypeFromString(type: String? = null) {
        flowType = when (type?.lowercase()) {
            FlowTypeKeys.LAST_MILE -> FlowType.LAST_MILE
            FlowTypeKeys.FIRST_MILE -> FlowType.FIRST_MILE
            else -> null
        }
    }


    /**
     * Enabling the flow also clears defaultFlow, while disabling it leaves defaultFlow unchanged.
     */
    fun setFlowEnabled(value: Boolean = false) {
        flowEnabled = value
        if (value) defaultFlow = false
    }

    fun isFirstMile(): Boolean = flowType == FlowType.FIRST_MILE

    fun isLastMile(): Boolean = flowType == FlowType.LAST_MILE

    fun isDefaultFlow(): Boolean = defaultFlow

    enum class FlowType {
        FIRST_MILE,
        LAST_MILE
    }

    object FlowTypeKeys {
        const val LAST_MILE = "last_mile"
        const val FIRST_MILE = "first_mile"
    }
}
