/*
 * Works out the courtesy wait-time state for a ride and emits it to etaState. A missing ride, or a
 * ride that fails the gating checks, gives Hidden. Otherwise the state is Active or Expired,
 * depending on whether the deadline has passed.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.v3.postacceptance.data.models.CourtesyState
import app.velverel.RideData

internal suspend fun PostAcceptanceViewModel.updateWaitingTimeState(rideModel: RideData?) {
    if (rideModel == null) { etaState.emit(CourtesyState.Hidden); return }
    // When the remote flag is off, nothing is emitted, so etaState keeps its previous value.
    if (RemoteConfigProvider.isWaitTimeChargesEnabled.not()) return

    val isPrepaidOrOnTime = (rideModel.prepaid == true) || (rideModel.onTime == true)
    val isActive = rideModel.active
    val fareEstimate = rideModel.fareEstimate
    // Show timing ONLY when active AND (prepaid || onTime) AND fareEstimate present
    if (!isActive || !isPrepaidOrOnTime || (fareEstimate == null)) {
        etaState.emit(CourtesyState.Hidden)
        return
    }

    // Deadline in the future -> active countdown, otherwise expired state
    val waitingEpochMs: Long = (fareEstimate * 1000).toLong()
    val now = System.currentTimeMillis()
    // A deadline equal to the current time counts as expired.
    if (waitingEpochMs > now) {
        val timeLabel = formatTimeLabel(waitingEpochMs)
        etaState.emit(CourtesyState.Active(timeLabel, waitingEpochMs))
    } else {
        val timeLabel = formatTimeLabel(waitingEpochMs)
        etaState.emit(CourtesyState.Expired(courtesyTime = timeLabel))
    }
}
