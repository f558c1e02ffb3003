/*
 * Declares the passenger app's HTTP API as a Retrofit interface: ride history and cancellation,
 * favorite addresses, card and wallet payments, vouchers, subscriptions, support tickets and
 * sessions. Methods that return Call send nothing until the caller executes or enqueues the Call,
 * and each Call runs only once. Suspend methods that return Response send when called from a
 * coroutine, and they hand back non-2xx replies as a Response instead of throwing. Many endpoints
 * are declared twice, once in each style, with the same path and parameters. Relative paths
 * resolve against the base URL of the Retrofit instance that builds the implementation, and that
 * instance's converter maps bodies to the declared types.
 */
package me.com.bravono.network.retrofit.services

import app.dto.CheckoutIdRequest
import app.dto.HyperPaymentRequest
import app.dto.RatingReportedIssue
import app.dto.CustomerResetPassword
import app.dto.VelveRelReason
import app.dto.SubscribePackage
import app.dto.TabbyCheckout
import app.dto.TemporarySession
import app.dto.CustomerProperties
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

import account.AccountResponse
import chat.ChatHistoryResponse
import app.support.ContactUsResponse
import chat.ChatTicketDto
import dormantaccount.MarkResponse
import session.JwtSessionModel
import data.landmark.LandMarksModel
import account.LinkedAccount
import app.password.VerifyPasswordModel
import app.velverel.CancelReasonsKeys
import app.velverel.VelveRelRequest
import app.velverel.MessageResponse
import ride.model.RideDetails
import helpcenter.RatingTicketResponse
import helpcenter.SupportInboxResponse
import helpcenter.SupportTicket
import session.TemporarySessionResponse
import app.translation2.TranslationTextResponse

import me.com.bravono.infrastructure.network.response.config.AreaConfigResponse
import me.com.bravono.infrastructure.network.response.config.Packages
import me.com.bravono.infrastructure.network.response.customer.LoginResponse
import me.com.bravono.infrastructure.network.response.helpcenter.HelpCenterResponse
import me.com.bravono.infrastructure.network.response.ride.RideEstimateResponse
import me.com.bravono.infrastructure.network.response.ride.RideListResponse
import me.com.bravono.infrastructure.network.response.ride.RideStatusResponse
import me.com.bravono.models.ActiveRides
import me.com.bravono.models.GlobalConfigs
import me.com.bravono.models.CancellationFine
import me.com.bravono.models.Customer
import me.com.bravono.models.DynamicMenuItem
import me.com.bravono.models.CheckoutIdResponse
import me.com.bravono.models.HyperPaymentResponse
import me.com.bravono.models.PaymentStatusResponse
import me.com.bravono.models.HyperCardDeleteResponse
import me.com.bravono.domain.ride.model.Promotion
import me.com.bravono.models.CancellationResponseV2
import me.com.bravono.models.TabbyPayRegistrationResponse
import me.com.bravono.models.TabbyPayRemoveResponse
import me.com.bravono.models.TabbyPayStatusResponse
import me.com.bravono.models.VoucherResponse
import me.com.bravono.models.WalletDetailsV2
import me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType.CreditCardTopUpConfig
import me.com.bravono.v2.common.model.AddressV2Response
import me.com.bravono.v2.ui.sideMenu.subscription.remotemodels.UserPackageResponse
import me.com.bravono.v3.helpcenter.data.models.CommentsPage

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import java.util.ArrayList
import java.util.HashMap

interface ZalneviaPassengerService {

    /**
     * Shares ride/rideshistory with getRidesHistory, getRideHistoryV3 and getRidesHistoryV3. This
     * variant sends only ride_id, with no page and no is_scheduled flag.
     */
    @GET("ride/rideshistory")
    fun getRidesHistoryV2(@Query("ride_id") rideId: String): Call<RideListResponse>

    @GET("ride/rideshistory")
    fun getRidesHistory(@Query("page") page: Int): Call<RideListResponse>

    /**
     * Sends the phone as a URL-encoded form field. The raw ResponseBody comes back unparsed, and
     * the caller must close it after reading.
     */
    @FormUrlEncoded
    @POST("customer/driver/signUpRequest")
    fun postDriverSignupRequest(@Field("phone") phone: String): Call<ResponseBody>

