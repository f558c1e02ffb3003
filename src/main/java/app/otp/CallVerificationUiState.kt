/*
 * Immutable holder for call verification state; network access defaults to true when not given.
 */
package app.otp

import ivr.IVRConfigs

data class CallVerificationUiState(
    val config: IVRConfigs?,
    val buttonEnabled: Boolean,
    val startPollingState: Boolean,
    val ivrTitle: String,
    val ivrDescription: String,
    val retryVerification: String,
    val hasNetworkAccess: Boolean = true,
)
