/*
 * Posts the app's system notifications: generic pushes, pushes reported to CleverTap, store update
 * prompts, landmark and help-center deep links, and driver chat messages. Most entry points wrap a
 * target activity in a PendingIntent and pass it to NotificationManager, usually with a title as
 * tag, so tag and ID together decide which earlier notification is replaced. The only shared state
 * is the cached channel, created lazily by ensureChannel and used by update and chat
 * notifications; the other paths name their channel themselves. Chat notifications also save a
 * recent-chat summary and send an in-app broadcast before posting.
 */
package me.com.bravono.infrastructure.service.utils

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import chat.ChatMessage
import chat.ChatPayload
import com.clevertap.android.sdk.CleverTapAPI
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.models.RecentChat
import me.com.bravono.onboarding.ui.splash.SplashActivity
import me.com.bravono.v2.ui.chat.ChatV2Activity
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity
import me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterDestination
import me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterV3Activity
import me.com.bravono.v3.landmark.data.model.LandmarkParam
import me.com.bravono.v3.landmark.data.model.landmarkresponse.Instructions

object NotificationHelper {
    private val TAG: String = NotificationHelper::class.java.simpleName
    private const val CHANNEL_ID = "ride_chat"
    /**
     * Kept after the first ensureChannel call, so the channel is built and registered once per
     * process.
     */
    private var channel: NotificationChannel? = null

    private fun notifyCleverTap(context: Context, extras: Bundle) {
        // Reports the notification as viewed using its push extras, and is skipped when no default
        // CleverTap instance is available.
        CleverTapAPI.getDefaultInstance(context)?.pushNotificationViewedEvent(extras)
    }