    @GET("customer/promotions")
    fun getCustomerPromotions(): Call<ArrayList<Promotion>>

    @FormUrlEncoded
    @POST("customer/forgot")
    fun postCustomerForgot(
        @Field("email") newEmail: String,
        @Field("language") language: String
    ): Call<ResponseBody>

    /**
     * The RequestBody is written as it is, without the converter, so the caller builds its content
     * and media type. ZalneviaRideService declares the identical request against its own base URL.
     */
    @POST("ride-request/v2")
    fun postRideRequest(@Body requestWithCustomerRideForm: RequestBody): Call<RideStatusResponse>

    /**
     * A null source leaves source_locale out of the URL, because Retrofit skips null query values.
     * The text and target_locale values are always sent and are percent-encoded.
     */
    @GET("translate/text")
    suspend fun translateText(
        @Query("text") playload: String,
        @Query("target_locale") target: String,
        @Query("source_locale") source: String?
    ): Response<TranslationTextResponse>

    /**
     * A null email drops the email query, so the request then carries no email at all.
     */
    @GET("customer/find-by-email")
    suspend fun findAccountByEmail(@Query("email") email: String?): Response<AccountResponse>

    @GET("customer/activeRides")
    fun getActiveRides(): Call<ActiveRides>

    /**
     * A null imei drops that query, while gcm_id is always sent.
     */
    @GET("application/global")
    fun getApplicationGlobal(@Query("imei") imei: String?, @Query("gcm_id") gcmId: String): Call<GlobalConfigs>

    /**
     * The VelveRelReason body is serialized by the Retrofit instance's converter, and the reply
     * stays a raw ResponseBody.
     */
    @PUT("ride/reasoncancel")
    fun putVelveRelReason(@Body velveRelByCustomerForm: VelveRelReason): Call<ResponseBody>

    /**
     * Both flags travel as string query values, so the caller decides their text form. The ride id
     * is percent-encoded into the path, the same way getRideCancellationFine places it.
     */
    @DELETE("ride/{rideID}")
    fun deleteRideApplyFine(
        @Path("rideID") rideId: String,
        @Query("apply_fine") applyFine: String,
        @Query("waiting_charges") waitingCharges: String
    ): Call<CancellationResponseV2>

    @GET("ride/cancellation-fine/{rideID}")
    fun getRideCancellationFine(@Path("rideID") rideId: String): Call<CancellationFine>

    @PUT("customer/resetPassword/v2")
    fun putCustomerResetPasswordV2(@Body requestCustomerForm: CustomerResetPassword): Call<ResponseBody>

    @GET("customer/favorites")
    fun getCustomerFavorites(): Call<Array<AddressV2Response>>

    /**
     * Bracketed field names such as address[location[lat]] are sent literally as form keys,
     * URL-encoded. Coordinates are strings, so their precision is whatever the caller formats. The
     * shortName argument fills the type field, and postFavorites is the suspend twin with
     * identical fields.
     */
    @FormUrlEncoded
    @POST("customer/favorites")
    fun postCustomerFavorites(
        @Field("address[location[lat]]") fromLat: String,
        @Field("address[location[lng]]") fromLng: String,
        @Field("geohash") geohash: String,
        @Field("name") name: String,
        @Field("address[street]") street: String,
        @Field("address[number]") number: String,
        @Field("address[reference]") reference: String,
        @Field("address[neighborhood]") neighborhood: String,
        @Field("address[city]") city: String,
        @Field("address[state]") state: String,
        @Field("address[country]") country: String,
        @Field("type") shortName: String
    ): Call<Array<AddressV2Response>>

    /**
     * Same endpoint as deleteFavorites, its suspend twin. Both parse the reply as the favorites
     * array.
     */
    @DELETE("customer/favorites/{id}")
    fun deleteCustomerFavorites(@Path("id") id: Long): Call<Array<AddressV2Response>>

    @DELETE("customer/favorites/{id}")
    suspend fun deleteFavorites(@Path("id") id: Long): Response<Array<AddressV2Response>>

    /**
     * The card-configs/v2 request is also declared as getCustomerCardConfigsSubscription and
     * getNewCustomerCardConfigs, both suspend. All three send the same area_code query and parse
     * CreditCardTopUpConfig.
     */
    @GET("payment/customer/card-configs/v2")
    fun getCustomerCardConfigs(@Query("area_code") areaCode: String): Call<CreditCardTopUpConfig>

