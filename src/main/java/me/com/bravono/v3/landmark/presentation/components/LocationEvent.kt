/*
 * Dismiss and confirm are data-less singletons, so they are matched by identity.
 */
package me.com.bravono.v3.landmark.presentation.components

import androidx.compose.runtime.Immutable

sealed interface LocationEvent {
    @Immutable
    object DismissEvent : LocationEvent
    @Immutable
    object ConfirmEvent : LocationEvent
}
