/*
 * Declares the passenger app's backend HTTP endpoints as a Retrofit interface: sessions, rides,
 * favorites, payments, wallet, support inbox, subscriptions, Belnefen, landmarks and delivery
 * orders. Retrofit.create builds the implementation, and each method's relative path is resolved
 * against the instance's base URL. Suspend methods return Response<T>. It carries non-2xx replies
 * with a null body and throws on network failure. Call<T> methods must be run with execute or
 * enqueue, and each Call runs only once. Many endpoints are declared twice, in suspend and Call
 * form, so a path or parameter change must be made in both.
 */
package api

import account.AccountResponse
import chat.ChatTicketDto
import dormantaccount.MarkResponse
import app.dto.CheckoutIdRequest
import app.dto.CustomerProperties
import app.dto.CustomerResetPassword
import app.dto.HyperPaymentRequest
import app.dto.RatingReportedIssue
import app.dto.SubscribePackage
import app.dto.TabbyCheckout
import app.dto.TabbyStatus
import app.dto.TemporarySession
import app.dto.VelveRelReason
import helpcenter.RatingTicketResponse
import helpcenter.SupportInboxResponse
import helpcenter.SupportTicket
import java.util.ArrayList
import java.util.HashMap
import session.JwtSessionModel
import data.landmark.LandMarksModel
import data.landmark.RCRCStations
import account.LinkedAccount
import me.com.bravono.infrastructure.network.response.config.AreaConfigResponse
import me.com.bravono.infrastructure.network.response.config.Packages
import me.com.bravono.infrastructure.network.response.customer.LoginResponse
import me.com.bravono.infrastructure.network.response.helpcenter.HelpCenterResponse
import me.com.bravono.infrastructure.network.response.ride.RideListResponse
import me.com.bravono.infrastructure.network.response.ride.RideStatusResponse
import me.com.bravono.models.ActiveRides
import me.com.bravono.models.CancellationFine
import me.com.bravono.models.CancellationResponseV2
import me.com.bravono.models.CheckoutIdResponse
import me.com.bravono.models.Customer
import me.com.bravono.models.GlobalConfigs
import me.com.bravono.models.HyperCardDeleteResponse
import me.com.bravono.models.HyperPaymentResponse
import me.com.bravono.models.PaymentStatusResponse
import me.com.bravono.models.TabbyPayRegistrationResponse
import me.com.bravono.models.TabbyPayRemoveResponse
import me.com.bravono.models.TabbyPayStatusResponse
import me.com.bravono.models.VoucherResponse
import me.com.bravono.models.WalletDetailsV2
import me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType.CreditCardTopUpConfig
import me.com.bravono.v2.common.model.AddressV2Response
import me.com.bravono.v2.ui.sideMenu.subscription.remotemodels.UserPackageResponse
import me.com.bravono.v3.helpcenter.data.models.CommentsPage
import app.belnefen.CountryConfigResponse
import app.belnefen.BelnefenBalanceResponse
import app.belnefen.BelnefenNumberResponse
import app.belnefen.BelnefenTransactionResponse
import app.belnefen.ValidateNumberRequest
import app.belnefen.ValidateOTPRequest
import app.belnefen.ValidateOTPResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import app.password.VerifyPasswordModel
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
import ride.model.RideDetails
import app.velverel.CancelReasonsKeys
import app.velverel.MessageResponse
import app.velverel.VelveRelRequest
import session.TemporarySessionResponse
import app.support.ContactUsResponse
import app.translation2.TranslationTextResponse

/**
 * Backend API Interface
 *
 * Defines the HTTP endpoints of the backend.
 * Uses Retrofit annotations for automatic request/response handling.
 * Offers both Call<T> and suspend fun variants.
 */
interface PassengerApi {

    @FormUrlEncoded
    @POST("customer/forgot")
    fun forgotPassword(
        @Field("email") email: String,
        @Field("language") language: String
    ): Call<ResponseBody>

