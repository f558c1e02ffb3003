/*
 * Declares Retrofit suspend endpoints for tenant auth details, the tenant list for a country and
 * area, booking confirmation and paged booking history. Header defaults are Kotlin default
 * arguments, evaluated at each call from preferences, locale, the app instance and the current
 * user, so they reflect state at call time unless the caller passes explicit values.
 */
package me.com.bravono.tenants.data

import tenantmodel.BookingRequest
import tenantmodel.TenantAuthDetails
import tenanthistory.TenantBookingHistory
import me.com.bravono.application.EasyApp
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.UserRepository
import me.com.bravono.tenants.data.model.BookingConfirmationResponse
import me.com.bravono.tenants.data.model.Tenant
import me.com.bravono.utils.LocaleUtils
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TenantApiService {
    
    @GET("api/tenant/auth/{serviceId}")
    suspend fun getTenantAuthDetails(
        @Path("serviceId") serviceId: Int,
        @Header("x-lang") language: String = if (LocaleUtils.isArabic()) "ar" else "en",
        @Header("Authorization") authToken: String = AuthorizationHeader.format(AppPreferences.getAccessToken() ?: ""),
        @Header("x-os-type") osType: String = "android",
        @Header("x-device-token") deviceToken: String = AppPreferences.getDeviceToken(),
        @Header("x-imei") imei: String = EasyApp.getInstance().getImei(),
        @Header("x-email") email: String = UserRepository.getInstance().getUser().email,
        @Header("x-name") name: String = UserRepository.getInstance().getUser().name
    ): Response<TenantAuthDetails>

    @GET("api/tenant")
    suspend fun getTenants(
        @Header("Authorization") authToken: String = AuthorizationHeader.format(AppPreferences.getAccessToken() ?: ""),
        @Query("countryCode") countryCode: String,
        @Query("areaCode") areaCode: String
    ): Response<List<Tenant>>

    @POST("api/tenant/booking")
    suspend fun confirmBooking(
        @Header("Authorization") authToken: String,
        @Header("x-country") country: String,
        @Header("x-area") area: String,
        @Body bookingRequest: BookingRequest
    ): Response<BookingConfirmationResponse>

    @GET("api/tenant/booking/history")
    suspend fun getTenantHistory(
        @Header("Authorization") authToken: String = AuthorizationHeader.format(AppPreferences.getAccessToken() ?: ""),
        @Query("serviceId") serviceId: Int,
        @Query("page") page: Int = 0,
        @Query("sort") sort: String = "id,desc"
    ): Response<TenantBookingHistory>
}
