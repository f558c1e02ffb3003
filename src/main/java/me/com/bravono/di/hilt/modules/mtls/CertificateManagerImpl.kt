/*
 * Obtains and renews a client certificate for mutual TLS. refreshCertificate makes callers take
 * turns on a mutex and calls requestCertificate. requestCertificate first asks
 * shouldRefreshCertificate whether the remote flag is on and whether the stored certificate is
 * missing or near expiry. It then gathers attestation tokens and a PEM CSR built from
 * CertificateStore's key pair, and sends them to the certificate service. On success it saves the
 * certificate and its validity date through CertificateStore, then calls clearServices. Most
 * failing steps are reported as analytics events rather than thrown.
 */
package me.com.bravono.di.hilt.modules.mtls

import android.content.Context
import api.CertificateConfig
import app.analytics.AnalyticsTracker
import app.di.AppComponent
import certificate.GenerateCertificateRequest
import certificate.GenerateCertificateResponse
import com.norvevik.XmsUtils
import com.norvevik.appattestation.AppAttestationProvider
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.preferences.PreferenceStore
import me.com.bravono.network.retrofit.api.RequestHeaders

/**
 * CertificateStore holds the key pair, certificate and validity date; dataManager is used only to
 * call clearServices after a successful response.
 */
class CertificateManagerImpl(
    private val mtlsService: CertificateConfig,
    private val context: Context,
    private val dataManager: AppComponent,
) : CertificateManager {

    /**
     * Held for the whole of each refresh, so requestCertificate never runs for two callers at
     * once; if an earlier run stored a certificate, the waiting caller's shouldRefreshCertificate
     * check is false and it skips the network.
     */
    private val mutex = Mutex()
    /**
     * Set and cleared only while the mutex is held.
     */
    private var pendingRefresh: CompletableDeferred<Boolean>? = null

    private fun generateCSR(): String? {
        // Any Throwable, errors included, gives null, which requestCertificate turns into an empty
        // CSR that stops the attempt.
        return try {
            // Key-pair failures are reported through the callback as their own event, apart from
            // csr_generation_failed below.
            val keyPair = CertificateStore.getOrCreateKeyPair(
                context,
                ::logKeyPairGenerationFailure,
            )
            CertificateStore.createCsrPem(keyPair = keyPair)
        } catch (e: Throwable) {
            AnalyticsTracker.logEventWithCategory(
                "app_attest_failed",
                "csr_generation_failed",
            )
            null
        }
    }

    private fun storeCertificate(response: GenerateCertificateResponse) {
        // Success is logged before saving, so a failed save records both this event and
        // client_certificate_save_failed.
        AnalyticsTracker.logEvent("app_attest_success")
        try {
            CertificateStore.saveClientCertificate(
                context = context,
                certPem = response.certificate,
            )
            // Not reached if saving the certificate throws, so the validity date is then not
            // updated.
            CertificateStore.setCertificateValidationDate(
                context = context,
                date = response.validTill,
            )
        } catch (e: Throwable) {
            AnalyticsTracker.logEventWithCategory(
                "app_attest_failed",
                "client_certificate_save_failed",
            )
        }
    }

    // Treats the certificate as expired from three days before its validity date.
    private fun isCertificateExpired(
        certificateValidationDate: String? = CertificateStore.getCertificateValidationDate(context),
        date: LocalDate = LocalDate.now(),
    ): Boolean {
        // A missing date counts as expired, which forces a new request.
        return if (certificateValidationDate == null) {
            true
        } else {
            // Example: a stored date on day 20 gives a threshold of day 17, so the check is true
            // from day 18 on; a string not in dd-MM-yyyy form makes parse throw, and that
            // exception reaches refreshCertificate.
            val thresholdDate =
                LocalDate.parse(
                    certificateValidationDate,
                    DateTimeFormatter.ofPattern("dd-MM-yyyy"),
                ).minusDays(3)
            date.isAfter(thresholdDate)
        }
    }

    private suspend fun logCleverTapEvent(
        integrityToken: String?,
        userDetectToken: String?,
        logDescription: String?,
    ) = withContext(Dispatchers.IO) {
        // This branch returns early, so where both GMS and HMS checks pass, no HMS events are
        // logged; a null logDescription is appended as the text null.
        if (XmsUtils.isGmsAvailable(context) && integrityToken == null) {
            AnalyticsTracker.logEventWithCategory(
                "app_attest_failed",
                "gms_integrity_token_generation_failed$logDescription",
            )
            return@withContext
        }
        if (XmsUtils.isHmsAvailable(context) && integrityToken == null) {
            AnalyticsTracker.logEventWithCategory(
                "app_attest_failed",
                "hms_integrity_token_generation_failed$logDescription",
            )
        }
        // Checked apart from the integrity token, so one HMS run can log two events.
        if (XmsUtils.isHmsAvailable(context) && userDetectToken == null) {
            AnalyticsTracker.logEventWithCategory(
                "app_attest_failed",
                "user_detect_token_generation_failed$logDescription",
            )
        }
    }

    private fun logKeyPairGenerationFailure(exception: String) {
        AnalyticsTracker.logEventWithCategory(
            "app_attest_failed",
            "key_pair_generation_failed$exception",
        )
    }

    private suspend fun requestCertificate(): Boolean {
        if (!shouldRefreshCertificate()) {
            return true
        }
        val advertisingId = PreferenceStore.getValueOrDefault(
            "PREFS_ADVERTISING_ID",
            "",
        ) as String
        val provider = AppAttestationProvider()
        // Tokens and CSR are produced before any event is logged; exceptions from the token
        // provider are not caught here.
        val (integrityToken, hmsResponseToken, logDescription) = provider.getAppAttestationTokens(context)
        val csr = generateCSR().orEmpty()
        AnalyticsTracker.logEvent("app_attest_request")
        logCleverTapEvent(
            integrityToken,
            hmsResponseToken,
            logDescription,
        )

        // A missing token or CSR ends the attempt without a network call.
        if (integrityToken.isNullOrEmpty() || csr.isEmpty()) {
            return true
        }

        // The one integrity token goes into the GMS field, the HMS field, both or neither, as each
        // service reports available; the response token is kept only when HMS is available.
        val request = GenerateCertificateRequest(
            appIdentifier = advertisingId,
            integrityToken = gmsTokenOrNull(integrityToken),
            hmsIntegrityToken = hmsTokenOrNull(integrityToken),
            hmsResponseToken = hmsResponseToken?.let { hmsTokenOrNull(it) },
            csr = csr,
        )

        try {
            val response =
                mtlsService.generateCertificate(
                    RequestHeaders.getCommonHeaders(),
                    request,
                )
            if (response.isSuccessful) {
                response.body()?.let { storeCertificate(it) }
                // Runs for any successful status, even when the body is null and nothing was
                // stored.
                dataManager.clearServices()
            } else {
                AnalyticsTracker.logEventWithCategory(
                    "app_attest_failed",
                    "app_attestation_failed${response.code()}",
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AnalyticsTracker.logEventWithCategory(
                "app_attest_failed",
                "app_attestation_failed",
            )
        }
        // Every return path gives true; failures show only as analytics events or as exceptions
        // thrown before the try block.
        return true
    }

    private fun shouldRefreshCertificate(): Boolean {
        // With the remote flag off, no certificate is requested, whatever is stored.
        return if (!RemoteConfigProvider.getBooleanConfig("is_app_attestation_enabled")) {
            false
        } else if (CertificateStore.getClientCertificate(context) == null) {
            true
        } else {
            isCertificateExpired()
        }
    }

    private fun gmsTokenOrNull(token: String?): String? = if (XmsUtils.isGmsAvailable(context)) token else null

    private fun hmsTokenOrNull(token: String?): String? = if (XmsUtils.isHmsAvailable(context)) token else null

    // Runs one refresh at a time under the mutex and publishes its result to pendingRefresh.
    override suspend fun refreshCertificate(): Boolean {
        return mutex.withLock {
            val inFlight = pendingRefresh
            if (inFlight != null) return inFlight.await()

            val deferred = CompletableDeferred<Boolean>()
            pendingRefresh = deferred

            // On an exception, the deferred gets false and the exception is rethrown; the finally
            // clears pendingRefresh either way, before the lock is released.
            try {
                val result = requestCertificate()
                deferred.complete(result)
                return result
            } catch (e: Exception) {
                deferred.complete(false)
                throw e
            } finally {
                pendingRefresh = null
            }
        }
    }
}