    @GET("payment/customer/card-configs/v2")
    suspend fun getCustomerCardConfigsSubscription(@Query("area_code") areaCode: String): Response<CreditCardTopUpConfig>

    /**
     * Shares its URL with the next method. This one sends registration_id and the next sends
     * payment_method, so the one favorite-card endpoint takes either form field.
     */
    @FormUrlEncoded
    @PUT("customer/favorite-card/v2")
    fun putCustomerFavoriteHyperPayCard(@Field("registration_id") registrationId: String): Call<ResponseBody>

    @FormUrlEncoded
    @PUT("customer/favorite-card/v2")
    fun putCustomerFavoriteTabbyPay(@Field("payment_method") paymentMethod: String): Call<ResponseBody>

    /**
     * Sends use_wallet as a form field. setCustomerUseWalletNew reaches the same path with a
     * converter-encoded map body instead of a form.
     */
    @FormUrlEncoded
    @POST("customer/use-wallet")
    fun setCustomerUseWallet(@Field("use_wallet") useWallet: String): Call<ResponseBody>

    @POST("customer/use-wallet")
    suspend fun setCustomerUseWalletNew(@Body payload: Map<String, String>): Response<ResponseBody>

    @FormUrlEncoded
    @POST("payment/remove/v2")
    fun postPaymentRemoveHyperCard(@Field("registration_id") registrationId: String): Call<HyperCardDeleteResponse>

    /**
     * The ride-schedule counterpart lives in RideService.getCancelReasons with the same response
     * type.
     */
    @GET("ride/cancel-reasons/{ride_id}")
    suspend fun getCancelReasons(@Path("ride_id") rideId: String): Response<CancelReasonsKeys>

    /**
     * getNewHyperPayRecurring, further down, is the suspend twin with the same path and body type.
     */
    @POST("payment/hyper-pay/recurring")
    fun postHyperPayRecurring(@Body hyperPayRecurringForm: HyperPaymentRequest): Call<HyperPaymentResponse>

    @POST("payment/hyper-pay/checkout")
    fun postHyperPayCheckout(@Body hyperPayCheckForm: CheckoutIdRequest): Call<CheckoutIdResponse>

    @POST("tabby/checkout")
    fun postTabbyCheckout(@Body checkForm: TabbyCheckout): Call<TabbyPayRegistrationResponse>

    /**
     * No body parameter is declared, so Retrofit sends this POST with an empty body.
     */
    @POST("tabby/status")
    fun postTabbyStatus(): Call<TabbyPayStatusResponse>

    @DELETE("tabby/remove")
    fun deleteTabby(): Call<TabbyPayRemoveResponse>

    /**
     * Query names keep their camelCase exactly as written. A null last argument drops that query,
     * while the other three are always sent.
     */
    @GET("payment/hyper-pay/status")
    fun getHyperPayStatus(
        @Query("resourcePath") resourcePath: String,
        @Query("cardType") cardType: String,
        @Query("paymentMethod") paymentMethod: String,
        @Query("madaAgreementId") madaAgreementId: String?
    ): Call<PaymentStatusResponse>

    /**
     * RideService.velveRelFromPassenger sends the same VelveRelRequest to ride-schedule/cancel but
     * parses CancelScheduleRideModel.
     */
    @PATCH("ride/cancel")
    suspend fun velveRelFromPassenger(@Body form: VelveRelRequest): Response<MessageResponse>

    /**
     * This and the next two methods POST a string map through the converter. The getLinkedAccounts
     * variant therefore carries its payload in the body despite its get prefix.
     */
    @POST("customer/mark-accounts-as-dormant")
    suspend fun postMarkDormant(@Body payload: Map<String, String>): Response<MarkResponse>

    @POST("customer/linked-accounts")
    suspend fun getLinkedAccounts(@Body payload: Map<String, String>): Response<ArrayList<LinkedAccount>>

    @POST("customer/verify-email-password")
    suspend fun postVerifyPassword(@Body payload: Map<String, String>): Response<VerifyPasswordModel>

    @DELETE("customer/delete-account")
    fun deleteCustomerAccount(): Call<ResponseBody>

