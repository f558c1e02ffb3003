/*
 * Event names for app attestation requests and their success or failure.
 */
package app.analytics

object AppAttestEvents {
    const val appAttestSuccess = "app_attest_success"
    const val appAttestFailed = "app_attest_failed"
    const val appAttestRequest = "app_attest_request"
}
