package me.com.bravono.v3.onboarding.ui

/**
 * Events raised by the onboarding screens.
 */
public sealed interface OnboardingEvent {
    /** Back navigation requested. */
    public data object OnBackClick : OnboardingEvent

    /** A name was entered. */
    public data class OnEnterName(public val name: String) : OnboardingEvent

    /** An email address was entered. */
    public data class OnEnterEmail(public val email: String) : OnboardingEvent

    /** Finish tapped with the collected name, email and selected date. */
    public data class OnFinishClick(
        public val name: String,
        public val email: String,
        public val selectedDate: String,
    ) : OnboardingEvent
}
