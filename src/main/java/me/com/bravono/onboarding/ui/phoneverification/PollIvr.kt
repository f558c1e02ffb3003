package me.com.bravono.onboarding.ui.phoneverification

import ivr.IVRConfigs
import kotlinx.coroutines.delay

/**
 * Kicks off the IVR countdown, waits for [IVRConfigs.ivrPollingStartTime], then polls
 * [IVRConfigs.pollingCount] times at [IVRConfigs.ivrPollingTimeInterval].
 */
internal suspend fun PhoneVerificationViewModel.pollIvr(config: IVRConfigs) {
    config.ivrTimeInterval?.let { startIvrTimer(it.toLong()) }
    // A null pollingCount passes this check, so the start delay still runs, but the loop below
    // does nothing.
    if (config.ivrPollingCount == 0) return
    // Example: start 5, interval 3, count 4 gives checks at 5, 8, 11 and 14 s, returning at 17 s.
    delay(((config.ivrPollingStartTime ?: 10) * 1000L))
    for (i in 0 until (config.ivrPollingCount ?: 0)) {
        // With no token the check is skipped, but the interval delay still applies.
        verificationToken?.let { checkCallVerified(it) }
        delay(((config.ivrPollingTimeInterval ?: 10) * 1000L))
    }
}
