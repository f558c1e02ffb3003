package me.com.bravono.v3.postacceptance.presentation.ui.components

/**
 * No-op callback used by the driver details preview content.
 */
internal val emptySendGlobalMessageAction: () -> Unit = { }
