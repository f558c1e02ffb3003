package me.com.bravono.di.hilt.modules.mtls

/**
 * Interface for managing certificate operations.
 */
interface CertificateManager {
    /**
     * Refreshes the certificate.
     */
    suspend fun refreshCertificate(): Boolean
}