    /**
     * The map is serialized as the request body by the Retrofit instance's converter, so its keys
     * become the body's field names as given.
     */
    @POST("customer/create-session")
    suspend fun createSession(@Body request: HashMap<String, String>): Response<LoginResponse>

    /**
     * mcc and mnc are Ints turned to text with toString, so an mnc of 01 reaches the server as
     * "1"; every query value here is non-null and always sent.
     */
    @GET("session/validate")
    fun validateSession(
        @Query("imei") imei: String,
        @Query("gcm_id") gcmId: String,
        @Query("mcc") mcc: Int,
        @Query("mnc") mnc: Int,
        @Query("plmn") plmn: String
    ): Call<LoginResponse>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null imei drops that key
     * entirely while gcm_id is always sent.
     */
    @GET("application/global")
    fun getApplicationGlobal(@Query("imei") imei: String?, @Query("gcm_id") gcmId: String): Call<GlobalConfigs>

    /**
     * Suspend form of the ride lookup; getRideCustomerCall below hits the same path and parses
     * into the same RideDetails model.
     */
    @GET("ride-customer/{rideID}")
    suspend fun getRideCustomer(@Path("rideID") rideID: String): Response<RideDetails>

    /**
     * Call form of getRideCustomer; the caller chooses blocking execute or async enqueue, and must
     * clone the Call to retry it.
     */
    @GET("ride-customer/{rideID}")
    fun getRideCustomerCall(@Path("rideID") rideID: String): Call<RideDetails>

    /**
     * The RequestBody is sent as is, so its media type and encoding come from whoever builds it.
     */
    @POST("ride-request/v2")
    fun requestRide(@Body request: RequestBody): Call<RideStatusResponse>

    // Call-based
    @GET("customer/activeRides")
    fun getActiveRides(@Query("booking_request_id") bookingRequestId: String?, @Query("partner_id") partnerId: String?): Call<ActiveRides>

    // Coroutine
    @GET("ride/rideshistory")
    suspend fun getRideHistoryV3(
        @Query("ride_id") rideId: String,
        @Query("is_scheduled") isScheduled: Boolean = true
    ): Response<RideListResponse>

    // Call-based
    @GET("ride/rideshistory")
    fun getRideHistory(@Query("ride_id") rideId: String): Call<RideListResponse>

    // Coroutine
    @GET("ride/rideshistory")
    suspend fun getRidesHistoryV3(
        @Query("page") page: Int,
        @Query("is_scheduled") isScheduled: Boolean = true
    ): Response<RideListResponse>

    // Call-based
    @GET("ride/rideshistory")
    fun getRidesHistory(@Query("page") page: Int): Call<RideListResponse>

    /**
     * Returns the favorites list as an array; addFavoriteCall and deleteFavorite also answer with
     * an array of the same type.
     */
    @GET("customer/favorites")
    fun getFavoritesCall(): Call<Array<AddressV2Response>>

    // Coroutine
    @GET("customer/customer-wallet-statement-history/v2")
    suspend fun getWalletStatementHistoryPage(@Query("page") page: Int): Response<WalletDetailsV2>

    /**
     * Field names such as address[location[lat]] are sent literally as form keys, so the server's
     * nested-form parsing decides the structure. All twelve fields are non-null and always sent,
     * so a caller must pass empty text rather than omit one.
     */
    @FormUrlEncoded
    @POST("customer/favorites")
    fun addFavoriteCall(@Field("address[location[lat]]") lat: String, @Field("address[location[lng]]") lng: String, @Field("geohash") geohash: String, @Field("name") name: String, @Field("address[street]") address: String, @Field("address[number]") number: String, @Field("address[reference]") reference: String, @Field("address[neighborhood]") neighborhood: String, @Field("address[city]") city: String, @Field("address[state]") state: String, @Field("address[country]") country: String, @Field("type") type: String): Call<Array<AddressV2Response>>

