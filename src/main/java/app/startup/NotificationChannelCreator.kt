/*
 * Registers the app's notification channel with the system NotificationManager at default
 * importance. Android treats creating an existing channel id as an update of its name and
 * description, so repeated calls add no duplicate.
 */
package app.startup

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

internal class NotificationChannelCreator(private val context: Context) {
    fun createNotificationChannel2() {
        val name: CharSequence = "mainapp.channel"
        val descriptionText = "test channel"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel("EASYAPP_NOTIFICATION_CHANNAL", name, importance)
        channel.description = descriptionText
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    companion object {
        /**
         * These constants repeat the literals in createNotificationChannel2, which does not read
         * them, so changing one without the other makes them disagree.
         */
        const val CHANNEL_ID: String = "EASYAPP_NOTIFICATION_CHANNAL"
        const val CHANNEL_NAME: String = "mainapp.channel"
        const val CHANNEL_DESCRIPTION: String = "test channel"
    }
}
