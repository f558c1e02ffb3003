/*
 * Error keys for failures while generating integrity tokens, key pairs and certificate signing
 * requests, saving client certificates, or attesting the app. Callers share these string
 * constants.
 */
package app.analytics

object IntegrityErrorKeys {
    const val gmsIntegrityTokenFailed = "gms_integrity_token_generation_failed"
    const val hmsIntegrityTokenFailed = "hms_integrity_token_generation_failed"
    const val userDetectTokenFailed = "user_detect_token_generation_failed"
    const val keyPairGenerationFailed = "key_pair_generation_failed"
    const val csrGenerationFailed = "csr_generation_failed"
    const val clientCertificateSaveFailed = "client_certificate_save_failed"
    const val appAttestationFailed = "app_attestation_failed"
}