    /**
     * Each PartMap key becomes a part name carrying its RequestBody. Each attachment is added as
     * built, since a MultipartBody.Part already holds its own headers. postContactUsV2 sends the
     * same form to this path with POST instead of PATCH.
     */
    @Multipart
    @PATCH("contact-us/v2")
    fun patchContactUsV2Call(
        @PartMap params: Map<String, RequestBody>,
        @Part attachments: List<MultipartBody.Part>
    ): Call<ChatTicketDto>

    /**
     * With encoded = true, the geohash goes into the path without percent-encoding, so the caller
     * must pass URL-safe text; a slash in it would add a path segment. getAreaByGeoHashV2 is the
     * Call twin.
     */
    @GET("area-by-geohash/{geohash}")
    suspend fun getAreaByGeoHash(@Path("geohash", encoded = true) geoHash: String): Response<AreaConfigResponse>

    @POST("payment/hyper-pay/recurring")
    suspend fun getNewHyperPayRecurring(@Body hyperPayRecurringForm: HyperPaymentRequest): Response<HyperPaymentResponse>

    @GET("area-by-geohash/{geohash}")
    fun getAreaByGeoHashV2(@Path("geohash", encoded = true) geoHash: String): Call<AreaConfigResponse>

    @GET("payment/customer/card-configs/v2")
    suspend fun getNewCustomerCardConfigs(@Query("area_code") areaCode: String): Response<CreditCardTopUpConfig>

    /**
     * Any null query argument is left out of the URL, so a voucher can be checked without route or
     * payment details. The three path values are required and are percent-encoded.
     * getPromotionsVoucherPostAcceptance is the suspend twin.
     */
    @GET("area/{areaCode}/customer/{customerId}/promotions/voucher/{voucherCode}")
    fun getPromotionsVoucher(
        @Path("areaCode") areaCode: String,
        @Path("customerId") customerId: String,
        @Path("voucherCode") voucher: String,
        @Query("pickup") fromLatLng: String?,
        @Query("destination") toLatLng: String?,
        @Query("payment_method") paymentMethod: String?,
        @Query("service") service: String?,
        @Query("card_type") cardType: String?,
        @Query("card_id") cardId: String?
    ): Call<VoucherResponse>

    @GET("area/{areaCode}/customer/{customerId}/promotions/voucher/{voucherCode}")
    suspend fun getPromotionsVoucherPostAcceptance(
        @Path("areaCode") areaCode: String,
        @Path("customerId") customerId: String,
        @Path("voucherCode") voucher: String,
        @Query("pickup") fromLatLng: String?,
        @Query("destination") toLatLng: String?,
        @Query("payment_method") paymentMethod: String?,
        @Query("service") service: String?,
        @Query("card_type") cardType: String?,
        @Query("card_id") cardId: String?
    ): Response<VoucherResponse>

    /**
     * getRideCustomerPostAcceptance is the suspend twin of this request.
     */
    @GET("ride-customer/{rideID}")
    fun getRideCustomer(@Path("rideID") rideId: String): Call<RideDetails>

    @POST("rating-reported-issue")
    suspend fun postRatingReportedIssue(@Body body: RatingReportedIssue): Response<RatingTicketResponse>

    @GET("ride-customer/{rideID}")
    suspend fun getRideCustomerPostAcceptance(@Path("rideID") rideId: String): Response<RideDetails>

    /**
     * Kotlin fills isScheduledRide with true when it is omitted, so is_scheduled=true is sent by
     * default; passing false sends is_scheduled=false.
     */
    @GET("ride/rideshistory")
    suspend fun getRideHistoryV3(
        @Query("ride_id") rideId: String,
        @Query("is_scheduled") isScheduledRide: Boolean = true
    ): Response<RideListResponse>

    /**
     * This path has the customer prefix, while getSupportInboxV3 calls the unprefixed
     * support-inbox. The two are separate endpoints that share one response type.
     */
    @GET("customer/support-inbox")
    fun getSupportInbox(@Query("page") page: Int): Call<SupportInboxResponse>

    @GET("support-inbox")
    suspend fun getSupportInboxV3(@Query("page") page: Int): Response<SupportInboxResponse>

    @GET("ride/rideshistory")
    suspend fun getRidesHistoryV3(
        @Query("page") page: Int,
        @Query("is_scheduled") isScheduledRide: Boolean = true
    ): Response<RideListResponse>

