/*
 * Fetches a Huawei push token on a background coroutine, saves it in AppPreferences and hands it
 * to CleverTap's default instance. pushToken forwards a token the caller already has and does not
 * store it. getToken returns before the token arrives and reports no result.
 */
package com.norvevik

import android.content.Context
import android.text.TextUtils
import com.clevertap.android.sdk.CleverTapAPI
import com.huawei.hms.aaid.HmsInstanceId
import me.com.bravono.infrastructure.preferences.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object TokenProvider {
    fun getToken(context: Context) {
        // A new scope on the Default dispatcher keeps the blocking token call off the caller's
        // thread, and nothing here cancels the job.
        CoroutineScope(Dispatchers.Default).launch {
            runCatching {
                HmsInstanceId.getInstance(context)
                    .getToken("YOUR_HMS_APP_ID", "HCM")
            }.onSuccess {
                // Empty tokens are neither stored nor forwarded. This path passes true to pushHuaweiRegistrationId,
                // while pushToken passes false.
                if (!TextUtils.isEmpty(it)) {
                    AppPreferences.setRegistrationId(it)
                    val instance = CleverTapAPI.getDefaultInstance(context)
                    instance?.pushHuaweiRegistrationId(it, true)
                }
            }.onFailure {
                // Failures are only printed, so nothing is stored and CleverTap is not called.
                it.printStackTrace()
            }
        }
    }

    fun pushToken(context: Context, token: String) {
        if (!TextUtils.isEmpty(token)) {
            val instance = CleverTapAPI.getDefaultInstance(context)
            // When getDefaultInstance returns null, the token is dropped without notice.
            instance?.pushHuaweiRegistrationId(token, false)
        }
    }

}
