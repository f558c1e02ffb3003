package me.com.bravono.v2.ui.verification.interactor

import android.content.Context
import app.device.DeviceUtils
import app.dto.TemporarySession
import app.dto.ZalneviaConnectOtpRequestV2
import app.dto.ZalneviaConnectRequestForIVR
import app.dto.ZalneviaConnectVerifyOtpRequestV2
import dagger.hilt.EntryPoints
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.network.retrofit.api.ApiCaller
import me.com.bravono.network.retrofit.requests.SessionAction
import me.com.bravono.network.retrofit.requests.SessionChannel
import me.com.bravono.network.retrofit.requests.SessionType
import retrofit2.Response

/**
 * The requests of the phone verification screen: a temporary session for the phone, its SMS code
 * or verification call, and the server's record that the signed-in customer's phone is verified.
 * Each answers the server's response, or null when no response came.
 */
class PhoneVerificationInteractor(private val context: Context) : ApiCaller() {

    /** The temporary session of the phone being verified; null until a code was asked for. */
    var temporaryToken: String? = null
        private set

    private val connectApi get() =
        EntryPoints.get(EasyApp.getInstance(), ComponentProvider::class.java).getComponent().getConnectService()

    private suspend fun <T> call(block: suspend () -> Response<T>): Response<T>? =
        try {
            block()
        } catch (e: Exception) {
            null
        }

    /** Opens a temporary session for [phone] and sends its code by SMS. */
    suspend fun sendCode(phone: String): Response<*>? {
        val session = call {
            accountApi.startTemporarySession(
                TemporarySession(
                    imei = DeviceUtils.getDeviceId(context),
                    phoneNumber = phone,
                    pushNotificationToken = AppPreferences.getRegistrationId() ?: "",
                    action = ACTION
                )
            )
        }
        val token = session?.body()?.temporaryToken
        if (session == null || token == null) return session
        temporaryToken = token
        return call {
            connectApi.sendZalneviaConnectOTP(
                token,
                ZalneviaConnectOtpRequestV2(
                    SessionType.CUSTOMER.type, SessionChannel.SMS.channel, ACTION,
                    context.getString(R.string.customer_country_code)
                )
            )
        }
    }

    suspend fun verifyCode(token: String, code: String): Response<*>? = call {
        connectApi.verifyZalneviaConnectOTP(
            token,
            ZalneviaConnectVerifyOtpRequestV2(SessionType.CUSTOMER.type, SessionChannel.SMS.channel, ACTION, code)
        )
    }

    suspend fun requestCall(token: String): Response<*>? = call {
        connectApi.requestForCall(token, ZalneviaConnectRequestForIVR(ACTION, SessionType.CUSTOMER.type))
    }

    suspend fun isCallVerified(token: String): Response<*>? = call {
        connectApi.isCallVerified(token, ZalneviaConnectRequestForIVR(ACTION, SessionType.CUSTOMER.type))
    }

    /** Records the verified [phone] as the signed-in customer's. */
    suspend fun confirmPhone(token: String, phone: String): Response<*>? = call {
        accountApi.verifyPhone(token, phone)
    }

    private companion object {
        val ACTION = SessionAction.PHONE_VERIFICATION.action
    }
}