    /**
     * The id is a Long placed in the path; deleteFavoriteAsync is the suspend twin of this call.
     */
    @DELETE("customer/favorites/{id}")
    fun deleteFavorite(@Path("id") id: Long): Call<Array<AddressV2Response>>

    /**
     * A null email omits the query key, and the parsed body is itself nullable, so a 2xx reply may
     * still yield no account.
     */
    @GET("customer/find-by-email")
    suspend fun findCustomerByEmail(@Query("email") email: String?): Response<AccountResponse?>

    /**
     * Each map key becomes a part name with the given RequestBody as its content. Null entries in
     * images are skipped by Retrofit, so an empty or all-null list sends only the map parts.
     */
    @Multipart
    @POST("contact-us/v2/add-comment")
    suspend fun submitContactUsComment(@PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>, @Part images: List<MultipartBody.Part?>): Response<ChatTicketDto>

    /**
     * Same part layout as submitContactUsComment but posts to the base contact-us/v2 path,
     * returning the same ChatTicketDto.
     */
    @Multipart
    @POST("contact-us/v2")
    suspend fun submitContactUs(@PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>, @Part images: List<MultipartBody.Part?>): Response<ChatTicketDto>

    // Call-based
    @FormUrlEncoded
    @PUT("customer/favorite-card/v2")
    fun updateFavoriteCardPayment(@Field("payment_method") method: String): Call<ResponseBody>

    // Call-based
    @FormUrlEncoded
    @POST("payment/remove/v2")
    fun removePaymentCard(@Field("registration_id") registrationId: String): Call<HyperCardDeleteResponse>

    /** Qitaf: a verification code to the Qitaf number, then points redeemed into the wallet with it. */
    @FormUrlEncoded
    @POST("qitaf/send-otp")
    fun requestQitafCode(@Field("mobile") mobile: String, @Field("customer_id") customerId: String): Call<me.com.bravono.data.remote.model.qitaf.QitafResponse>

    /**
     * amount is sent as text, so its number format is set by the caller. otp is the code obtained
     * through requestQitafCode.
     */
    @FormUrlEncoded
    @POST("qitaf/redeem")
    fun redeemQitafPoints(@Field("mobile") mobile: String, @Field("otp") otp: String, @Field("amount") amount: String, @Field("customer_id") customerId: String): Call<me.com.bravono.data.remote.model.qitaf.QitafResponse>

    /**
     * Call form under customer/help-center; getHelpCenter below uses the shorter help-center path,
     * though both parse into HelpCenterResponse.
     */
    @GET("customer/help-center")
    fun getHelpCenterCall(): Call<HelpCenterResponse>

    /**
     * Suspend variant at a different path from getHelpCenterCall, so the two are not
     * interchangeable.
     */
    @GET("help-center")
    suspend fun getHelpCenter(): Response<HelpCenterResponse>

    /**
     * The ride id fills the {ride_id} segment; the reply is parsed into CancelReasonsKeys.
     */
    @GET("ride/cancel-reasons/{ride_id}")
    suspend fun getCancelReasons(@Path("ride_id") rideId: String): Response<CancelReasonsKeys>

    /**
     * Fetches the fine that would apply before deleteRide is called with its apply_fine flag.
     */
    @GET("ride/cancellation-fine/{rideID}")
    fun getCancellationFine(@Path("rideID") rideID: String): Call<CancellationFine>

    /**
     * The whole VelveRelReason object is converted into the PUT body.
     */
    @PUT("ride/reasoncancel")
    fun putVelveRelReason(@Body velveRelByCustomerForm: VelveRelReason): Call<ResponseBody>

    // Call-based
    @DELETE("ride/{rideID}")
    fun deleteRide(@Path("rideID") rideID: String, @Query("apply_fine") applyFine: String, @Query("waiting_charges") waitingCharges: String): Call<CancellationResponseV2>

