package me.zalnevia.utilitysdk.managers.inappupdates

import androidx.appcompat.app.AppCompatActivity

/**
 * In-app update checks of an activity: watch for a finished download on resume, and check for a
 * newer version with the given configuration.
 */
interface InAppUpdateManager {

    fun observeUpdatesOnResume(activity: AppCompatActivity)

    fun checkForUpdate(activity: AppCompatActivity, inAppConfigurations: InAppUpdateConfig)
}