    /**
     * Each Double is turned into text with toString, so 24.7 becomes pickup_lat=24.7, but 0.0001
     * becomes 1.0E-4. The matrix parameter defaults to true here and in getFareRates, the Call
     * twin.
     */
    @GET("taximeter/fare-estimate/v2")
    suspend fun getFareEstimates(
        @Query("area_code") areaCode: String,
        @Query("pickup_lat") fromLat: Double,
        @Query("pickup_lng") fromLng: Double,
        @Query("destination_lat") toLat: Double,
        @Query("destination_lng") toLng: Double,
        @Query("matrix") matrix: Boolean = true
    ): Response<RideEstimateResponse>

    @GET("taximeter/fare-estimate/v2")
    fun getFareRates(
        @Query("area_code") areaCode: String,
        @Query("pickup_lat") fromLat: Double,
        @Query("pickup_lng") fromLng: Double,
        @Query("destination_lat") toLat: Double,
        @Query("destination_lng") toLng: Double,
        @Query("matrix") matrix: Boolean = true
    ): Call<RideEstimateResponse>

    /**
     * getHelpCenterV3 calls help-center without the customer prefix and parses the same
     * HelpCenterResponse.
     */
    @GET("customer/help-center")
    fun getHelpCenter(): Call<HelpCenterResponse>

    @GET("help-center")
    suspend fun getHelpCenterV3(): Response<HelpCenterResponse>

    @GET("user/subscription/package")
    suspend fun getUserPackage(): Response<UserPackageResponse>

    /**
     * The issue id is percent-encoded into the path. postContactUsV2AddComment posts new comments
     * to a separate contact-us path.
     */
    @GET("support-inbox/{issue_id}/comments")
    suspend fun getSupportInboxComments(
        @Path("issue_id") issueId: String
    ): Response<CommentsPage>

    /**
     * Same multipart shape as postContactUsV2AddComment, which targets the add-comment path.
     */
    @Multipart
    @POST("contact-us/v2")
    suspend fun postContactUsV2(
        @PartMap params: Map<String, RequestBody>,
        @Part attachments: List<MultipartBody.Part>
    ): Response<ChatTicketDto>

    @Multipart
    @POST("contact-us/v2/add-comment")
    suspend fun postContactUsV2AddComment(
        @PartMap params: Map<String, RequestBody>,
        @Part attachments: List<MultipartBody.Part>
    ): Response<ChatTicketDto>

    /**
     * A null photo, or any null named part, is skipped, so only the parts that are given are sent.
     * is_order_issue is the one part that is always present.
     */
    @Multipart
    @POST("contact-us")
    fun postContactUs(
        @Part photo: MultipartBody.Part?,
        @Part("reason") reasonBody: RequestBody?,
        @Part("screen_name") screenNameBody: RequestBody?,
        @Part("ride_id") rideIdBody: RequestBody?,
        @Part("screen_id") screenIdBody: RequestBody?,
        @Part("is_order_issue") isOrderIssueBody: RequestBody
    ): Call<ContactUsResponse>

    /**
     * PUT customer/properties is declared three times. This method and putUserProfileSettings send
     * a raw RequestBody, while updateCustomerAccount sends CustomerProperties through the
     * converter and parses a Customer.
     */
    @PUT("customer/properties")
    fun putCustomerPropertiesV2(@Body properties: RequestBody): Call<ResponseBody>

    @PUT("customer/properties")
    suspend fun putUserProfileSettings(@Body properties: RequestBody): Response<ResponseBody>

    /**
     * The id is an Int, so it reaches the path as plain digits.
     */
    @GET("support-inbox/{zendesk_id}")
    suspend fun getSupportIssue(@Path("zendesk_id") zendeskId: Int): Response<SupportTicket>

    /**
     * mcc and mnc are Ints, so a leading zero is lost: an mnc of 01 is sent as mnc=1. The plmn
     * value is a String and keeps its text.
     */
    @GET("session/validate")
    fun getSessionValidate(
        @Query("imei") imei: String,
        @Query("gcm_id") gcmId: String,
        @Query("mcc") mcc: Int,
        @Query("mnc") mnc: Int,
        @Query("plmn") plmn: String
    ): Call<LoginResponse>

