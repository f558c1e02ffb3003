/*
 * Gson request body carrying an app's CSR and integrity tokens; only the token fields may be null.
 */
package certificate

import com.google.gson.annotations.SerializedName

data class GenerateCertificateRequest(
    @SerializedName("app_identifier") val appIdentifier: String,
    @SerializedName("integrity_token") val integrityToken: String?,
    @SerializedName("hms_integrity_token") val hmsIntegrityToken: String?,
    @SerializedName("hms_response_token") val hmsResponseToken: String?,
    @SerializedName("csr") val csr: String
)
