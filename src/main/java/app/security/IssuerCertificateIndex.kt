/*
 * Indexes CA certificates by subject name so a certificate's issuer is looked up by its issuer
 * name, then confirmed by checking the certificate's signature against each candidate's public
 * key.
 */
package app.security

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal
import okhttp3.internal.tls.TrustRootIndex

class IssuerCertificateIndex(
    vararg caCerts: X509Certificate,
) : TrustRootIndex {
    /**
     * Keeps insertion order, and several CAs may share one subject, so each name maps to a set.
     */
    private val trustedIssuers: Map<X500Principal, MutableSet<X509Certificate>>

    init {
        val trustedIssuers = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()
        caCerts.forEach { caCert ->
            val subjectX500Principal: X500Principal = caCert.subjectX500Principal
            val certificates =
                trustedIssuers.getOrPut(subjectX500Principal) {
                    LinkedHashSet()
                }
            certificates.add(caCert)
        }
        this.trustedIssuers = trustedIssuers
    }

    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val issuersX500 = cert.issuerX500Principal
        val issuer = trustedIssuers[issuersX500] ?: return null
        // Returns the first candidate whose key verifies the signature. Any exception from verify
        // just rejects that candidate, and null results when none match.
        return issuer.find {
            try {
                cert.verify(it.publicKey)
                true
            } catch (_: Exception) {
                false
            }
        }
    }

    override fun equals(other: Any?): Boolean =
        other === this ||
            other is IssuerCertificateIndex &&
            other.trustedIssuers == trustedIssuers

    override fun hashCode(): Int = trustedIssuers.hashCode()
}
