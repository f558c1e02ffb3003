/*
 * Wraps onboarding server calls for passenger accounts and phone verification as coroutine flows.
 * Each method hands one service call to the inherited apiCallService. Except for the two Twilio
 * methods, each one re-emits that result from a cold flow builder, so nothing starts until the
 * flow is collected. Session, linked-account, email, dormancy and phone-update calls go only to
 * the passenger service. The OTP, Twilio and call-verification calls pick the Java connect service
 * or the other connect service using one cached remote-config flag, and pass the caller's tokens
 * and request objects on unchanged.
 */
package me.com.bravono.onboarding.domain.repository

import app.di.AppComponent
import app.dto.ZalneviaConnectOtpRequestV2
import app.dto.ZalneviaConnectRequestForIVR
import app.dto.ZalneviaConnectVerifyOtpRequestV2
import app.dto.ZalneviaTwilioDto
import app.dto.TemporarySession
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.onboarding.ui.base.BaseRepository
import java.util.HashMap

class PhoneVerificationRepository(dataManager: AppComponent) : BaseRepository(dataManager) {

    // Remote config flag that routes Zalnevia Connect calls to the Java API service
    private val zalneviaConnectJavaApiEnabled: Lazy<Boolean> = lazy {
        RemoteConfigProvider.getBooleanConfig(REMOTE_CONFIG_KEY)
    }

    /**
     * Each Zalnevia Connect method checks this inside its apiCallService block and gives both
     * services the same token and request object, so callers cannot tell which service answered.
     */
    private fun isZalneviaConnectEnabled(): Boolean = zalneviaConnectJavaApiEnabled.value

    companion object {
        private const val REMOTE_CONFIG_KEY = "is_zalnevia_connect_java_api_enabled"
    }

    /**
     * Takes the same TemporarySession type as createJWTSession but calls startTemporarySession
     * instead of createTemporarySession on the passenger service.
     */
    fun createTemporarySession(temporarySession: TemporarySession) = flow {
        emitAll(apiCallService {
            dataManager.getPassengerService().startTemporarySession(temporarySession)
        })
    }

    /**
     * The map goes to the service as given; this layer adds and checks no keys, so an empty map is
     * passed on as it is.
     */
    fun getLinkedAccounts(bodyParameters: HashMap<String, String>) = flow {
        emitAll(apiCallService {
            dataManager.getPassengerService().getLinkedAccounts(bodyParameters)
        })
    }

    fun createLoginSession(bodyParam: HashMap<String, String>) = flow {
        emitAll(apiCallService { dataManager.getPassengerService().createSession(bodyParam) })
    }

    fun createJWTSession(bodyParam: TemporarySession) = flow {
        emitAll(apiCallService { dataManager.getPassengerService().createTemporarySession(bodyParam) })
    }

    fun updateCustomerEmail(bodyParam: HashMap<String, String>) =
        flow {
            emitAll(apiCallService { dataManager.getPassengerService().updateEmail(bodyParam) })
        }

    fun postMarkDormant(bodyParameters: HashMap<String, String>) = flow {
        emitAll(apiCallService {
            dataManager.getPassengerService().markAccountsDormant(bodyParameters)
        })
    }

    /**
     * The token and phone number are passed by position, so swapping them here would still
     * compile.
     */
    fun updateVerifiedPhone(temporaryToken: String, phoneNumber: String) = flow {
        emitAll(apiCallService {
            dataManager.getPassengerService().verifyPhone(temporaryToken, phoneNumber)
        })
    }


    /**
     * Arguments are passed by name, so the call stays correct even if the service's parameter
     * order differs between the two services.
     */
    fun sendZalneviaConnectOTP(
        token: String,
        otpRequestV2: ZalneviaConnectOtpRequestV2
    ) = flow {
        emitAll(apiCallService {
            // The flag is read when the flow is collected, not when sendZalneviaConnectOTP is called.
            if (isZalneviaConnectEnabled()) {
                dataManager.getConnectJavaService().sendZalneviaConnectOTP(
                    token = token,
                    sendZalneviaOtpRequest = otpRequestV2
                )
            } else {
                dataManager.getConnectService().sendZalneviaConnectOTP(
                    token = token,
                    sendZalneviaOtpRequest = otpRequestV2
                )
            }
        })
    }

    fun verifyZalneviaConnectOTP(
        temporaryToken: String,
        otpRequest: ZalneviaConnectVerifyOtpRequestV2
    ) = flow {
        emitAll(apiCallService {
            if (isZalneviaConnectEnabled()) {
                dataManager.getConnectJavaService().verifyZalneviaConnectOTP(
                    temporaryToken,
                    otpRequest
                )
            } else {
                dataManager.getConnectService().verifyZalneviaConnectOTP(
                    temporaryToken,
                    otpRequest
                )
            }
        })
    }

    /**
     * Unlike the flow-wrapped methods, this returns apiCallService's result directly, so
     * apiCallService itself is invoked as soon as verifyTwilioOTP is called rather than when the
     * result is collected.
     */
    fun verifyTwilioOTP(
        token: String,
        twilioDTO: ZalneviaTwilioDto
    ) = apiCallService {
        if (isZalneviaConnectEnabled()) {
            dataManager.getConnectJavaService().verifyTwilioOTP(token, twilioDTO)
        } else {
            dataManager.getConnectService().verifyTwilioOTP(token, twilioDTO)
        }
    }

    /**
     * Built the same way as verifyTwilioOTP, with no flow wrapper, so the call to apiCallService
     * happens when this method is invoked.
     */
    fun sendTwilioOTP(
        token: String,
        twilioDTO: ZalneviaTwilioDto
    ) = apiCallService {
        if (isZalneviaConnectEnabled()) {
            dataManager.getConnectJavaService().sendTwilioOTP(token, twilioDTO)
        } else {
            dataManager.getConnectService().sendTwilioOTP(token, twilioDTO)
        }
    }

    fun requestForCall(
        temporaryToken: String,
        requestForIVR: ZalneviaConnectRequestForIVR
    ) = flow {
        emitAll(apiCallService {
            if (isZalneviaConnectEnabled()) {
                dataManager.getConnectJavaService().requestForCall(temporaryToken, requestForIVR)
            } else {
                dataManager.getConnectService().requestForCall(temporaryToken, requestForIVR)
            }
        })
    }

    /**
     * Takes the same ZalneviaConnectRequestForIVR type and temporary token as requestForCall, so
     * one request object can serve both calls.
     */
    fun isCallVerified(
        temporaryToken: String,
        requestForIVR: ZalneviaConnectRequestForIVR
    ) = flow {
        emitAll(apiCallService {
            if (isZalneviaConnectEnabled()) {
                dataManager.getConnectJavaService().isCallVerified(temporaryToken, requestForIVR)
            } else {
                dataManager.getConnectService().isCallVerified(temporaryToken, requestForIVR)
            }
        })
    }
}