    // Call-based
    @GET("payment/hyper-pay/status")
    fun getHyperPayStatus(@Query("resourcePath") resourcePath: String, @Query("cardType") cardType: String, @Query("paymentMethod") paymentMethod: String, @Query("madaAgreementId") madaAgreementId: String?): Call<PaymentStatusResponse>

    /**
     * Takes no arguments and returns the raw body, so the caller judges success from the status
     * code.
     */
    @DELETE("customer/delete-account")
    fun deleteAccount(): Call<ResponseBody>

    /**
     * Suspend, paged reader of support-inbox; getSupportInbox below pages customer/support-inbox
     * instead.
     */
    @GET("support-inbox")
    suspend fun getSupportInboxPage(@Query("page") page: Int): Response<SupportInboxResponse>

    /**
     * issueID is a String in the path, whereas getSupportInboxItem takes an Int id for the same
     * resource family.
     */
    @GET("support-inbox/{issue_id}/comments")
    suspend fun getSupportInboxComments(@Path("issue_id") issueID: String): Response<CommentsPage>

    /**
     * The Int is written into the path as decimal text.
     */
    @GET("support-inbox/{zendesk_id}")
    suspend fun getSupportInboxItem(@Path("zendesk_id") zendeskId: Int): Response<SupportTicket>

    /**
     * Takes no arguments; the outcome is read from TabbyPayRemoveResponse.
     */
    @DELETE("tabby/remove")
    fun removeTabbyPay(): Call<TabbyPayRemoveResponse>

    /**
     * A null sourceLocale leaves source_locale out of the query; text and targetLocale are always
     * sent and URL-encoded by Retrofit.
     */
    @GET("translate/text")
    suspend fun translateText(@Query("text") text: String, @Query("target_locale") targetLocale: String, @Query("source_locale") sourceLocale: String?): Response<TranslationTextResponse>

    /**
     * The mobile number travels in the query string.
     */
    @GET("belnefen/balance")
    suspend fun getBelnefenBalance(@Query("mobile") mobile: String): Response<BelnefenBalanceResponse>

    /**
     * PATCH reuses the same ValidateNumberRequest body type as validateBelnefenPhone.
     */
    @PATCH("belnefen/account")
    suspend fun updateBelnefenAccount(@Body belnefenNumberRequest: ValidateNumberRequest): Response<BelnefenNumberResponse>

    /**
     * Takes no arguments and returns the transaction list as BelnefenTransactionResponse.
     */
    @GET("belnefen/transaction")
    suspend fun getBelnefenTransactions(): Response<BelnefenTransactionResponse>

    /**
     * countryCode is URL-encoded into the path segment.
     */
    @GET("config/country-config/{countryCode}")
    suspend fun getCountryConfig(@Path("countryCode") countryCode: String): Response<CountryConfigResponse>

    /**
     * Same POST as createTemporarySession; the only difference is the model the reply is parsed
     * into, so pick the one whose fields the caller reads.
     */
    @POST("customer/temporary/session")
    suspend fun startTemporarySession(@Body temporarySession: TemporarySession): Response<TemporarySessionResponse>

    /**
     * Same endpoint and body as startTemporarySession, read as a JwtSessionModel.
     */
    @POST("customer/temporary/session")
    suspend fun createTemporarySession(@Body temporarySession: TemporarySession): Response<JwtSessionModel>

    /**
     * Suspend form; submitRatingIssueCall posts the same body to the same path.
     */
    @POST("rating-reported-issue")
    suspend fun submitRatingIssue(@Body ratingReportedIssue: RatingReportedIssue): Response<RatingTicketResponse>

    /** Call-based counterpart of submitRatingIssue. */
    @POST("rating-reported-issue")
    fun submitRatingIssueCall(@Body ratingReportedIssue: RatingReportedIssue): Call<RatingTicketResponse>

