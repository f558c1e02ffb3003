/*
 * Declares the suspend Retrofit endpoints for phone verification under /jc-service/api/v2: two OTP
 * send/verify pairs, an IVR call request with its status check, and reading and updating
 * promotional preferences. Every call takes the app id as a header and returns a Retrofit
 * Response, so callers check status codes and error bodies themselves. Both send calls return
 * ZalneviaConnectSendOTPResponse and both verify calls return ZalneviaConnectVerifyOTPResponse, so
 * result handling can be shared across the two pairs.
 */
package me.com.bravono.network.retrofit.services

import app.dto.ZalneviaConnectRequestForIVR
import app.dto.ZalneviaConnectOtpRequestV2
import app.dto.ZalneviaTwilioDto
import app.dto.ZalneviaConnectVerifyOtpRequestV2
import ivr.IVRConfigs
import me.com.bravono.infrastructure.network.response.customer.ZalneviaConnectSendOTPResponse
import me.com.bravono.infrastructure.network.response.customer.ZalneviaConnectVerifyOTPResponse
import me.com.bravono.models.PromotionalPreferences
import me.com.bravono.models.ConnectDto
import me.com.bravono.models.PromotionalPreferencesDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT

interface ZalneviaConnectAPIService {
    @POST("/jc-service/api/v2/send")
    suspend fun sendZalneviaConnectOTPV2(
        @Header("X-ET") appId: String,
        @Body sendOtpRequest: ZalneviaConnectOtpRequestV2
    ): Response<ZalneviaConnectSendOTPResponse>
    /**
     * The header is spelled x-et here and X-ET elsewhere; HTTP header names are case-insensitive,
     * so both reach the server as the same header.
     */
    @POST("/jc-service/api/v2/verify")
    suspend fun zalneviaConnectVerifyOTPV2(
        @Header("x-et") appId: String,
        @Body verifyOtpRequest: ZalneviaConnectVerifyOtpRequestV2
    ): Response<ZalneviaConnectVerifyOTPResponse>

    /**
     * Returns IVRConfigs for the requested call, using the same request type that isCallVerified
     * takes.
     */
    @POST("/jc-service/api/ivr/request-for-call")
    suspend fun requestForIvr(
        @Header("x-et") appId: String,
        @Body verifyOtpRequest: ZalneviaConnectRequestForIVR
    ): Response<IVRConfigs>

    /**
     * Response<Unit> reads no body, so whether the call was verified comes only from the HTTP
     * status.
     */
    @POST("/jc-service/api/v2/is-call-verified")
    suspend fun isCallVerified(
        @Header("x-et") appId: String,
        @Body verifyOtpRequest: ZalneviaConnectRequestForIVR
    ): Response<Unit>

    /**
     * Send and verify share one request type, ZalneviaTwilioDto.
     */
    @POST("/jc-service/api/v2/verification-service/send")
    suspend fun sendTwilioOTP(
        @Header("X-ET") appId: String,
        @Body sendTwilioOtpRequest: ZalneviaTwilioDto
    ): Response<ZalneviaConnectSendOTPResponse>

    @POST("/jc-service/api/v2/verification-service/verify")
    suspend fun verifyTwilioOTP(
        @Header("x-et") appId: String,
        @Body verifyTwilioOtpRequest: ZalneviaTwilioDto
    ): Response<ZalneviaConnectVerifyOTPResponse>

    /**
     * A read sent as POST so that the ConnectDto can travel in the body; the PUT below uses the
     * same path.
     */
    @POST("/jc-service/api/v2/preferences/promotional")
    suspend fun getPromotionalPreferences(
        @Header("X-ET") appId: String,
        @Body promotionalPreferencesRequest: ConnectDto
    ): Response<PromotionalPreferences>

    /**
     * Returns PromotionalPreferences, the same type as the read, so the caller can refresh its
     * state from the update's reply.
     */
    @PUT("/jc-service/api/v2/preferences/promotional")
    suspend fun updatePromotionalPreferences(
        @Header("X-ET") appId: String,
        @Body promotionalPreferencesUpdate: PromotionalPreferencesDto
    ): Response<PromotionalPreferences>
}
