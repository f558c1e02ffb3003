/*
 * Reads is_accessibility_mode from PreferenceStore, defaulting to false; comparing with true turns
 * any non-true result into false.
 */
package app.startup

import me.com.bravono.infrastructure.preferences.PreferenceStore

internal class AccessibilityModeChecker {
    fun isAccessibilityModeEnabled(): Boolean {
        return PreferenceStore.getValueOrDefault("is_accessibility_mode", false) == true
    }
}