    /**
     * PUT on user/subscribe, while subscribeUser below uses POST on the same path with the same
     * body and reply type.
     */
    @PUT("user/subscribe")
    suspend fun subscribeUserPut(@Body subscribePackage: SubscribePackage): Response<UserPackageResponse>

    /**
     * Takes no arguments and returns the current package as UserPackageResponse.
     */
    @GET("user/subscription/package")
    suspend fun getUserSubscription(): Response<UserPackageResponse>

    /**
     * The reply is a JSON array converted into an ArrayList of Packages.
     */
    @GET("subscription/packages")
    suspend fun getSubscriptionPackages(): Response<ArrayList<Packages>>

    /**
     * POST twin of subscribeUserPut; the two differ only in HTTP method.
     */
    @POST("user/subscribe")
    suspend fun subscribeUser(@Body subscribePackage: SubscribePackage): Response<UserPackageResponse>

    /**
     * The reply is typed Any?, so the converter's generic result is all the caller gets and
     * success is judged by the status code.
     */
    @FormUrlEncoded
    @POST("customer/phone-verified/v2")
    suspend fun verifyPhone(@Field("temporary_token") temporaryToken: String, @Field("phone") phone: String): Response<Any?>

    /**
     * The map becomes the request body; the parameter name does not limit which keys it may hold.
     */
    @POST("customer/update/email")
    suspend fun updateEmail(@Body customerId: Map<String, String>): Response<Any?>

    /**
     * Both the list and its elements are nullable, so callers must handle a null body and null
     * entries.
     */
    @POST("customer/linked-accounts")
    suspend fun getLinkedAccounts(@Body customerId: Map<String, String>): Response<ArrayList<LinkedAccount?>?>

    /**
     * Same map-body shape as getLinkedAccounts; the reply is a nullable MarkResponse.
     */
    @POST("customer/mark-accounts-as-dormant")
    suspend fun markAccountsDormant(@Body customerId: Map<String, String>): Response<MarkResponse?>

    @Multipart
    @POST("contact-us")
    fun submitContactForm(@Part certificatePart: MultipartBody.Part?, @Part("reason") reason: RequestBody?, @Part("screen_name") name: RequestBody?, @Part("ride_id") id: RequestBody?, @Part("screen_id") screenId: RequestBody?, @Part("is_order_issue") isOrderIssue: RequestBody): Call<ContactUsResponse?>

    /**
     * Call form paging customer/support-inbox, a different path from getSupportInboxPage.
     */
    @GET("customer/support-inbox")
    fun getSupportInbox(@Query("page") page: Int): Call<SupportInboxResponse>


    /**
     * encoded = true puts geohash into the path without URL-encoding, so it must already be safe
     * for a path segment. isRcrc defaults to false and is still sent as "false".
     */
    @GET("area-by-geohash/{geohash}")
    suspend fun getAreaByGeoHash(@Path(value = "geohash", encoded = true) geohash: String, @Query("is_rcrc") isRcrc: Boolean = false): Response<AreaConfigResponse?>

    /**
     * Call form of getAreaByGeoHash with the same encoding and default, but a non-null reply type.
     */
    @GET("area-by-geohash/{geohash}")
    fun getAreaByGeoHashV2(@Path(value = "geohash", encoded = true) geohash: String, @Query("is_rcrc") isRcrc: Boolean = false): Call<AreaConfigResponse>

    /**
     * Same endpoint and types as getTopUpCardConfigs; either returns the nullable config for the
     * area.
     */
    @GET("payment/customer/card-configs/v2")
    suspend fun getCardConfigs(@Query("area_code") areaCode: String): Response<CreditCardTopUpConfig?>

    /**
     * Identical request to getCardConfigs.
     */
    @GET("payment/customer/card-configs/v2")
    suspend fun getTopUpCardConfigs(@Query("area_code") areaCode: String): Response<CreditCardTopUpConfig?>

