package me.com.bravono.network.retrofit.services

import verification.CallVerificationRequest
import verification.SendOtpRequest
import verification.TwilioOtpRequest
import verification.VerifyOtpRequest
import ivr.IvrRequestResponse
import me.com.bravono.infrastructure.network.response.customer.SendOtpResponse
import me.com.bravono.infrastructure.network.response.customer.VerifyOtpResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Method names and signatures match ZalneviaConnectAPIService but the paths differ, so either
 * interface can serve the same caller. It has no promotional-preferences calls.
 */
interface ZalneviaConnectJavaAPIService {
    /**
     * Absolute paths resolve against the host root, as in ZalneviaConnectAPIService.
     */
    @POST("/jc-service/api/otp/send")
    suspend fun sendZalneviaConnectOTPV2(
        @Header("X-ET") appId: String,
        @Body sendOtpRequest: SendOtpRequest
    ): Response<SendOtpResponse>

    @POST("/jc-service/api/otp/verify")
    suspend fun zalneviaConnectVerifyOTPV2(
        @Header("x-et") appId: String,
        @Body verifyOtpRequest: VerifyOtpRequest
    ): Response<VerifyOtpResponse>

    @POST("/jc-service/api/ivr/call/request")
    suspend fun requestForIvr(
        @Header("x-et") appId: String,
        @Body verifyOtpRequest: CallVerificationRequest
    ): Response<IvrRequestResponse>

    @POST("/jc-service/api/ivr/is_verified")
    suspend fun isCallVerified(
        @Header("x-et") appId: String,
        @Body verifyOtpRequest: CallVerificationRequest
    ): Response<Unit>

    @POST("/jc-service/api/verification/send")
    suspend fun sendTwilioOTP(
        @Header("X-ET") appId: String,
        @Body sendTwilioOtpRequest: TwilioOtpRequest
    ): Response<SendOtpResponse>

    @POST("/jc-service/api/verification/verify")
    suspend fun verifyTwilioOTP(
        @Header("x-et") appId: String,
        @Body verifyTwilioOtpRequest: TwilioOtpRequest
    ): Response<VerifyOtpResponse>
}
