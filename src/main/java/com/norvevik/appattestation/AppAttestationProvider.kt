package com.norvevik.appattestation

import android.content.Context
import kotlin.coroutines.cancellation.CancellationException

/**
 * This class provides method for getting app attestation tokens
 *
 */
class AppAttestationProvider {

    suspend fun getAppAttestationTokens(context: Context
    ): Triple<String?, String?, String?> {
        // Any Throwable other than a cancellation becomes a Triple with only the third slot set, holding the error message,
        // which may be null.
        try {
               return SafetyDetectManager(context).getAllSafetyDetectData()

        } catch (t:Throwable) {
            if (t is CancellationException) throw t
            t.printStackTrace()
            val error = t.message?.toString()
            return Triple(null, null, error)

        }
    }
}
