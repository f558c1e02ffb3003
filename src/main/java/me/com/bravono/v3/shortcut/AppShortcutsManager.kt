/*
 * Builds the two launcher shortcuts, create ride and rebook last ride, and installs them as the
 * app's dynamic shortcuts. Both builders go through buildSplashIntent, so either shortcut opens
 * SplashActivity with shortcut extras. They differ only in ID, label keys and the
 * rideBookingShortcut flag. updateShortcuts replaces the whole dynamic list on an IO coroutine,
 * and clearDynamicShortcuts removes it. Both return quietly when the ShortcutManager service is
 * unavailable.
 */
package me.com.bravono.v3.shortcut

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.util.Log
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.com.bravono.onboarding.ui.splash.SplashActivity
import me.com.raltatia.repos.TranslationManager

object AppShortcutsManager {
    /**
     * Stable IDs: publishing a shortcut with an ID already in the list replaces that entry rather
     * than adding a duplicate.
     */
    private const val rebookRideShortcutId = "rebook_last_ride"
    private const val createRideShortcutId = "create_ride"


    fun buildSplashIntent(
        context: Context,
        rideBookingShortcut: Boolean = false
    ): Intent {
        return Intent(context, SplashActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            // Both extras are always written, so the receiver sees rideBookingShortcut false for
            // the create-ride shortcut, not a missing key.
            putExtra("navigatingFromShortcut", true)
            putExtra("rideBookingShortcut", rideBookingShortcut)
            // If SplashActivity is already in the task, the activities above it are cleared and
            // the existing instance gets the intent through onNewIntent instead of a new instance
            // being stacked.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP.or(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }

    fun clearDynamicShortcuts(context: Context) {
        // A null service ends the call with nothing removed.
        val shortcutManager =
            ContextCompat.getSystemService(context, ShortcutManager::class.java) ?: return
        shortcutManager.removeAllDynamicShortcuts()
    }

    fun createRideShortcut(
        context: Context,
        translationManager: TranslationManager
    ): ShortcutInfo {
        return ShortcutInfo.Builder(context, createRideShortcutId).apply {
            setShortLabel(translationManager.getTranslation("create_ride_app_shortcut"))
            setLongLabel(translationManager.getTranslation("create_ride_app_shortcut_description"))
            // shortcut icon resource id
            setIcon(Icon.createWithResource(context, 2131755010))
            setIntent(
                buildSplashIntent(context = context)
            )
        }.build()
    }

    fun createRebookShortcut(
        context: Context,
        translationManager: TranslationManager
    ): ShortcutInfo {
        return ShortcutInfo.Builder(context, rebookRideShortcutId).apply {
            setShortLabel(translationManager.getTranslation("rebook_ride_app_shortcut"))
            setLongLabel(translationManager.getTranslation("rebook_ride_app_shortcut_description"))
            // shortcut icon resource id
            setIcon(Icon.createWithResource(context, 2131755010))
            setIntent(
                buildSplashIntent(context = context, rideBookingShortcut = true)
            )
        }.build()
    }

    /**
     * Replaces the dynamic shortcuts: the create-ride shortcut is always set,
     * the rebook shortcut only when a last ride request is given.
     */
    fun updateShortcuts(
        context: Context,
        rideParam: Map<String, Any>?,
        translationManager: TranslationManager
    ) {
        val shortcutManager =
            ContextCompat.getSystemService(
                context,
                ShortcutManager::class.java
            ) ?: return
        // A fresh scope is made on every call, so the translation lookups and the shortcut write
        // run off the caller's thread and the caller does not wait for them.
        val mainScope = CoroutineScope(Dispatchers.IO)
        mainScope.launch {
            val rideShortcuts = mutableListOf(
                createRideShortcut(context, translationManager = translationManager)
            )
            // Only the presence of a non-empty map matters; its contents are never read. A null or
            // empty map gives a list with create ride alone.
            if (!rideParam.isNullOrEmpty()) {
                rideShortcuts.add(
                    createRebookShortcut(
                        context,
                        translationManager = translationManager
                    )
                )
            }
            // Any exception from the system call is logged and dropped, so a rejected update
            // leaves the previous shortcuts in place.
            try {
                // Assigning the list replaces every dynamic shortcut. If an earlier call set both
                // and rideParam is now empty, the rebook shortcut disappears.
                shortcutManager.dynamicShortcuts = rideShortcuts
            } catch (exception: Exception) {
                Log.e("AppShortcutsManager", exception.toString())
            }

        }
    }
}
