/*
 * Keeps a queue of prerequisite alert types and hands them one at a time to
 * PrerequisiteChecksAlertUtil, fed by a connectivity broadcast receiver, EventBus events and
 * direct checks. The constructor registers with the default EventBus, so stop or unregister must
 * be called when done, and the caller must register the exposed receiver itself. Resolving an
 * alert shows the next queued one, while dismissing an alert or opening settings removes queued
 * entries.
 */
package me.com.bravono.infrastructure.service.utils.core

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import event.ConnectivityEvent
import me.com.bravono.infrastructure.service.location.TrackedLocation
import me.com.bravono.infrastructure.service.utils.AppUtils
import java.util.LinkedList
import java.util.Queue

class PrerequisiteChecksMonitor(private val mContext: Context) {

    /**
     * Holds pending alerts only, without duplicates; showNextAlert polls the head out, so the
     * alert on screen is no longer in here.
     */
    private val alertQueue: Queue<PrerequisiteChecksAlertUtil.ErrorAlertType> = LinkedList()
    private val alertUtil: PrerequisiteChecksAlertUtil

    init {
        // Dismissing drops that type from the queue without showing another; opening settings
        // empties the queue.
        alertUtil = PrerequisiteChecksAlertUtil(mContext, object : PrerequisiteChecksAlertUtil.AlertCallback {
            override fun onAlertResolved() {
                showNextAlert()
            }

            override fun onAlertDismissed(type: PrerequisiteChecksAlertUtil.ErrorAlertType?) {
                type?.let { cancelAlert(it) }
            }

            override fun onOpenSettings() {
                clearAlerts()
            }

        })

        EventBus.getDefault().register(this)
    }

    /**
     * Checks connectivity afresh on each broadcast instead of reading the intent extras.
     */
    private val connectivityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (AppUtils.isNetworkConnected(context)) {
                alertUtil.dismissAlert(PrerequisiteChecksAlertUtil.ErrorAlertType.INTERNET_CONNECTIVITY)
            } else {
                enqueueAlert(PrerequisiteChecksAlertUtil.ErrorAlertType.INTERNET_CONNECTIVITY)
            }
        }
    }

    @Subscribe
    fun onEvent(trackedLocation: TrackedLocation?) {
        alertUtil.dismissAlert(PrerequisiteChecksAlertUtil.ErrorAlertType.LOCATION_PROVIDER)
        alertUtil.dismissAlert(PrerequisiteChecksAlertUtil.ErrorAlertType.LOCATION_TIMEOUT)
    }

    @Subscribe
    fun onEvent(event: ConnectivityEvent) {
        if (event.isConnected) {
            alertUtil.dismissAlert(PrerequisiteChecksAlertUtil.ErrorAlertType.INTERNET_CONNECTIVITY)
            alertUtil.dismissAlert(PrerequisiteChecksAlertUtil.ErrorAlertType.INTERNET_TIMEOUT)
        } else {
            CrashReporter.createMessageReport(event.error.toString()).send()
            // enqueueAlert drops this when an INTERNET_CONNECTIVITY alert is already queued.
            enqueueAlert(PrerequisiteChecksAlertUtil.ErrorAlertType.INTERNET_TIMEOUT)
        }
    }

    fun checkInternetConnectivity() {
        if (isInternetConnected()) {
            alertUtil.dismissAlert(PrerequisiteChecksAlertUtil.ErrorAlertType.INTERNET_CONNECTIVITY)
        } else {
            enqueueAlert(PrerequisiteChecksAlertUtil.ErrorAlertType.INTERNET_CONNECTIVITY)
        }
    }

    private fun isInternetConnected(): Boolean {
        return AppUtils.isNetworkConnected(mContext)
    }

    /**
     * Returns the live queue, so changes made through it affect what is shown next.
     */
    fun getAlertQueue(): Queue<PrerequisiteChecksAlertUtil.ErrorAlertType> {
        return alertQueue
    }

    private fun showNextAlert() {
        if (alertUtil.isAnyAlertShowing()) {
            return
        }
        // Nothing happens while an alert is on screen; the next one is polled when onAlertResolved
        // fires.
        if (alertQueue.size > 0) {
            alertUtil.showAlert(alertQueue.poll())
        }
    }

    fun enqueueAlert(alertType: PrerequisiteChecksAlertUtil.ErrorAlertType) {
        // These checks look only at the queue, so INTERNET_TIMEOUT is still queued while
        // INTERNET_CONNECTIVITY is on screen, since showing it removed it from the queue.
        if (!alertQueue.contains(alertType)) {
            //  you can not queue any other location update errors if location permission / provider error is pending in queue

            if (alertType == PrerequisiteChecksAlertUtil.ErrorAlertType.LOCATION_TIMEOUT &&
                    (alertQueue.contains(PrerequisiteChecksAlertUtil.ErrorAlertType.LOCATION_PROVIDER) || alertQueue.contains(PrerequisiteChecksAlertUtil.ErrorAlertType.LOCATION_PERMISSION))) {
                return  // show location provider error only
            }

            // you can not queue any internet timeout error if internet connectivity error is pending in queue

            if (alertType == PrerequisiteChecksAlertUtil.ErrorAlertType.INTERNET_TIMEOUT &&
                    alertQueue.contains(PrerequisiteChecksAlertUtil.ErrorAlertType.INTERNET_CONNECTIVITY)) {
                return  // show no connectivity error only
            }

            // Put the alert with error stuff ...
            alertQueue.add(alertType)
            // ...and start it off if nothing is running.
            showNextAlert()
        }
    }

    /**
     * True only if the type was still queued; an alert already shown gives false.
     */
    fun cancelAlert(alertType: PrerequisiteChecksAlertUtil.ErrorAlertType): Boolean {
        return alertQueue.remove(alertType)
    }

    fun clearAlerts() {
        // alertUtil is not told, so an alert already on screen stays.
        alertQueue.clear()
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    fun getConnectivityReceiver(): BroadcastReceiver {
        return connectivityReceiver
    }

    val receiver: BroadcastReceiver
        get() = connectivityReceiver

    fun stop() = unregister()
}
