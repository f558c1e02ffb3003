/*
 * Answers on/off questions by feature name: an override set through setFlagOverride wins,
 * otherwise a fixed list of names is on and any other name is off.
 */
package app.session

/**
 * Global feature toggles for fail-open capability management.
 */
internal object FeatureFlags {
    /**
     * Plain map with no locking; a later override for the same name replaces the earlier one.
     */
    private val overrides: MutableMap<String, Boolean> = mutableMapOf()

    fun setFlagOverride(feature: String, enabled: Boolean) {
        overrides[feature] = enabled
    }

    /**
     * For example, "auto_recovery" returns true until overridden to false, and an unlisted name
     * returns false.
     */
    fun isFeatureEnabled(feature: String): Boolean {
        // First check for runtime overrides
        overrides[feature]?.let { return it }

        // Known features are enabled by default
        return when (feature) {
            "cancel_gateway_enabled",
            "thread_safe_video_handler",
            "session_state_manager",
            "advanced_telemetry",
            "self_healing_enabled",
            "streaming_encryption",
            "unified_memory_management",
            "smart_upload_queue",
            "enhanced_session_bundler",
            "auto_recovery",
            "atomic_file_operations",
            "modular_file_processor",
            -> true

            else                                                                                                                      -> false
        }
    }
}