    /**
     * The countryCode argument fills the area query, not the country query.
     */
    @GET("landmarks")
    suspend fun getLandMarks(
        @Query(value = "country") country: String,
        @Query(value = "area") countryCode: String
    ): Response<LandMarksModel>

    /**
     * Four methods hit this statement path. Three send date_from and date_to, and
     * getNewCustomerWalletStatementHistoryV2 sends page instead. The dates go in whatever text
     * format the caller builds.
     */
    @GET("customer/customer-wallet-statement-history/v2")
    fun getCustomerWalletStatementHistoryV2(
        @Query("date_from") dateFrom: String,
        @Query("date_to") dateTo: String
    ): Call<WalletDetailsV2>

    @GET("customer/customer-wallet-statement-history/v2")
    suspend fun getCustomerWalletStatementHistoryV2PostAcceptance(
        @Query("date_from") dateFrom: String,
        @Query("date_to") dateTo: String
    ): Response<WalletDetailsV2>

    @GET("subscription/packages")
    suspend fun getSubscriptionList(): Response<ArrayList<Packages>>

    /**
     * subscribeToPackage POSTs and updateSubscriptionPackage PUTs the same SubscribePackage to
     * user/subscribe. Both parse UserPackageResponse, the type getUserPackage also returns.
     */
    @POST("user/subscribe")
    suspend fun subscribeToPackage(@Body recurringForm: SubscribePackage): Response<UserPackageResponse>

    @PUT("user/subscribe")
    suspend fun updateSubscriptionPackage(@Body recurringForm: SubscribePackage): Response<UserPackageResponse>

    @GET("customer/customer-wallet-statement-history/v2")
    suspend fun getNewCustomerWalletStatementHistoryV2(@Query("page") page: Int): Response<WalletDetailsV2>

    @GET("customer/customer-wallet-statement-history/v2")
    suspend fun getUserWalletStatementHistoryV2(
        @Query("date_from") dateFrom: String,
        @Query("date_to") dateTo: String
    ): Response<WalletDetailsV2>

    @PUT("customer/properties")
    suspend fun updateCustomerAccount(@Body properties: CustomerProperties): Response<Customer>

    /**
     * getFavorites and postFavorites are the suspend twins of getCustomerFavorites and
     * postCustomerFavorites, with identical paths and fields.
     */
    @GET("customer/favorites")
    suspend fun getFavorites(): Response<Array<AddressV2Response>>

    @FormUrlEncoded
    @POST("customer/favorites")
    suspend fun postFavorites(
        @Field("address[location[lat]]") fromLat: String,
        @Field("address[location[lng]]") fromLng: String,
        @Field("geohash") geohash: String,
        @Field("name") name: String,
        @Field("address[street]") street: String,
        @Field("address[number]") number: String,
        @Field("address[reference]") reference: String,
        @Field("address[neighborhood]") neighborhood: String,
        @Field("address[city]") city: String,
        @Field("address[state]") state: String,
        @Field("address[country]") country: String,
        @Field("type") shortName: String
    ): Response<Array<AddressV2Response>>

    /**
     * Response<Any> leaves the body untyped, so a caller can rely only on the status and on
     * whatever object the converter produced.
     */
    @FormUrlEncoded
    @POST("customer/phone-verified/v2")
    suspend fun postCustomerPhoneVerifiedV2(
        @Field("temporary_token") temporary_token: String,
        @Field("phone") phone: String
    ): Response<Any>

    /**
     * The HashMap body goes through the converter, like the Map payloads above. The reply type is
     * the same LoginResponse that getSessionValidate parses.
     */
    @POST("customer/create-session")
    suspend fun postLogin(@Body jsonBody: HashMap<String, String>): Response<LoginResponse>

    @GET("application/menu")
    fun getApplicationMenu(): Call<List<DynamicMenuItem>>

    @POST("customer/temporary/session")
    suspend fun createTemporarySession(@Body temporarySessionFormRequest: TemporarySession): Response<TemporarySessionResponse>

    /**
     * Posts the same TemporarySession to the same path as createTemporarySession. It differs only
     * in parsing the reply as JwtSessionModel.
     */
    @POST("customer/temporary/session")
    suspend fun createJWTSession(@Body temporarySessionFormRequest: TemporarySession): Response<JwtSessionModel>

}
