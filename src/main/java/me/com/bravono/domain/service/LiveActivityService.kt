/*
 * Runs a foreground service that shows one ongoing custom notification with the driver's car
 * details, an ETA status line and a stepped progress bar with car icons. LiveUpdates arrive
 * through ACTION_LIVE_UPDATES start commands or local broadcasts and are stored. A main-thread
 * Runnable re-posts itself every 10 seconds to redraw the notification. When
 * getActiveActivityCount returns 0, it also asks the repository for the taxi position. The
 * RemoteViews and Notification are built once in onCreate and then mutated and re-sent, so
 * onCreate must run before any refresh. A stop broadcast, a forced stop or a drawn arrival ends
 * the cycle.
 */
package me.com.bravono.domain.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import app.phone.ApiResult
import app.startup.ActivityTracker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import me.com.bravono.R
import me.com.bravono.v2.common.utils.DateHelper.secondsToMinutesText
import me.com.bravono.v2.ui.ride.models.LiveUpdates
import me.com.bravono.v3.MainActivity
import me.com.bravono.v3.postacceptance.data.repositories.PostAcceptanceRepository
import me.com.raltatia.repos.TranslationManager

class LiveActivityService : BaseInjectedService() {

    private var channel: NotificationChannel? = null
    private var notificationManager: NotificationManager? = null
    private var notification: Notification? = null
    private var expandedViews: RemoteViews? = null
    private var compactViews: RemoteViews? = null

    /**
     * Last minute value shown. applyUpdates compares the new minute value with it to decide
     * whether to redraw, and showEta updates it. It starts at 0, so a first ETA of 0 minutes is
     * not drawn unless the driver has arrived.
     */
    private var etaMinutes: Int = Constants.ZERO


    /**
     * Guards the receiver so it is registered only once and unregistered only while registered.
     */
    private var receiverRegistered = false

    @Inject
    lateinit var translationManager: TranslationManager

    @Inject
    lateinit var repository: PostAcceptanceRepository

    /* ---------------------------------------------------------------------
     * SERVICE STATE
     * --------------------------------------------------------------------- */
    private var liveUpdates: LiveUpdates? = null
    /**
     * Assigned by createUpdateTask in onCreate. Android runs onCreate before onStartCommand, so
     * the task exists when onStartCommand posts it.
     */
    private lateinit var updateNotificationTask: Runnable
    private val binder = LocalBinder()

    private val channelId = Constants.CHANNEL_ID
    private val notificationId = Constants.NOTIFICATION_ID
    /**
     * Progress baseline: the largest ETA in seconds seen so far. Progress is measured as the share
     * of this baseline already covered.
     */
    private var lastEtaSeconds = Constants.NO_ETA
    /**
     * Cleared once an arrival has been drawn, which stops the update task from rescheduling
     * itself.
     */
    private var keepUpdating = true

    private val updateIntervalMs = 10_000L