    // Call-based
    @GET("payment/customer/card-configs/v2")
    fun getCardConfigsCall(@Query("area_code") areaCode: String): Call<CreditCardTopUpConfig>

    /**
     * The TabbyCheckout object is converted into the POST body.
     */
    @POST("tabby/checkout")
    fun checkoutTabby(@Body tabbyCheckout: TabbyCheckout): Call<TabbyPayRegistrationResponse>

    /**
     * Same PUT path as updateFavoriteCardPayment, but it sends registration_id instead of
     * payment_method.
     */
    @FormUrlEncoded
    @PUT("customer/favorite-card/v2")
    fun registerFavoriteCard(@Field("registration_id") registrationId: String): Call<ResponseBody>


    /**
     * Every coordinate defaults to null, and null query values are omitted. A call with only
     * country and area sends just those two keys, and a caller adds the pickup/destination or
     * latitude/longitude pairs as needed.
     */
    @GET("landmarks")
    suspend fun getLandMarks(
        @Query("country") country: String,
        @Query("area") area: String,
        @Query("pickup_lat") pickup_lat: Double? = null,
        @Query("pickup_lng") pickup_lng: Double? = null,
        @Query("destination_lat") destination_lat: Double? = null,
        @Query("destination_lng") destination_lng: Double? = null,
        @Query("latitude") latitude: Double? = null,
        @Query("longitude") longitude: Double? = null
    ): Response<LandMarksModel>

    /**
     * Doubles are written into the path with toString, so 24.7 and 46.6 give .../24.7/46.6.
     */
    @GET("rcrc/stations/{country}/{areaCode}/{lat}/{lng}")
    suspend fun getStations(
        @Path("country") country: String,
        @Path("areaCode") areaCode: String,
        @Path("lat") lat: Double,
        @Path("lng") lng: Double
    ): Response<RCRCStations>


    /**
     * The reply is a raw, nullable ResponseBody, so the caller reads the status and body itself.
     */
    @GET("rcrc/validate/outer-distance/{areaCode}")
    suspend fun validateOuterDistance(
        @Path("areaCode") areaCode: String,
        @Query("pickup_lat") pickupLat: Double,
        @Query("pickup_lng") pickupLng: Double,
        @Query("destination_lat") destinationLat: Double,
        @Query("destination_lng") destinationLng: Double
    ): Response<ResponseBody?>

    /**
     * The three path values are always required. Each nullable query value is dropped when null,
     * so a voucher checked without a card sends no card_type or card_id keys.
     */
    @GET("area/{areaCode}/customer/{customerId}/promotions/voucher/{voucherCode}")
    suspend fun getVoucher(
        @Path("areaCode") areaCode: String,
        @Path("customerId") customerId: String,
        @Path("voucherCode") voucherCode: String,
        @Query("pickup") pickup: String?,
        @Query("destination") destination: String?,
        @Query("payment_method") paymentMethod: String?,
        @Query("service") service: String?,
        @Query("card_type") cardType: String?,
        @Query("card_id") cardId: String?,
        @Query("booking_request_id") bookingRequestId: String?,
        @Query("partner_id") partnerId: String?
    ): Response<VoucherResponse>

    // Call-based
    @GET("area/{areaCode}/customer/{customerId}/promotions/voucher/{voucherCode}")
    fun getVoucherCall(
        @Path("areaCode") areaCode: String,
        @Path("customerId") customerId: String,
        @Path("voucherCode") voucherCode: String,
        @Query("pickup") pickup: String?,
        @Query("destination") destination: String?,
        @Query("payment_method") paymentMethod: String?,
        @Query("service") service: String?,
        @Query("card_type") cardType: String?,
        @Query("card_id") cardId: String?,
        @Query("booking_request_id") bookingRequestId: String?,
        @Query("partner_id") partnerId: String?
    ): Call<VoucherResponse>