    /**
     * Returns CHANNEL_ID, first building a high-importance channel (sound and heads-up display)
     * named after the app if this process has not done so yet; the name is read once, so it keeps
     * the locale of that moment.
     */
    private fun ensureChannel(context: Context): String {
        if (channel == null) {
            val name = context.getString(me.com.bravono.R.string.app_name)
            channel = NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH)
                .apply {
                    lightColor = Color.BLUE
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                }
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            channel?.let { manager.createNotificationChannel(it) }
        }
        return CHANNEL_ID
    }

    /**
     * Posts to the channel "EASYAPP_NOTIFICATION_CHANNAL" that the start creates
     * (NotificationChannelCreator), not CHANNEL_ID. ensureChannel is not called on this path.
     */
    fun postNotification(
        context: Context,
        intent: PendingIntent?,
        notificationId: Int,
        title: String?,
        message: String?,
        groupKey: String?
    ) {
        // Recorded before posting, so it is logged even if notify later fails.
        EventTracker.trackEvent(
            CleverTapKeys.CleverTapInstance.notificationEvent,
            TrackingEvent("menu_screen", "Notification")
        )
        val timestamp = System.currentTimeMillis()
        // A null or empty title falls back to the app name, which also becomes the notification
        // tag below.
        val finalTitle = if (TextUtils.isEmpty(title)) context.getString(R.string.app_name) else title
        val notification =
            NotificationCompat.Builder(context, "EASYAPP_NOTIFICATION_CHANNAL")
                .setContentIntent(intent)
                .setSmallIcon(R.drawable.logo_notification)
                .setTicker(message)
                .setWhen(timestamp)
                .setGroup(groupKey)
                .setAutoCancel(true)
                .setContentTitle(finalTitle)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build()

        if (!TextUtils.isEmpty(title)) {
            notification.priority = Notification.PRIORITY_HIGH
        }

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        try {
            // Tag and ID together identify the notification: posting title "A" with ID 5 twice
            // replaces the first, while "A"/5 and "B"/5 appear side by side.
            manager.notify(finalTitle, notificationId, notification)
        } catch (ex: Exception) {
            // Failures are only logged at debug level, and the caller is not told.
            Log.d(TAG, ex.toString())
        }
    }

    /**
     * From Android 12 the PendingIntent is mutable, and FLAG_UPDATE_CURRENT replaces the extras of
     * an existing one with the same request code and intent; below 12 it is immutable without that
     * flag, so such an existing one keeps its earlier extras.
     */
    private fun createActivityIntent(context: Context, id: Int, intent: Intent): PendingIntent {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context,
                id,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )!!
        } else {
            PendingIntent.getActivity(
                context,
                id,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )!!
        }
    }

    private fun getChannelId(context: Context): String {
        return ensureChannel(context)
    }

    /**
     * Unlike postNotification, the title is shown as given with no fallback, while the tag is
     * always the app name, so two calls with the same ID replace each other whatever their titles.
     */
    fun postNotificationWithExtras(
        context: Context,
        intent: PendingIntent?,
        extras: Bundle,
        notificationId: Int,
        title: String?,
        message: String?,
        channelId: String
    ) {
        EventTracker.trackEvent(
            CleverTapKeys.CleverTapInstance.notificationEvent,
            TrackingEvent("menu_screen", "Notification")
        )
        val timestamp = System.currentTimeMillis()
        val finalTitle = context.getString(R.string.app_name)
        val notification =
            NotificationCompat.Builder(context, channelId)
                .setContentIntent(intent)
                .setSmallIcon(R.drawable.logo_notification)
                .setContentText(message)
                .setWhen(timestamp)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build()

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        try {
            manager.notify(finalTitle, notificationId, notification)
            // Runs only if notify did not throw, so a failed post is not reported as viewed.
            notifyCleverTap(context, extras)
        } catch (ex: Exception) {
            Log.d(TAG, ex.toString())
        }
    }

    /**
     * Posts to the lazily created channel and opens this app's store listing when tapped.
     */
    fun showUpdateNotification(context: Context, notificationId: Int, title: String?, message: String?) {
        val finalTitle = if (TextUtils.isEmpty(title)) context.getString(R.string.app_name) else title
        val appPackageName = context.packageName
        // Tries the web store page first and switches to the market: scheme only when no installed
        // activity can handle the web URL.
        var goMarket = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName"))
        val packageManager = context.packageManager
        if (goMarket.resolveActivity(packageManager) == null) {
            goMarket = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
        }
        val pi = PendingIntent.getActivity(context, 0, goMarket, PendingIntent.FLAG_IMMUTABLE)

        val builder = NotificationCompat.Builder(context, getChannelId(context))
            .setContentIntent(pi)
            .setSmallIcon(R.drawable.tray_icon)
            .setTicker(message)
            .setAutoCancel(true)
            .setContentTitle(finalTitle)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_HIGH)

        val notification = builder.build()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // There is no try/catch here, so an exception from notify reaches the caller, unlike the
        // post methods.
        manager.notify(finalTitle, notificationId, notification)
    }

    fun showIntentNotification(
        context: Context,
        intent: Intent?,
        notificationId: Int,
        title: String?,
        message: String?,
        groupKey: String?
    ) {
        // postNotification records this same event again, so each call through here records it
        // twice.
        EventTracker.trackEvent(
            CleverTapKeys.CleverTapInstance.notificationEvent,
            TrackingEvent("menu_screen", "Notification")
        )
        // These flags update extras on every version and add immutable on Android 12 and later.
        // Using notificationId as the request code keeps extras separate per notification.
        val targetIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

        }

        postNotification(
            context,
            targetIntent,
            notificationId,
            title,
            message,
            groupKey
        )
    }

    fun showLandmarkNotification(
        context: Context,
        title: String? = null,
        message: String? = null,
        landmark: LandmarkParam?,
        instructions: List<Instructions>?
    ) {
        val intent = Intent(context, SplashActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("landmark_id", landmark?.landmarkId.orEmpty())
            putExtra(
                "landmark_name",
                landmark?.landmarkName.orEmpty()
            )
            // A null list becomes an empty ArrayList, so this extra is always present.
            putParcelableArrayListExtra(
                "landmark_instructions", ArrayList(instructions?.toList().orEmpty())
            )
        }
        // ID and request code both come from the landmark ID hash; a null landmark gives an
        // empty-string hash of 0, so all such notifications share ID 0 and one PendingIntent, and
        // they replace one another when their titles match.
        NotificationHelper.showIntentNotification(
            context,
            intent,
            landmark?.landmarkId.orEmpty().hashCode(),
            title,
            message,
            null
        )
    }

    fun onChatMessage(chatPayload: ChatPayload) {
        // Only the newest message in the payload is considered; older ones are never notified from
        // here.
        if (chatPayload.messages.isEmpty()) return
        val message: ChatMessage = chatPayload.messages[chatPayload.messages.size - 1]
        if (message.id == AppPreferences.getLastChatMessageNotificationId()) return
        // The ID is stored before the sender and text checks, so a skipped message still counts as
        // seen and a later payload ending with it stays silent.
        AppPreferences.setLastChatMessageNotificationId(message.id)
        val isMesssageFromDriver =
            if (message.sender != null) message.sender!!.type == "DRIVER" else false
        val body: String = message.text ?: return
        if (isMesssageFromDriver) {
            val applicationContext = EasyApp.instance().applicationContext!!
            // The chat message ID doubles as the notification ID, and the title is a fixed string.
            NotificationHelper.showChatNotification(
                applicationContext,
                message.id,
                applicationContext.getString(R.string.text_label_chat_back),
                body, message.chatId
            )
        }
    }

    fun showChatNotification(
        context: Context,
        notificationId: Int,
        title: String?,
        message: String?,
        chatId: String?
    ) {
        var recentChat = AppPreferences.getDashboardChatCount()
        if (recentChat == null) {
            recentChat = RecentChat()
        }

        // The count grows by one per call, while message and chat ID hold only the latest values,
        // so the summary points at the newest chat.
        recentChat.count = recentChat.count + 1
        recentChat.recentMessage = message
        recentChat.idChat = chatId
        AppPreferences.setDashboardChatCount(recentChat)
        // The broadcast goes out after the summary is saved, so anything reading it in response
        // sees the new count.
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent().apply {
                action = "me.com.bravono.v2.ui.ride.activities.CHAT_BROADCAST"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    `package` = context.packageName
                }
            })

        // The PendingIntent request code is the chat ID hash, or 3000 when the ID is null, so each
        // chat keeps its own PendingIntent and extras.
        val id = chatId?.hashCode() ?: 3000
        // Both priority calls below set the value 2, the maximum; notify is called without a tag,
        // so only message IDs decide replacement here, and any exception reaches the caller.
        val notificationInfo = NotificationCompat.Builder(
            context, getChannelId(context)
        )
            .setSmallIcon(R.drawable.logo_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setContentIntent(
                createActivityIntent(
                    context, id,
                    Intent(context, RideRequestFlowActivity::class.java)
                        .putExtra(ChatV2Activity.EXTRA_CHAT_ID, chatId)
                        .setAction("me.com.bravono.action.CHAT_NOTIFICATION")
                )
            )
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setPriority(Notification.PRIORITY_MAX)
            .setPriority(2)
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .notify(notificationId, notificationInfo.build())
    }

    fun showHelpCenterNotification(context: Context, title: String? = null, message: String? = null) {
        val intent = Intent(context, HelpCenterV3Activity::class.java).apply {
            putExtra(
                "start_destination",
                HelpCenterDestination.SUPPORT_INBOX_SCREEN.name
            )
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Request code 9950 is shared by every help-center notification; the notification ID is
        // the message hash, so repeats of the same text replace each other, and a null message
        // gives ID 0. An empty title makes postNotification use the app name.
        postNotification(
            context = context,
            intent = createActivityIntent(context, 9950, intent),
            notificationId = message.orEmpty().hashCode(),
            title = title.orEmpty(),
            message = message.orEmpty(),
            groupKey = null,
        )
    }
}