    /**
     * Bound to the main looper, so every tick and every RemoteViews change runs on the main
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    inner class LocalBinder : Binder() {
        // Lets clients in the same process that bind to the service get the instance directly.
        fun getService(): LiveActivityService = this@LiveActivityService
    }

    /* ---------------------------------------------------------------------
     * BROADCAST RECEIVER
     * --------------------------------------------------------------------- */
    private val stopReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null || intent.action.isNullOrEmpty()) return

            when (intent.action) {
                Constants.ACTION_STOP_SERVICE -> {
                    // Unregisters first, so no further broadcasts arrive while stopTracking clears
                    // pending ticks and stops the service.
                    unregisterStopReceiver()
                    stopTracking()
                }

                Constants.ACTION_LIVE_UPDATES -> {
                    val updates: LiveUpdates? =
                        intent.getParcelableExtra(Constants.EXTRA_RIDE)

                    // Only replaces the stored object. The notification shows it on the next tick,
                    // not immediately.
                    updates?.let(::setLiveUpdates)
                }
            }
        }
    }

    /* ---------------------------------------------------------------------
     * LIFECYCLE
     * --------------------------------------------------------------------- */
    override fun onCreate() {
        super.onCreate()
        isRunning = true
        // Builds the views and notification and enters the foreground before the receiver and task
        // exist. If startForeground throws, the service stops itself.
        startForegroundNotification()
        registerStopReceiver()
        createUpdateTask()
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A null intent, such as a START_STICKY restart, schedules nothing. Updates then wait for
        // the next ACTION_LIVE_UPDATES command.
        if (intent == null || intent.action.isNullOrEmpty()) {
            return super.onStartCommand(intent, flags, startId)
        }

        when (intent.action) {
            Constants.ACTION_LIVE_UPDATES -> {
                isRunning = true

                intent.getParcelableExtra<LiveUpdates>(Constants.EXTRA_RIDE)
                    ?.let(::setLiveUpdates)

                // Start periodic updates
                keepUpdating = true
                // Removing before posting keeps at most one pending tick, even when several
                // live-update commands arrive. Without this, ticks would multiply.
                handler.removeCallbacks(updateNotificationTask)
                handler.postDelayed(updateNotificationTask, updateIntervalMs)
            }
        }

        // The system may recreate the service after killing it. The recreated service receives a
        // null intent, handled above.
        return START_STICKY
    }


    override fun onDestroy() {
        // Drops pending ticks so the task cannot run against a destroyed service.
        handler.removeCallbacksAndMessages(null)
        unregisterStopReceiver()
        super.onDestroy()
        isRunning = false
    }

    private fun setLiveUpdates(updates: LiveUpdates) {
        liveUpdates = updates
    }

    /* ---------------------------------------------------------------------
     * FOREGROUND NOTIFICATION
     * --------------------------------------------------------------------- */
    private fun startForegroundNotification() {
        // A baseline of 0 makes showEta treat the first usable ETA as new and set the baseline
        // through initEta.
        lastEtaSeconds = Constants.ZERO.toLong()

        expandedViews = RemoteViews(packageName, R.layout.layout_live_activity)
        compactViews = RemoteViews(packageName, R.layout.layout_live_activity_small)

        // notification is still null here, so buildNotification creates a new one. Later calls
        // reuse this instance.
        notification = buildNotification()

        try {
            ServiceCompat.startForeground(
                this,
                notificationId,
                notification!!,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )


        } catch (e: Exception) {
            e.printStackTrace()
            stopSelf()
        }
    }

    /* ---------------------------------------------------------------------
     * STOP / CLEANUP
     * --------------------------------------------------------------------- */
    private fun stopTracking(force: Boolean = false) {
        try {

            // A repeat stop is ignored unless force is set. refreshNotification passes force=true
            // when it finds isRunning already false.
            if (!isRunning && !force) {
                return
            }
            isRunning = false
            handler.removeCallbacksAndMessages(null)
            lastEtaSeconds = Constants.ZERO.toLong()
            notificationManager?.cancel(notificationId)
            stopForeground(true)
            stopSelf()


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun unregisterStopReceiver() {
        if (receiverRegistered) {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver)
                receiverRegistered = false

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun registerStopReceiver() {
        if (!receiverRegistered) {
            val filter = IntentFilter(Constants.RECEIVER_ACTION)
            filter.addAction(Constants.ACTION_STOP_SERVICE)
            filter.addAction(Constants.ACTION_LIVE_UPDATES)
            LocalBroadcastManager.getInstance(this).registerReceiver(stopReceiver, filter)

            receiverRegistered = true
        }
    }

    /* ---------------------------------------------------------------------
     * UI UPDATE
     * --------------------------------------------------------------------- */
    private fun applyUpdates(updates: LiveUpdates) {
        // Without an arrivalTime the tick draws nothing, even if isDriverArrived is set.
        val newEtaSeconds = updates.arrivalTime ?: return

        // toInt throws if the text is not a whole number. The update task's catch absorbs the
        // exception.
        val newEtaMinutes = secondsToMinutesText(newEtaSeconds).toInt()

        // Redraws only on a changed minute value or an arrival. For example, 5 followed by 5 sends
        // no notify, but an arrival always redraws.
        if (etaMinutes != newEtaMinutes || updates.isDriverArrived) {
            updateRemoteTexts(updates)
            updateEta(updates)
            refreshNotification()

            // Stops the loop after the arrival has been drawn once.
            if (updates.isDriverArrived) keepUpdating = false
        }
    }

    private fun updateRemoteTexts(updates: LiveUpdates) {
        expandedViews?.setTextViewText(
            R.id.car_brand,
            updates.carBrand + " • " + updates.carColor
        )

        expandedViews?.setTextViewText(R.id.car_model, updates.carModel)

        // The compact line reads as "| model • brand - color".
        compactViews?.setTextViewText(
            R.id.car_model_small,
            "| " + updates.carModel + " • " +
                    updates.carBrand + " - " +
                    updates.carColor
        )
    }

    private fun updateEta(updates: LiveUpdates) {
        val etaSeconds = updates.arrivalTime
        // The checks run in order: a missing ETA first, then arrival, and only then the countdown.
        when {
            etaSeconds == null -> showPickupSoon()
            updates.isDriverArrived -> showArrived()
            else -> showEta(etaSeconds)
        }
    }

    private fun showPickupSoon() {
        showStatus(
            primary = translationManager.getTranslation("pickup_in_few"),
            secondary = null,
        )
        // Pickup-soon resets the bar to its first step.
        updateProgress(Constants.ZERO)
    }

    private fun showArrived() {
        updateProgress(Constants.MAX_PROGRESS)
        showStatus(
            primary = translationManager.getTranslation("driver"),
            secondary = translationManager.getTranslation("arrived"),
        )
    }

    private fun showEta(newEtaSeconds: Long) {
        // A -1 ETA is dropped once a real baseline exists, so progress is not reset. It passes
        // only when the baseline is also -1.
        if (newEtaSeconds == Constants.NO_ETA && lastEtaSeconds != Constants.NO_ETA) {
            return
        }

        val etaText = secondsToMinutesText(newEtaSeconds)
        etaMinutes = etaText.toInt()

        // Raise the baseline when the ETA grows
        if (newEtaSeconds > lastEtaSeconds) {
            lastEtaSeconds = newEtaSeconds
        }

        // Initialize if first valid value
        var progressEta = if (lastEtaSeconds < 1) {
            initEta(newEtaSeconds, etaText.toInt())
        } else {
            (lastEtaSeconds.toInt() - newEtaSeconds.toInt()).coerceIn(0, lastEtaSeconds.toInt())
        }

        // Two minutes or less counts as arriving soon. It forces 85 over a baseline of 100, which
        // gives 85 percent and rounds to the 75 step (car_4). Later ETAs above 100 seconds raise
        // the baseline again.
        val arrivingSoon = etaText.toLong() <= 2
        if (arrivingSoon) {
            progressEta = Constants.ARRIVED_PERCENT
            lastEtaSeconds = 100
            showStatus(
                translationManager.getTranslation("driver"),
                translationManager.getTranslation("around_corner")
            )
        } else {
            showStatus(
                translationManager.getTranslation("arriving_in"),
                etaText
            )
        }

        // Integer division by the baseline. Multiplying first keeps the precision, for example
        // 150*100/600 = 25.
        val progressPercent =
            (progressEta * Constants.MAX_PROGRESS / lastEtaSeconds).toInt()

        updateProgress(progressPercent.coerceAtMost(Constants.MAX_PROGRESS))
    }

    private fun initEta(
        etaSeconds: Long,
        etaMinutes: Int
    ): Int {
        // If the driver is very close or already there → full progress
        if (etaMinutes < 1L) {
            lastEtaSeconds = 1L
            return 1
        }

        // First usable ETA value received → store baseline for progress calculation
        lastEtaSeconds = etaSeconds
        // The first usable ETA becomes the baseline, so progress starts at 0.
        return 0
    }

    @SuppressLint("RemoteViewLayout")
    private fun buildNotification(): Notification {
        val activityIntent =
            Intent(this, MainActivity::class.java).apply {
                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front instead
                // of stacking a new one.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }

        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            activityIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                0
            }
        )


        // Only the first call builds a notification. Later calls return the same instance with the
        // same RemoteViews objects, so each notify sends whatever text those views hold now.
        val current = notification ?: return createBuilder()
            .setCustomContentView(compactViews)
            .setCustomBigContentView(expandedViews)
            .setOngoing(true)
            .setAutoCancel(false)
            .setSound(null)
            .setVibrate(null)
            .setVibrate(longArrayOf(0))
            .setDefaults(0)
            .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
            .setGroup(Constants.CHANNEL_ID)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setSmallIcon(R.drawable.icon)
            .setContentIntent(pendingIntent)
            .build()

        // Reuse the existing notification with the updated views
        current.bigContentView = expandedViews
        current.contentView = compactViews
        return current
    }

    private fun createBuilder(): NotificationCompat.Builder =
        NotificationCompat.Builder(this, ensureChannel())

    /**
     * Creates the channel once per service instance, with high importance but no sound or
     * vibration. This is also the only place notificationManager is set, so cancel and notify
     * depend on the first build having run.
     */
    private fun ensureChannel(): String {
        if (channel == null) {
            val channelName = getString(R.string.channel_name)
            channel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_HIGH
            ).also { it.setSound(null, null) }

            channel?.apply {
                enableVibration(false)
                vibrationPattern = longArrayOf(0)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }

            notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            channel?.let { notificationManager?.createNotificationChannel(it) }
        }
        return channelId
    }

    /* ---------------------------------------------------------------------
     * NETWORK
     * --------------------------------------------------------------------- */
    private fun getETA(rideId: String) {
        // An empty ride id sends no request.
        if (rideId.isEmpty()) return
        // launch returns at once, so the applyUpdates in the same tick may still read the previous
        // values. Results land in the shared LiveUpdates object for a later tick.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            repository.getTaxiPosition(rideId).collect { result ->
                if (result is ApiResult.Success) {
                    result.readData()?.let { taxiPos ->
                        liveUpdates?.let { liveUpdate ->
                            liveUpdate.arrivalTime = taxiPos.eta
                            liveUpdate.isDriverArrived = taxiPos.arrived
                        }
                    }
                }
            }
        }
    }

    private fun refreshNotification() {
        try {
            // Refreshes only after the notification exists. If isRunning is already false, it
            // forces a stop instead, and any exception from notify also forces a stop.
            if (notification != null) {
                if (isRunning)
                    notificationManager?.notify(notificationId, buildNotification())
                else
                    stopTracking(true)
            }
        } catch (e: Exception) {
            stopTracking(true)
        }
    }

    private fun createUpdateTask() {
        updateNotificationTask = Runnable {
            // An exception anywhere in a tick skips the reschedule. Updates then stop until
            // another ACTION_LIVE_UPDATES command posts the task again.
            try {
                // With no stored updates, the tick does nothing but reschedule itself.
                liveUpdates?.let { updates ->

                    if (ActivityTracker.getActiveActivityCount() == 0) {
                        if (!updates.rideID.isNullOrEmpty())
                            getETA(updates.rideID.orEmpty())
                    }

                    applyUpdates(updates)

                    if (!keepUpdating) {
                        // Clears every pending post, not just this task, before leaving without a
                        // reschedule.
                        handler.removeCallbacksAndMessages(null)
                        return@Runnable
                    }
                }

                // Reschedule while updates are still wanted
                handler.postDelayed(updateNotificationTask, updateIntervalMs)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /* ---------------------------------------------------------------------
     * COMPANION
     * --------------------------------------------------------------------- */
    companion object {
        /**
         * Set in onCreate and on ACTION_LIVE_UPDATES, and cleared in stopTracking and onDestroy.
         * stopTracking and refreshNotification use it to decide whether to stop.
         */
        var isRunning = false
    }

    object Constants {
        const val SERVICE_ACTION =
            "me.com.bravono.domain.service.LiveActivityService"

        const val RECEIVER_ACTION =
            "me.com.bravono.domain.service.LiveActivityService"

        const val ACTION_STOP_SERVICE = "stop_service"
        const val ACTION_LIVE_UPDATES = "live_updates"

        const val EXTRA_RIDE = "ride_extras"

        const val CHANNEL_ID = "LiveActivityChannel"
        const val NOTIFICATION_ID = 1121

        const val MAX_PROGRESS = 100
        /**
         * Used with a baseline of 100, so arriving soon shows 85 percent, which rounds to the 75
         * step.
         */
        const val ARRIVED_PERCENT = 85

        const val ZERO = 0
        /**
         * Marks the absence of an ETA.
         */
        const val NO_ETA = -1L
    }


    private fun showStatus(
        primary: String?,
        secondary: String?,
    ) {

        // Expanded layout
        expandedViews?.apply {
            // An empty primary text is hidden, so the expanded layout collapses that line.
            setTextOrHide(this, R.id.txt_status_primary, primary)

            // For isDigitsOnly, append " mins" if the secondary is numeric
            val displaySecondary = if (secondary != null && TextUtils.isDigitsOnly(secondary)) {
                "$secondary ${translationManager.getTranslation("mins")}"
            } else {
                secondary
            }

            setTextOrHide(this, R.id.txt_status_secondary, displaySecondary)

            // Change text color based on digit check
            if (!secondary.isNullOrEmpty()) {
                setTextColor(
                    R.id.txt_status_secondary,
                    if (TextUtils.isDigitsOnly(secondary))
                        ContextCompat.getColor(this@LiveActivityService, R.color.eta_green) // digits color
                    else
                        Color.WHITE // non-digit color
                )
            }
        }

        // Compact layout (uses same data)
        val builder = buildStatusText(
            primary = primary,
            secondary = secondary,
            context = this
        )
        compactViews?.setTextViewText(R.id.txt_status, builder)
    }

    private fun buildStatusText(
        primary: String?,
        secondary: String?,
        context: Context
    ): SpannableStringBuilder {

        // Builds the compact line with primary text in white, a space when both parts are present,
        // and a numeric secondary in green with the "mins" suffix. For example, the arriving_in
        // text with "7" becomes that text followed by "7 mins", with "7 mins" green.
        val builder = SpannableStringBuilder()

        primary?.let {
            val start = builder.length
            builder.append(it)
            builder.setSpan(
                ForegroundColorSpan(Color.WHITE),
                start,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        if (!primary.isNullOrEmpty() && !secondary.isNullOrEmpty()) {
            builder.append(" ")
        }

        secondary?.let {
            val start = builder.length

            // Determine actual color based on digit check
            var color = Color.WHITE
            if (TextUtils.isDigitsOnly(it)) {
                builder.append("${it} ${translationManager.getTranslation("mins")}")
                color = ContextCompat.getColor(context, R.color.eta_green)
            } else {
                builder.append(it)
            }

            builder.setSpan(
                ForegroundColorSpan(color),
                start,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return builder
    }

    private fun setTextOrHide(
        views: RemoteViews,
        viewId: Int,
        text: String?
    ) {
        // GONE removes the view from the layout rather than leaving an empty gap.
        if (text.isNullOrEmpty()) {
            views.setViewVisibility(viewId, View.GONE)
        } else {
            views.setViewVisibility(viewId, View.VISIBLE)
            views.setTextViewText(viewId, text)
        }
    }

    /* ---------------------------------------------------------------------
 * PROGRESS (STEP BASED: 0 – 25 – 50 – 75 – 100)
 * --------------------------------------------------------------------- */
    private fun updateProgress(percent: Int) {

        val stepPercent = roundProgress(percent)

        expandedViews?.setProgressBar(
            R.id.progress_bar,
            Constants.MAX_PROGRESS,
            if (stepPercent == 0) 6 else stepPercent,
            false
        )

        val carViews = listOf(
            R.id.car_1,
            R.id.car_2,
            R.id.car_3,
            R.id.car_4,
            R.id.car_5
        )

        // Steps 0, 25, 50, 75 and 100 map to indexes 0 to 4, so exactly one car is visible. The
        // others use INVISIBLE and keep their space.
        val carIndex = stepPercent / 25

        carViews.forEachIndexed { index, viewId ->
            expandedViews?.setViewVisibility(
                viewId,
                if (index == carIndex) View.VISIBLE else View.INVISIBLE
            )
        }
    }

    private fun roundProgress(percent: Int): Int {

        // Values are clamped to 0–100 and then snapped to a step. For example, 40 becomes 50, 86
        // becomes 100 and -5 becomes 0.
        val value = percent.coerceIn(0, Constants.MAX_PROGRESS)

        return when (value) {
            in 0..15 -> 0
            in 16..35 -> 25
            in 36..60 -> 50
            in 61..85 -> 75
            else -> 100
        }
    }
}
