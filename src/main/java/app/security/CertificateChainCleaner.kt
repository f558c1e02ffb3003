package app.security

import java.security.cert.Certificate
import javax.net.ssl.X509TrustManager
import mf.n_2

/**
 * Subclasses take a presented chain plus its hostname and return the chain to use instead.
 */
abstract class CertificateChainCleaner {
    abstract fun clean(
        chain: List<Certificate>,
        hostname: String,
    ): List<Certificate>

    companion object {
        /**
         * Returns the certificate chain cleaner that the current platform builds for
         * [platformTrustManager].
         */
        fun buildCleaner(platformTrustManager: X509TrustManager): CertificateChainCleaner =
            n_2.g().buildCertificateChainCleaner(platformTrustManager)
    }
}
