/*
 * Suspends while the activity's observeZalneviaConnectOTP runs, leaving all the work to it.
 */
package me.com.bravono.v3.onboarding.ui

internal class ConnectOtpObserver(
    private val activity: OnboardingActivity
) {

    suspend fun observe() {
        activity.observeZalneviaConnectOTP()
    }
}
