/*
 * Exposes the preferences property of one PreferenceManager as a mutable property reference. Both
 * accessors cast the bound receiver back to PreferenceManager, and set also casts the value, so a
 * non-SharedPreferences argument throws ClassCastException.
 */
package me.com.bravono.infrastructure.preferences

import android.content.SharedPreferences
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound property reference to PreferenceManager.preferences
internal class PreferenceManagerPreferencesReference(manager: PreferenceManager) :
    MutablePropertyReference0Impl(
        manager, PreferenceManager::class.java,
        "preferences", "getPreferences()Landroid/content/SharedPreferences;", 0
    ) {
    override fun set(value: Any?) {
        (receiver as PreferenceManager).preferences = value as SharedPreferences
    }

    override fun get(): Any? {
        return (receiver as PreferenceManager).preferences
    }
}
