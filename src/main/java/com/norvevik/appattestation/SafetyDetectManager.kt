/*
 * Gathers Huawei Safety Detect results by running a system integrity check and a user detection at
 * the same time and returning both. The integrity request is bridged through SuccessListener and
 * FailureListener. User detection waits through awaitTask on the IO dispatcher. Integrity failures
 * propagate as exceptions, while user detection failures become a null token.
 */
package com.norvevik.appattestation

import android.content.Context
import com.huawei.hms.support.api.entity.safetydetect.SysIntegrityRequest
import com.huawei.hms.support.api.safetydetect.SafetyDetect
import java.security.SecureRandom
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class SafetyDetectManager(private val context: Context) {

    private val client = SafetyDetect.getClient(context)

    private fun generateNonce(): ByteArray {
        val random = SecureRandom()
        val bytes = ByteArray(24)
        random.nextBytes(bytes)
        return bytes
    }

    companion object

    // On failure, no response token is returned.
    private suspend fun performUserDetect(appId: String): String? {
        return withContext(Dispatchers.IO) {
            try {
                // Suspends until the task completes; a failed task throws here and is caught
                // below.
                val response = client.userDetection(appId).awaitTask()
                response.responseToken
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope is not turned into a null token.
                throw e
            } catch (e: Exception) {
                // The caller reports a null token as a failed user detection.
                null
            }
        }
    }

    /**
     * Both checks start at once, and an integrity exception cancels the scope along with user
     * detection. The third element is always null.
     */
    suspend fun getAllSafetyDetectData(): Triple<String, String?, Nothing?> = coroutineScope {
        val sysIntegrityDeferred = async { requestSysIntegrity() }
        val userDetectDeferred = async { performUserDetect("YOUR_APP_ID") }

        val sysIntegrity = sysIntegrityDeferred.await()
        val userDetect = userDetectDeferred.await()

        Triple(sysIntegrity, userDetect, null)
    }

    suspend fun requestSysIntegrity(): String = suspendCoroutine { cont ->
        val request = SysIntegrityRequest().apply {
            this.appId = "YOUR_APP_ID"
            // Each request gets a fresh 24-byte random nonce.
            this.nonce = generateNonce()
            this.alg = "RS256"
        }

        SafetyDetect.getClient(context).sysIntegrity(request)
            .addOnSuccessListener(SuccessListener(cont))
            .addOnFailureListener(FailureListener(cont))
    }
}
