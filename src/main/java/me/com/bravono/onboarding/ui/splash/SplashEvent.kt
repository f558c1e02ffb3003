package me.com.bravono.onboarding.ui.splash

/**
 * Events the splash view model sends to its screen
 */
sealed class SplashEvent {

    // Remote config was handled
    object ConfigReadyEvent : SplashEvent()

    // Area is successfully loaded
    object AreaReadyEvent : SplashEvent()

    // Sent when the area lookup reports no network
    object AreaPendingEvent : SplashEvent()

    // Sent when the area lookup reports the area as forbidden
    object AreaFailedEvent : SplashEvent()
}
