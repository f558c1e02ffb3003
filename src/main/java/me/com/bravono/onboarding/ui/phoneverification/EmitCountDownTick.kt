package me.com.bravono.onboarding.ui.phoneverification

import android.text.format.DateUtils

/**
 * Sets [ivrInProgress], formats the tick as elapsed time, and emits a TickEvent on [countDownTickState].
 */
internal suspend fun PhoneVerificationViewModel.emitCountDownTick(timeInSeconds: Long) {
    ivrInProgress.value = true
    // Seconds become "MM:SS" (or "H:MM:SS"), e.g. 75 becomes "01:15".
    val formatElapsedTime = DateUtils.formatElapsedTime(timeInSeconds)
    countDownTickState.emit(PhoneVerificationViewModel.CountdownEvent.TickEvent(formatElapsedTime))
}
