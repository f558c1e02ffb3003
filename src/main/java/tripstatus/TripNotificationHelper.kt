package tripstatus

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import me.com.bravono.R

/**
 * Posts the state of the ride being followed as one notification that each new state replaces,
 * so the user sees the driver arriving while the app is in the background.
 */
class TripNotificationHelper(private val context: Context) {

    fun notifyStatus(title: String, text: String) {
        val manager = NotificationManagerCompat.from(context)
        // Without the notification permission the state is only shown in the app.
        if (!manager.areNotificationsEnabled()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.tray_icon)
            .setContentTitle(title)
            .setContentText(text)
            .setOnlyAlertOnce(true)
            .build()
        try {
            manager.notify(NOTIFICATION_ID, notification)
        } catch (_: SecurityException) {
            // Permission withdrawn between the check and the post.
        }
    }

    private companion object {
        const val CHANNEL_ID = "ride_status"
        const val NOTIFICATION_ID = 4711
    }
}
