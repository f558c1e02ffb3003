/*
 * Lists four message states; no order or transitions are defined here.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

enum class MessageStatus {
    OPEN,
    IN_PROGRESS,
    RESOLVED,
    CANCELLED
}
