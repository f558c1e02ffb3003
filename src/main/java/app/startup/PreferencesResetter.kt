/*
 * Sets up PreferenceStore with the context, then runs its legacy preference migration. AppState
 * runs this before anything reads PreferenceStore.
 */
package app.startup

import android.content.Context
import me.com.bravono.infrastructure.preferences.PreferenceStore

internal class PreferencesResetter(private val context: Context) {
    fun clearPreferences() {
        PreferenceStore.initialize(context)
        PreferenceStore.migrateLegacyPrefs(context)
    }
}
