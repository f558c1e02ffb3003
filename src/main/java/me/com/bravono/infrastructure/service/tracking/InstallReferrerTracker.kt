/*
 * Asks the Play install-referrer service whether it can be reached and records a preference flag
 * when it can. The client is built and stored before startConnection, because the async callback
 * reads the property to close it. On OK the flag is set, and the finally block ends the connection
 * even if that throws. Every other response code ends the connection without setting the flag. The
 * referrer details are never read here.
 */
package me.com.bravono.infrastructure.service.tracking

import android.content.Context
import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import me.com.bravono.infrastructure.preferences.AppPreferences

class InstallReferrerTracker {

    private lateinit var mReferrerClient: InstallReferrerClient

    fun startReferrerConnection(context: Context) {
        mReferrerClient = InstallReferrerClient
            .newBuilder(context)
            .build()

        mReferrerClient.startConnection(object : InstallReferrerStateListener {

            override fun onInstallReferrerSetupFinished(responseCode: Int) {

                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        try {
                            AppPreferences.setInstallReferrerCalled()

                        } catch (e: SecurityException) {
                            e.printStackTrace()

                        } catch (e: RemoteException) {
                            e.printStackTrace()

                        } finally {
                            mReferrerClient.endConnection()
                        }
                    }

                    // Any other response code also ends the connection.
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED,
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> mReferrerClient.endConnection()
                    else -> mReferrerClient.endConnection()
                }
            }

            // Left empty, so a dropped service connection is not retried.
            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }
}
