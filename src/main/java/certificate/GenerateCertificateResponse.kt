/*
 * Gson response body holding the issued certificate, its CA certificate and validity end.
 */
package certificate

import com.google.gson.annotations.SerializedName

data class GenerateCertificateResponse(
    @SerializedName("certificate") val certificate: String,
    @SerializedName("ca_certificate") val caCertificate: String,
    @SerializedName("valid_till") val validTill: String
)
