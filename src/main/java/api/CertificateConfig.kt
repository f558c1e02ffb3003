package api

import certificate.GenerateCertificateRequest
import certificate.GenerateCertificateResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * mTLS client certificate issuing: sends a CSR with the device attestation tokens and gets the
 * signed certificate back.
 */
interface CertificateConfig {
    // The path is not named anywhere else in the code; it follows the request's name.
    @POST("generate-certificate")
    suspend fun generateCertificate(
        @HeaderMap headers: Map<String, String>,
        @Body request: GenerateCertificateRequest
    ): Response<GenerateCertificateResponse>
}
