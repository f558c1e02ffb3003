package api

import app.dto.ZalneviaConnectOtpRequestV2
import app.dto.ZalneviaConnectRequestForIVR
import app.dto.ZalneviaConnectVerifyOtpRequestV2
import app.dto.ZalneviaTwilioDto
import ivr.IVRConfigs
import me.com.bravono.infrastructure.network.response.customer.ZalneviaConnectSendOTPResponse
import me.com.bravono.infrastructure.network.response.customer.ZalneviaConnectVerifyOTPResponse
import me.com.bravono.models.ConnectDto
import me.com.bravono.models.PromotionalPreferences
import me.com.bravono.models.PromotionalPreferencesDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * Zalnevia Connect OTP and call-verification calls, on the paths of ZalneviaConnectAPIService. The
 * token of the temporary session goes in the X-ET header.
 */
interface ConnectService {
    @POST("/jc-service/api/v2/send")
    suspend fun sendZalneviaConnectOTP(
        @Header("X-ET") token: String,
        @Body sendZalneviaOtpRequest: ZalneviaConnectOtpRequestV2
    ): Response<ZalneviaConnectSendOTPResponse>

    @POST("/jc-service/api/v2/verify")
    suspend fun verifyZalneviaConnectOTP(
        @Header("x-et") token: String,
        @Body verifyZalneviaOtpRequest: ZalneviaConnectVerifyOtpRequestV2
    ): Response<ZalneviaConnectVerifyOTPResponse>

    @POST("/jc-service/api/ivr/request-for-call")
    suspend fun requestForCall(
        @Header("x-et") token: String,
        @Body requestForIVR: ZalneviaConnectRequestForIVR
    ): Response<IVRConfigs>

    /**
     * The body is discarded, so the status code alone carries the verification result.
     */
    @POST("/jc-service/api/v2/is-call-verified")
    suspend fun isCallVerified(
        @Header("x-et") token: String,
        @Body requestForIVR: ZalneviaConnectRequestForIVR
    ): Response<Unit>

    @POST("/jc-service/api/v2/verification-service/send")
    suspend fun sendTwilioOTP(
        @Header("X-ET") token: String,
        @Body twilioDTO: ZalneviaTwilioDto
    ): Response<ZalneviaConnectSendOTPResponse>

    @POST("/jc-service/api/v2/verification-service/verify")
    suspend fun verifyTwilioOTP(
        @Header("x-et") token: String,
        @Body twilioDTO: ZalneviaTwilioDto
    ): Response<ZalneviaConnectVerifyOTPResponse>

    /**
     * This read uses POST with a request body. The PUT below writes to the same path, and both
     * return the resulting preferences.
     */
    @POST("/jc-service/api/v2/preferences/promotional")
    suspend fun getPromotionalPreferences(
        @Header("X-ET") token: String,
        @Body connectDto: ConnectDto
    ): Response<PromotionalPreferences>

    @PUT("/jc-service/api/v2/preferences/promotional")
    suspend fun updatePromotionalPreferences(
        @Header("X-ET") token: String,
        @Body promotionalPreferencesDto: PromotionalPreferencesDto
    ): Response<PromotionalPreferences>
}