    /**
     * Same request as getWalletStatementHistoryByDate and getWalletStatementHistoryCall; the dates
     * are sent as the caller formats them.
     */
    @GET("customer/customer-wallet-statement-history/v2")
    suspend fun getWalletStatementHistoryAsync(
        @Query("date_from") dateFrom: String,
        @Query("date_to") dateTo: String
    ): Response<WalletDetailsV2>

    /**
     * Identical to getWalletStatementHistoryAsync.
     */
    @GET("customer/customer-wallet-statement-history/v2")
    suspend fun getWalletStatementHistoryByDate(
        @Query("date_from") dateFrom: String,
        @Query("date_to") dateTo: String
    ): Response<WalletDetailsV2>

    // Call-based
    @GET("customer/customer-wallet-statement-history/v2")
    fun getWalletStatementHistoryCall(
        @Query("date_from") dateFrom: String,
        @Query("date_to") dateTo: String
    ): Call<WalletDetailsV2>

    /**
     * Sends use-wallet as a converted map body; setWalletUsageCall sends the same endpoint as a
     * form field instead.
     */
    @POST("customer/use-wallet")
    suspend fun setWalletUsage(@Body request: Map<String, String>): Response<ResponseBody>

    /**
     * Form-encoded use_wallet text, where setWalletUsage posts a map body.
     */
    @FormUrlEncoded
    @POST("customer/use-wallet")
    fun setWalletUsageCall(@Field("use_wallet") useWallet: String): Call<ResponseBody>

    /**
     * Suspend twin of deleteFavorite, same Long path id and array reply.
     */
    @DELETE("customer/favorites/{id}")
    suspend fun deleteFavoriteAsync(@Path("id") id: Long): Response<Array<AddressV2Response>>

    /**
     * Suspend twin of addFavoriteCall, with the same literal bracketed field names, all required.
     */
    @FormUrlEncoded
    @POST("customer/favorites")
    suspend fun addFavorite(
        @Field("address[location[lat]]") lat: String,
        @Field("address[location[lng]]") lng: String,
        @Field("geohash") geohash: String,
        @Field("name") name: String,
        @Field("address[street]") address: String,
        @Field("address[number]") number: String,
        @Field("address[reference]") reference: String,
        @Field("address[neighborhood]") neighborhood: String,
        @Field("address[city]") city: String,
        @Field("address[state]") state: String,
        @Field("address[country]") country: String,
        @Field("type") type: String
    ): Response<Array<AddressV2Response>>

    /**
     * Converts CustomerProperties into a PUT body. updateCustomerPropertiesCall and
     * updateCustomerProperties hit the same path with a raw RequestBody.
     */
    @PUT("customer/properties")
    suspend fun updateCustomerModel(@Body customer: CustomerProperties): Response<Customer?>

    /**
     * The reply is a CheckoutIdResponse, and the later status lookup goes through
     * getHyperPayStatus.
     */
    @POST("payment/hyper-pay/checkout")
    fun checkoutHyperPay(@Body checkoutId: CheckoutIdRequest): Call<CheckoutIdResponse>

    /**
     * Call form of createRecurringPayment, same body and reply.
     */
    @POST("payment/hyper-pay/recurring")
    fun createRecurringPaymentCall(@Body request: HyperPaymentRequest): Call<HyperPaymentResponse>

    /**
     * Suspend form of the recurring HyperPay charge.
     */
    @POST("payment/hyper-pay/recurring")
    suspend fun createRecurringPayment(@Body request: HyperPaymentRequest): Response<HyperPaymentResponse>

    /**
     * Only the phone field is sent; the raw body is returned.
     */
    @FormUrlEncoded
    @POST("customer/driver/signUpRequest")
    fun requestDriverSignUp(@Field("phone") phone: String): Call<ResponseBody>

    /**
     * Raw RequestBody PUT; the caller sets the content type and the reply is unparsed.
     */
    @PUT("customer/properties")
    fun updateCustomerPropertiesCall(@Body request: RequestBody): Call<ResponseBody>

