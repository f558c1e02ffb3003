/*
 * Shares one app-wide notification string, starting empty, through a read-only StateFlow.
 */
package app.dto

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object NotificationHolder {
    private val notificationState = MutableStateFlow<String>("")
    val notificationFlow: StateFlow<String> = notificationState.asStateFlow()

    /**
     * Setting a value equal to the current one emits nothing, since StateFlow compares by
     * equality.
     */
    fun setNotificationData(notificationData: String) {
        notificationState.value = notificationData
    }
}
