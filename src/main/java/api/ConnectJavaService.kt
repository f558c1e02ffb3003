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
 * The same calls as ConnectService on the paths of ZalneviaConnectJavaAPIService, used when the remote
 * config flag is_zalnevia_connect_java_api_enabled is on.
 */
interface ConnectJavaService {
    @POST("/jc-service/api/otp/send")
    suspend fun sendZalneviaConnectOTP(
        @Header("X-ET") token: String,
        @Body sendZalneviaOtpRequest: ZalneviaConnectOtpRequestV2
    ): Response<ZalneviaConnectSendOTPResponse>

    @POST("/jc-service/api/otp/verify")
    suspend fun verifyZalneviaConnectOTP(
        @Header("x-et") token: String,
        @Body verifyZalneviaOtpRequest: ZalneviaConnectVerifyOtpRequestV2
    ): Response<ZalneviaConnectVerifyOTPResponse>

    @POST("/jc-service/api/ivr/call/request")
    suspend fun requestForCall(
        @Header("x-et") token: String,
        @Body requestForIVR: ZalneviaConnectRequestForIVR
    ): Response<IVRConfigs>

    /**
     * The body is discarded, so the status code alone carries the verification result.
     */
    @POST("/jc-service/api/ivr/is_verified")
    suspend fun isCallVerified(
        @Header("x-et") token: String,
        @Body requestForIVR: ZalneviaConnectRequestForIVR
    ): Response<Unit>

    @POST("/jc-service/api/verification/send")
    suspend fun sendTwilioOTP(
        @Header("X-ET") token: String,
        @Body twilioDTO: ZalneviaTwilioDto
    ): Response<ZalneviaConnectSendOTPResponse>

    @POST("/jc-service/api/verification/verify")
    suspend fun verifyTwilioOTP(
        @Header("x-et") token: String,
        @Body twilioDTO: ZalneviaTwilioDto
    ): Response<ZalneviaConnectVerifyOTPResponse>

    /**
     * The Java API has no preferences paths of its own, so these use ConnectService's paths.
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
