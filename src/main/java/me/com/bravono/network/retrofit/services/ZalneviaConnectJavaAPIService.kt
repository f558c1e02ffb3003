/*
 * Declares another set of Retrofit endpoints for the OTP, IVR and verification-service flows,
 * placed under /jc-service/api/ paths without the v2 segment.
 */
package me.com.bravono.network.retrofit.services

import app.dto.ZalneviaConnectRequestForIVR
import app.dto.ZalneviaConnectOtpRequestV2
import app.dto.ZalneviaTwilioDto
import app.dto.ZalneviaConnectVerifyOtpRequestV2
import ivr.IVRConfigs
import me.com.bravono.infrastructure.network.response.customer.ZalneviaConnectSendOTPResponse
import me.com.bravono.infrastructure.network.response.customer.ZalneviaConnectVerifyOTPResponse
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
        @Body sendOtpRequest: ZalneviaConnectOtpRequestV2
    ): Response<ZalneviaConnectSendOTPResponse>

    /**
     * Pairs with the otp/send call above; the lowercase header name is the same HTTP header as
     * X-ET.
     */
    @POST("/jc-service/api/otp/verify")
    suspend fun zalneviaConnectVerifyOTPV2(
        @Header("x-et") appId: String,
        @Body verifyOtpRequest: ZalneviaConnectVerifyOtpRequestV2
    ): Response<ZalneviaConnectVerifyOTPResponse>

    /**
     * Returns IVRConfigs on success, the same type as the v2 interface's call.
     */
    @POST("/jc-service/api/ivr/call/request")
    suspend fun requestForIvr(
        @Header("x-et") appId: String,
        @Body verifyOtpRequest: ZalneviaConnectRequestForIVR
    ): Response<IVRConfigs>

    /**
     * No body is read, so a caller learns the verification state only from the HTTP status of the
     * Response.
     */
    @POST("/jc-service/api/ivr/is_verified")
    suspend fun isCallVerified(
        @Header("x-et") appId: String,
        @Body verifyOtpRequest: ZalneviaConnectRequestForIVR
    ): Response<Unit>

    /**
     * Sends to verification/ here, where the v2 interface uses verification-service/; the body
     * type is the same.
     */
    @POST("/jc-service/api/verification/send")
    suspend fun sendTwilioOTP(
        @Header("X-ET") appId: String,
        @Body sendTwilioOtpRequest: ZalneviaTwilioDto
    ): Response<ZalneviaConnectSendOTPResponse>

    /**
     * Takes the same ZalneviaTwilioDto type as the send call above.
     */
    @POST("/jc-service/api/verification/verify")
    suspend fun verifyTwilioOTP(
        @Header("x-et") appId: String,
        @Body verifyTwilioOtpRequest: ZalneviaTwilioDto
    ): Response<ZalneviaConnectVerifyOTPResponse>
}
