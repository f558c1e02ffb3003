/*
 * Defines the actions a profile form sends, from field edits to submission and analytics logging.
 */
package me.com.bravono.v3.onboarding

sealed interface ProfileFormAction {
    data object OnBackClick : ProfileFormAction
    data class OnEnterName(val name: String) : ProfileFormAction
    data class OnEnterEmail(val email: String) : ProfileFormAction
    data class OnFinishClick(val name: String, val email: String, val selectedDate: String) :
        ProfileFormAction

    /**
     * eventName is a Set, so duplicate names collapse to one.
     */
    data class LogGeneralInfoScreenEvent(val eventName: Set<String>, val contentType: String) :
        ProfileFormAction
}