    /**
     * PATCH with a VelveRelRequest body, parsed into MessageResponse.
     */
    @PATCH("ride/cancel")
    suspend fun cancelRide(@Body request: VelveRelRequest): Response<MessageResponse>

    /**
     * The map becomes the request body; the verification result is parsed into
     * VerifyPasswordModel.
     */
    @POST("customer/verify-email-password")
    suspend fun verifyEmailPassword(@Body request: Map<String, String>): Response<VerifyPasswordModel>

    /**
     * Suspend form of updateCustomerPropertiesCall.
     */
    @PUT("customer/properties")
    suspend fun updateCustomerProperties(
        @Body request: RequestBody,
    ): Response<ResponseBody>

    /**
     * Reads the Tabby state by POSTing a TabbyStatus body rather than querying.
     */
    @POST("tabby/status")
    fun getTabbyStatus(@Body tabbyStatus: TabbyStatus): Call<TabbyPayStatusResponse>

    /**
     * Converts CustomerResetPassword into a PUT body; the reply is raw.
     */
    @PUT("customer/resetPassword/v2")
    fun resetPassword(@Body requestBody: CustomerResetPassword): Call<ResponseBody>

    /**
     * The Response and its body are both nullable, so callers must check for null twice.
     */
    @POST("belnefen/validate-phone")
    suspend fun validateBelnefenPhone(@Body belnefenNumberRequest: ValidateNumberRequest): Response<BelnefenNumberResponse?>?

    @POST("belnefen/validate-otp")
    suspend fun validateBelnefenOtp(@Body belnefenNumberRequest: ValidateOTPRequest): Response<ValidateOTPResponse?>?

    /** Delivery orders: a trip's fare ranges, placing an order (OrderDelivery.toJsonString), a month's orders (1-12). */
    @FormUrlEncoded
    @POST("order/fare-estimate")
    fun estimateOrderFareCall(
        @Field("origin_latitude") originLatitude: Double, @Field("origin_longitude") originLongitude: Double,
        @Field("destination_latitude") destinationLatitude: Double, @Field("destination_longitude") destinationLongitude: Double,
        @Field("area_code") areaCode: String?,
    ): Call<List<me.com.bravono.infrastructure.network.response.ride.fare.FareEstimateResponse>>

    /**
     * The order is a caller-built RequestBody, and the reply is parsed back into OrderDelivery.
     */
    @POST("order")
    fun createOrderCall(@Body order: RequestBody): Call<me.com.bravono.orderdelivery.model.OrderDelivery>

    /**
     * month is an Int and year is text, both sent as query values.
     */
    @GET("order/history")
    fun getOrderHistoryCall(@Query("month") month: Int, @Query("year") year: String): Call<List<me.com.bravono.orderdelivery.model.MyOrderHistory>>

    /**
     * Same month and year shape as getOrderHistoryCall, plus a required area_code.
     */
    @GET("customer/purchase-history")
    fun getPurchaseHistoryCall(@Query("month") month: Int, @Query("year") year: String, @Query("area_code") areaCode: String): Call<List<me.com.bravono.data.api.response.wallet.PurchaseHistoryResponse>>
    /** The customer's rating (1-5) of a delivered order. */
    @FormUrlEncoded
    @POST("order/rating")
    fun rateOrderCall(@Field("parent_order_no") parentOrderNo: String, @Field("rating") rating: Int): Call<ResponseBody>

    /** An order's current state: status, driver, couriers around it. */
    @GET("order/status")
    fun getOrderStatusCall(@Query("parent_order_no") parentOrderNo: String): Call<me.com.bravono.orderdelivery.model.OrderDelivery>

    /** Cancels the customer's order. */
    @FormUrlEncoded
    @POST("order/cancel")
    fun cancelOrderCall(@Field("parent_order_no") parentOrderNo: String): Call<me.com.bravono.orderdelivery.model.OrderDelivery>
}
