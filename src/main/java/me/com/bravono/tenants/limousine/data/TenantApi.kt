/*
 * Declares the Retrofit endpoints for listing tenants, nearby restaurants, tenant auth details,
 * and creating bookings, reading their history and updating their payments. Each method suspends
 * and returns the raw Retrofit Response, so an HTTP error status comes back as a Response and not
 * as an exception, and callers must check the status and body themselves. Callers pass the
 * Authorization header on every call except getNearbyRestaurant, which fills it by default from
 * the stored token through toBearerHeader. Country and area are sent as query parameters when
 * listing tenants, but as x-country and x-area headers on booking calls.
 */
package me.com.bravono.tenants.limousine.data

import app.booking2.BookingRequest
import app.booking2.TenantAuthResponse
import app.dto.NearByRestaurantDTO
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.tenants.bookme.data.BookingConfirmationResponse
import me.com.bravono.tenants.common.data.model.Tenant
import okhttp3.RequestBody
import app.geo.paging.TenantHistory
import app.places.RestaurantDTO
import app.places.RestaurantResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation of this interface, and each relative path resolves against
 * the base URL of the Retrofit instance that creates it.
 */
interface TenantApi {
   /**
    * Fetches the list of tenants for the provided country/area codes.
    */
   @GET("api/tenant")
   suspend fun getTenants(
      @Header("Authorization") authorization: String,
      @Header("x-app-version") appVersion: String,
      @Header("x-os-type") osType: String,
      @Query("countryCode") countryCode: String,
      @Query("areaCode") areaCode: String,
   ): Response<List<Tenant>>

   /**
    * Posts a nearby restaurants query and returns results.
    */
   @POST("api/nearby/restaurants")
   suspend fun postNearbyRestaurants(
      @Header("Authorization") authorization: String,
      @Body body: NearByRestaurantDTO,
   ): Response<RestaurantResponse>

   /**
    * Fetches a restaurant by id, using the stored auth token by default.
    */
   @GET("nearby/restaurants/{id}")
   suspend fun getNearbyRestaurant(
      @Header("Authorization") authorization: String = AppPreferences.getAuthToken().orEmpty().toBearerHeader(),
      @Path("id") id: String,
   ): Response<RestaurantDTO>

   /**
    * Fetches tenant authentication details.
    */
   @GET("api/tenant/auth/{serviceId}")
   suspend fun getTenantAuthDetails(
      @Path("serviceId") serviceId: Int,
      @Header("x-lang") lang: String,
      @Header("Authorization") authorization: String,
      @Header("x-os-type") osType: String,
      @Header("version") version: Int? = null,
      @Header("x-device-token") deviceToken: String,
      @Header("x-imei") imei: String,
      @Header("x-email") email: String,
      @Header("x-name") name: String,
   ): Response<TenantAuthResponse>

   /**
    * Creates a booking and returns the confirmation payload.
    */
   @POST("api/tenant/booking")
   suspend fun createBooking(
      @Header("Authorization") authorization: String,
      @Header("x-country") countryCode: String,
      @Header("x-area") areaCode: String,
      @Body body: BookingRequest,
   ): Response<me.com.bravono.tenants.limousine.data.model.BookingConfirmationResponse>

   /**
    * Fetches one page of booking history for serviceId. The page and sort values are sent
    * unchanged as query parameters, so the server decides where page numbering starts and what
    * sort text it accepts.
    */
   @GET("api/tenant/booking/history")
   suspend fun getBookingHistory(
      @Header("Authorization") authorization: String,
      @Query("serviceId") serviceId: Int,
      @Query("page") page: Int,
      @Query("sort") sort: String,
   ): Response<TenantHistory>

   /*** ----------------------------------Bookme ---------------------------------------------------- ***/
   @POST("api/tenant/booking/bookme")
   suspend fun postBookingBookme(
      @Header("Authorization") authorization: String,
      @Header("x-country") countryCode: String,
      @Header("x-area") areaCode: String,
      @Body body: RequestBody,
   ): Response<BookingConfirmationResponse>

   /**
    * Takes the same headers as postBookingBookme and posts a raw RequestBody, so the caller sets
    * its serialization and media type. The reply is parsed as the bookme
    * BookingConfirmationResponse, not the limousine model that createBooking returns.
    */
   @POST("api/tenant/booking/bookme/updatePayment")
   suspend fun postBookmeUpdatePayment(
      @Header("Authorization") authorization: String,
      @Header("x-country") countryCode: String,
      @Header("x-area") areaCode: String,
      @Body body: RequestBody,
   ): Response<BookingConfirmationResponse>
}
